package com.peltevel.android.player;

import com.peltevel.android.view.MraidListener;

/**
 * Reloads the session's content when the display view finds MRAID.
 */
class PlaybackCloseListener implements MraidListener {
	final AdPlayer player;
	
	PlaybackCloseListener(AdPlayer adplayer) {
		player = adplayer;
	}

	@Override
	public void onMraidDetected() {
		player.resetAdSession();
	}
}
