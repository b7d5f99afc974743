/*
 * Countdown for timed ads such as images. Each 250 ms tick reports progress to the host and
 * progress listener, toggles sponsor visibility and tracks quartile events; when it runs out,
 * onFinish tracks completion, clears the ad's views and plays the next ad.
 */
package com.peltevel.android.player;

import com.peltevel.android.net.ResettableCountDown;

class ProgressTimer extends ResettableCountDown {
	final AdPlayer player;
	
	ProgressTimer(AdPlayer adplayer, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		player = adplayer;
	}

	@Override
	public void onFinish() {
		if (player.stateListener != null) {
			player.stateListener.onHide();
		}
		// complete must be tracked before playNextAd, which replaces adSession with a new
		// controller.
		player.adSession.trackEvent("complete");
		if (player.progressListener != null) {
			player.progressListener.onFinished();
		}
		if (player.visibilityListener != null) {
			player.visibilityListener.onInvisible();
		}
		if (player.companionListener != null) {
			player.companionListener.onClearIcons();
			player.companionListener.onClearCards();
		}
		player.playNextAd(player.slotType);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// A VAST duration above zero overrides the configured duration, in seconds.
		int duration = player.adConfig.getImageDuration() * 1000;

		if (player.adSession.getDurationSeconds() > 0) {
			duration = player.adSession.getDurationSeconds() * 1000;
		}

		// Integer math: a 10 s duration with 7000 ms left gives elapsed 3000 and ratio 30, which
		// tracks firstQuartile.
		int elapsedTime = duration - (int) millisUntilFinished;

		int ratio = elapsedTime * 100 / duration;

		if (player.playerCallback != null) {
			player.playerCallback.updateProgress(duration, elapsedTime, 100);
		}

		if (player.adConfig.isCountdownEnabled()) {
			if (player.progressListener != null) {
				player.progressListener.updateProgress(duration, elapsedTime, ratio);
			}
		} else {
			if (player.progressListener != null) {
				player.progressListener.onFinished();
			}
		}

		if (player.adConfig.isSponsorEnabled()) {
			if (player.visibilityListener != null) {
				player.visibilityListener.onVisible();
			}
		} else {
			if (player.visibilityListener != null) {
				player.visibilityListener.onInvisible();
			}
		}

		// Each tick tracks at most one quartile event, the highest band that ratio has reached.
		if (ratio >= 75) {
			player.adSession.trackEventOnce("thirdQuartile");
		} else if (ratio >= 50) {
			player.adSession.trackEventOnce("midpoint");
		} else if (ratio >= 25) {
			player.adSession.trackEventOnce("firstQuartile");
		}
	}
}
