package com.peltevel.android.player;

import com.peltevel.android.view.ClickListener;

/**
 * Forwards overlay touches to the player's click handling.
 */
class ClickThroughListener implements ClickListener {
	final AdPlayer player;
	
	ClickThroughListener(AdPlayer adplayer) {
		player = adplayer;		
	}
	@Override
	public void onClick() {
		player.onPlayerClicked();
	}
}
