package com.peltevel.android.player;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final AdPlayer controller;

    NextClickListener(AdPlayer owner) {
        this.controller = owner;
    }

    @Override
    public void onClick(View v) {
        if (controller.lifecycleListener != null)
            controller.lifecycleListener.onNext();
    }

}
