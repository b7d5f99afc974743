/*
 * Passes taps on its view to the player's overlay timer listener as a close click, and does
 * nothing when no such listener is set.
 */
package com.peltevel.android.player;

import android.view.View;

class OverlayCloseClickListener implements View.OnClickListener {

    final AdPlayer controller;

    OverlayCloseClickListener(AdPlayer owner) {
        this.controller = owner;
    }

    @Override
    public void onClick(View v) {
        if (controller.overlayTimerListener != null)
            controller.overlayTimerListener.onCloseClicked();
    }

}
