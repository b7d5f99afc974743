/*
 * Skips the current ad on tap. It tells each listener that is set that the ad is hidden, finished
 * and invisible, and clears companion icons and cards. It then plays the next ad of the same slot
 * type.
 */
package com.peltevel.android.player;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final AdPlayer controller;

    SkipClickListener(AdPlayer owner) {
        this.controller = owner;
    }

    @Override
    public void onClick(View v) {
        if (controller.stateListener != null)
            controller.stateListener.onHide();
        if (controller.progressListener != null)
            controller.progressListener.onFinished();
        if (controller.visibilityListener != null)
            controller.visibilityListener.onInvisible();
        if (controller.companionListener != null) {
            controller.companionListener.onClearIcons();
            controller.companionListener.onClearCards();
        }

        controller.playNextAd(controller.slotType);
    }

}
