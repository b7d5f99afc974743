/*
 * Forwards clicks on its view to the owning AdPlayer's onAdClicked handler.
 */
package com.peltevel.android.player;

import android.view.View;

class AdClickListener implements View.OnClickListener {

    final AdPlayer controller;

    AdClickListener(AdPlayer owner) {
        this.controller = owner;
    }

    @Override
    public void onClick(View v) {
        controller.onAdClicked();
    }

}
