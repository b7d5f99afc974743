package com.peltevel.android.player;

import com.peltevel.android.view.ImageTapListener;

/**
 * Treats a tap on the image ad as an ad click.
 */
class ImageClickListener implements ImageTapListener {

    final AdPlayer player;

    ImageClickListener(AdPlayer player) {
        this.player = player;
    }

    /**
     * Unlike VideoClickListener, reports every tap with no click-through URL check.
     */
    @Override
    public void onAction() {
        player.onAdClicked();
    }
}
