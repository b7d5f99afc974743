package com.peltevel.android.player;

/**
 * Playback lifecycle notifications for a player client.
 */
public interface PlaybackCallbacks {
    /**
     * Notifies about starting playback.
     */
    void onStart();

    /**
     * Notifies about paused playback.
     */
    void onPause();

    /**
     * Notifies about completed ad view.
     */
    void onComplete();

    /**
     * Notifies when ad dismissed.
     */
    void onDismiss();
}
