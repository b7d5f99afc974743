package com.peltevel.android.player;

import com.peltevel.android.view.CloseListener;

/**
 * On close, reports a click only when the session's video URL is non-empty.
 */
class VideoClickListener implements CloseListener {

    final AdPlayer player;

    VideoClickListener(AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onClose() {
        // getClickThroughUrl returns "" outside vast2/vpaid, so no click is reported in other modes.
        if (player.adSession.getClickThroughUrl().length() > 0) {
            player.onAdClicked();
        }
    }
}
