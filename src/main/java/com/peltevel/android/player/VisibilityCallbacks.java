package com.peltevel.android.player;

/**
 * Notifies when the player view becomes visible or hidden.
 */
public interface VisibilityCallbacks {
    /**
     * Notifies when player view visible.
     */
    void onVisible();

    /**
     * Notifies when player view hidden.
     */
    void onInvisible();
}
