package com.peltevel.android.player;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final AdPlayer controller;

    ResetClickListener(AdPlayer owner) {
        this.controller = owner;
    }

    @Override
    public void onClick(View v) {
        if (controller.playerEventListener != null)
            controller.playerEventListener.onReset();
        if (controller.progressListener != null)
            controller.progressListener.onProgressReset();
        if (controller.quartileListener != null)
            controller.quartileListener.onQuartileReset();
        if (controller.companionListener != null) {
            controller.companionListener.onCompanionReset();
            controller.companionListener.onCompanionHide();
        }

        controller.playNextAd(controller.slotType);
    }

}
