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
            controller.playerEventListener.onHide();
        if (controller.progressListener != null)
            controller.progressListener.onFinished();
        if (controller.quartileListener != null)
            controller.quartileListener.onInvisible();
        if (controller.companionListener != null) {
            controller.companionListener.onFirstQuartile();
            controller.companionListener.onComplete();
        }

        controller.playNextAd(controller.slotType);
    }

}
