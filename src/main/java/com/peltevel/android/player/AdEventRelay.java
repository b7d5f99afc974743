package com.peltevel.android.player;

class AdEventRelay implements ParseListener {

    final AdPlayer controller;

    AdEventRelay(AdPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void onWillShow() {
        if (controller.playerCallback != null)
            controller.playerCallback.willShowAd();
        if (controller.fallbackController != null)
            controller.fallbackController.onLoaded();
        controller.loadNonLinearAd();
        controller.onPrepared();
    }

    @Override
    public void onFailLoad() {
        if (controller.playerCallback != null)
            controller.playerCallback.didFailLoad();
        if (controller.fallbackController != null)
            controller.fallbackController.onFailed();
        controller.startSlotPlayback();
    }
}
