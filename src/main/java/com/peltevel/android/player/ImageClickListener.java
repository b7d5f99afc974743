package com.peltevel.android.player;

import com.peltevel.android.view.SkipActionListener;

/**
 * Treats an action on the image view as an ad click.
 */
class ImageClickListener implements SkipActionListener {

    final AdPlayer player;

    ImageClickListener(AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onAction() {
        player.onAdClicked();
    }
}
