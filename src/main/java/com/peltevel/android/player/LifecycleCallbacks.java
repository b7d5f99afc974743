package com.peltevel.android.player;

/**
 * Notifications for creation, resumption and destruction of player resources.
 */
public interface LifecycleCallbacks {
    /**
     * Notifies about resources creation.
     */
    void onCreate();

    /**
     * Notifies about resume.
     */
    void onResume();

    /**
     * Notifies about destruction.
     */
    void onDestroy();

    /**
     * Notifies about the close button.
     */
    void onNext();
}
