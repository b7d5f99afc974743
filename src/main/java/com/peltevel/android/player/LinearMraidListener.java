/*
 * When the linear display view detects MRAID content, reloads the player's current session as
 * MRAID.
 */
package com.peltevel.android.player;

import com.peltevel.android.view.MraidListener;

class LinearMraidListener implements MraidListener {
	final AdPlayer player;
	
	LinearMraidListener(AdPlayer adplayer) {
		player = adplayer;
	}

	@Override
	public void onMraidDetected() {
		player.reloadAsMraid();
	}
}
