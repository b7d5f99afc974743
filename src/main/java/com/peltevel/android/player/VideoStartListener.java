package com.peltevel.android.player;

import com.peltevel.android.view.VideoTapListener;

/**
 * On a tap, reports a click only when the session's video URL is non-empty.
 */
class VideoStartListener implements VideoTapListener {

    final AdPlayer player;

    VideoStartListener(AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onTap() {
        // getVideoUrl returns "" outside vast2/vpaid, so no click is reported in other modes.
        if (player.adSession.getVideoUrl().length() > 0) {
            player.onAdClicked();
        }
    }
}
