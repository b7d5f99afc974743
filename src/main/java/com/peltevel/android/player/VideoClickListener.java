package com.peltevel.android.player;

import com.peltevel.android.view.VideoTapListener;

/**
 * On a tap, reports a click only when the session's click-through URL is non-empty.
 */
class VideoClickListener implements VideoTapListener {

    /**
     * The player must have a session before the first tap, since adSession is read without a
     * check.
     */
    final AdPlayer player;

    VideoClickListener(AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onTap() {
        // getClickThroughUrl returns "" outside vast2/vpaid, so no click is reported in other modes.
        if (player.adSession.getClickThroughUrl().length() > 0) {
            player.onAdClicked();
        }
    }
}
