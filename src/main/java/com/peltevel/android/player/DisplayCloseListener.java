package com.peltevel.android.player;

import com.peltevel.android.view.MraidListener;

/**
 * Same reload as PlaybackCloseListener, for the overlay display view.
 */
class DisplayCloseListener implements MraidListener {
	final AdPlayer player;
	
	DisplayCloseListener(AdPlayer adplayer) {
		player = adplayer;
	}

	@Override
	public void onMraidDetected() {
		player.resetAdSession();
	}
}
