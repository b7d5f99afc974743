/*
 * On a playback error, tracks an error event and moves to the slot's next ad, returning true.
 */
package com.peltevel.android.player;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final AdPlayer player;
	
	PlayerErrorListener(AdPlayer adplayer) {
		player = adplayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.adSession.trackEvent("error");
		player.playNextAd(player.slotType);
		return true;
	}
}
