package com.peltevel.android.player;

/**
 * Notifications for player visibility, mute changes and errors.
 */
public interface StateCallbacks {
    /**
     * Notifies about show action.
     */
    void onShow();

    /**
     * Informs about mute/unmute state change.
     * @param muted Indicates muted state.
     */
    void onMuteChanged(boolean muted);

    /**
     * Notifies about hide action.
     */
    void onHide();

    /**
     * Notifies about error.
     */
    void onError();
}
