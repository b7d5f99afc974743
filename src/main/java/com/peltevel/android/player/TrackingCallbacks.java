package com.peltevel.android.player;

/**
 * Tracking events at impression and at each playback quartile.
 */
public interface TrackingCallbacks {
    /**
     * Notifies about impression.
     */
    void onImpression();

    /**
     * Notifies about playback reached 25%.
     */
    void onFirstQuartile();

    /**
     * Notifies about playback reached 50%.
     */
    void onMidpoint();

    /**
     * Notifies about playback reached 75%.
     */
    void onThirdQuartile();

    /**
     * Notifies about playback reached 100%.
     */
    void onComplete();
}
