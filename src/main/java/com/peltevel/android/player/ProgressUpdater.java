/*
 * Polls the linear ad's video view every 250 ms once PreparedListener has posted it. It turns
 * playback state into progress callbacks, sponsor-bar visibility, quartile tracking and mute
 * tracking. Each run posts itself again while the view is shown, so the loop ends once the view is
 * hidden. Progress and quartile work runs only while the video plays with a known duration, but
 * the volume check runs on every tick. The muted flag on the player carries state from one tick to
 * the next.
 */
package com.peltevel.android.player;

import android.media.AudioManager;

class ProgressUpdater implements Runnable {

    final PreparedListener owner;

    ProgressUpdater(PreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.player.linearAdView.isPlaying() && owner.player.linearAdView.getDuration() > 0) {
            if(owner.player.playerCallback != null) {
                owner.player.playerCallback.updateProgress(owner.player.linearAdView.getDuration(),
                        owner.player.linearAdView.getCurrentPosition(),
                        owner.player.linearAdView.getBufferPercentage());
            }

            // Gives the integer percent of playback: 7500 ms of 30000 ms gives 25, which fires
            // firstQuartile below. The duration check above keeps the divisor positive.
            final int percent = owner.player.linearAdView.getCurrentPosition() * 100 / owner.player.linearAdView.getDuration();

            // Progress updates go out only while isCountdownEnabled is true; otherwise the listener is told
            // playback finished.
            if (owner.player.adConfig.isCountdownEnabled()) {
                // Update progress listener.
                if (owner.player.progressListener != null) {
                    owner.player.progressListener.updateProgress(owner.player.linearAdView.getDuration(),
                            owner.player.linearAdView.getCurrentPosition(), percent);
                }
            } else {
                if (owner.player.progressListener != null) {
                    owner.player.progressListener.onFinished();
                }
            }

            if (owner.player.adConfig.isSponsorEnabled()) {
                if (owner.player.visibilityListener != null) {
                    owner.player.visibilityListener.onVisible();
                }
            } else {
                if (owner.player.visibilityListener != null) {
                    owner.player.visibilityListener.onInvisible();
                }
            }

            // Notify quartile progress change.
            if (percent >= 75) {
                // Only the highest quartile reached is fired on each tick: at 60% only midpoint is
                // called.
                owner.player.adSession.trackEventOnce("thirdQuartile");
            } else if (percent >= 50) {
                owner.player.adSession.trackEventOnce("midpoint");
            } else if (percent >= 25) {
                owner.player.adSession.trackEventOnce("firstQuartile");
            }
        }

        // Ad is still displayed?
        if (owner.player.linearAdView.isShown()) {
            // Repeat task every 250 millis.
            owner.player.linearAdView.postDelayed(owner.progressTask, 250);
        }

        // Trace volume changes.
        int volume = owner.player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Comparing with the muted flag sends mute or unmute only when the volume changes state:
        // volume going 3, 0, 0 fires one mute.
        if (volume == 0 && !owner.player.muted) {
            owner.player.muted = true;
            owner.player.adSession.trackEvent("mute");
        } else if (volume > 0 && owner.player.muted) {
            owner.player.muted = false;
            owner.player.adSession.trackEvent("unmute");
        }
    }
}
