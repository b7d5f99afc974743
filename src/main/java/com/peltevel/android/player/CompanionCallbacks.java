package com.peltevel.android.player;

/**
 * Shows and clears the companion icons and cards that come with an ad.
 */
public interface CompanionCallbacks {
    /**
     * Asks to show the ad's icons.
     */
    void onShowIcons();

    /**
     * Asks to clear the icons.
     */
    void onClearIcons();

    /**
     * Asks to fade the icons in again.
     */
    void onFadeInIcons();

    /**
     * Asks to show the ad's cards.
     */
    void onShowCards();

    /**
     * Asks to clear the cards.
     */
    void onClearCards();
}
