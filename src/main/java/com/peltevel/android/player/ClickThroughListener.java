/*
 * Sends taps on the overlay ad view to the player's overlay click handling.
 */
package com.peltevel.android.player;

import com.peltevel.android.view.TapListener;

class ClickThroughListener implements TapListener {
	final AdPlayer player;
	
	ClickThroughListener(AdPlayer adplayer) {
		player = adplayer;		
	}
	@Override
	public void onTap() {
		player.onOverlayClicked();
	}
}
