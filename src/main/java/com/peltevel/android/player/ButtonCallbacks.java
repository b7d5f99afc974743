package com.peltevel.android.player;

/**
 * Schedules and hides the player's skip and close buttons.
 */
public interface ButtonCallbacks {
    /**
     * Asks to show the close button after its configured delay.
     */
    void onScheduleCloseButton();

    /**
     * Asks to show the skip button after its configured delay.
     */
    void onScheduleSkipButton();

    /**
     * Asks to hide the skip button.
     */
    void onHideSkipButton();

    /**
     * Asks to hide the close button.
     */
    void onHideCloseButton();
}
