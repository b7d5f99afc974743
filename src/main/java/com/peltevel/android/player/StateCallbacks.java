package com.peltevel.android.player;

/**
 * Notifications for showing, pausing, hiding and resuming the ad media.
 */
public interface StateCallbacks {
    /**
     * Notifies about show action.
     */
    void onShow();

    /**
     * Asks to pause the media.
     * @param full false also shrinks the video view out of sight.
     */
    void onPause(boolean full);

    /**
     * Notifies about hide action.
     */
    void onHide();

    /**
     * Asks to resume the paused media.
     */
    void onResume();
}
