package com.peltevel.android.player;

import com.peltevel.android.view.MraidListener;

/**
 * Same reload as LinearMraidListener, for the overlay display view.
 */
class OverlayMraidListener implements MraidListener {
	final AdPlayer player;
	
	OverlayMraidListener(AdPlayer adplayer) {
		player = adplayer;
	}

	/**
	 * Shares the reload with LinearMraidListener, so both views take the same path.
	 */
	@Override
	public void onMraidDetected() {
		player.reloadAsMraid();
	}
}
