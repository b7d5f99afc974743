package com.peltevel.android.player;

import com.peltevel.android.view.SkipActionListener;

/**
 * Treats a skip action as an ad click.
 */
class SkipListener implements SkipActionListener {

    final AdPlayer player;

    SkipListener(AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onAction() {
        player.onAdClicked();
    }
}
