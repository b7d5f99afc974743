package com.peltevel.android.player;

/**
 * Starts, cancels and closes the timed overlay that follows the preroll.
 */
public interface OverlayTimerCallbacks {
    /**
     * Asks to start the overlay timers.
     */
    void onStartTimers();

    /**
     * Asks to cancel the overlay timers.
     */
    void onCancelTimers();

    /**
     * Asks to close the overlay ad.
     */
    void onCloseAd();

    /**
     * Notifies about the close button.
     */
    void onCloseClicked();
}
