package com.peltevel.android.view;

import android.media.MediaPlayer;

/**
 * Relays the media player's completion event to the ad view's state listener, when one is set.
 */
class SlinearCompletionListener implements MediaPlayer.OnCompletionListener {

	final OISlinearAdView view;

	SlinearCompletionListener(OISlinearAdView adview) {
		view = adview;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (view.stateListener != null) {
			view.stateListener.onComplete();
		}
	}
}
