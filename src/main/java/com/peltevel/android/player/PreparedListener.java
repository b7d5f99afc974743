package com.peltevel.android.player;

import android.media.MediaPlayer;

/**
 * Starts the ad and schedules the first progress tick once the media is prepared.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {

    final AdPlayer player;
    Runnable progressTask;

    PreparedListener(AdPlayer player) {
        this.player = player;
        // One updater instance is reused for every repost of the progress tick.
        progressTask = new ProgressUpdater(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Notify that the advertisement starts playing.
        player.onAdStart();
        // Set up progress tasks with 250 millis resolution.
        player.linearAdView.postDelayed(progressTask, 250);
    }
}
