/*
 * Relays the outcome of ad parsing to the AdPlayer. On success it notifies the player callback and
 * fallback controller, saves the non-linear ad and prepares playback. On failure it notifies both
 * and goes on with the slot's playback.
 */
package com.peltevel.android.player;

class AdEventRelay implements ParseListener {

    final AdPlayer controller;

    AdEventRelay(AdPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void onParsed() {
        if (controller.playerCallback != null)
            controller.playerCallback.willShowAd();
        if (controller.fallbackController != null)
            controller.fallbackController.onLoaded();
        controller.saveNonLinearAd();
        controller.onPrepared();
    }

    @Override
    public void onParseFailed() {
        if (controller.playerCallback != null)
            controller.playerCallback.didFailLoad();
        if (controller.fallbackController != null)
            controller.fallbackController.onFailed();
        controller.startSlotPlayback();
    }
}
