package com.peltevel.android.player;

import com.peltevel.android.view.ImageTapListener;

/**
 * Treats a tap on the image ad as an ad click.
 */
class SkipListener implements ImageTapListener {

    final AdPlayer player;

    SkipListener(AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onAction() {
        player.onAdClicked();
    }
}
