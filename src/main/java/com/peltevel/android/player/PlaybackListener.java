package com.peltevel.android.player;

/**
 * Maps view playback events to tracking events on the ad session.
 */
class PlaybackListener implements com.peltevel.android.view.PlaybackListener {

    final AdPlayer player;

    PlaybackListener(AdPlayer player) {
        this.player = player;
    }

    @Override
    public void onStart() {
        // A start at position 0 is the first play, so "resume" is reported only after playback has
        // progressed.
        if (player.linearAdView.getCurrentPosition() > 0) {
            player.adSession.trackEvent("resume");
        }
    }

    @Override
    public void onPause() {
        player.adSession.trackEvent("pause");
    }

    @Override
    public void onComplete() {
        // Inform about complete playback.
        player.adSession.trackEvent("complete");

        // Completion hides the player, finishes progress and hides the sponsor bar before the
        // next ad is queued.
        if (player.stateListener != null) {
            player.stateListener.onHide();
        }

        // Finish progress.
        if (player.progressListener != null) {
            player.progressListener.onFinished();
        }

        if (player.visibilityListener != null) {
            player.visibilityListener.onInvisible();
        }

        if (player.companionListener != null) {
            // The companion listener gets onClearIcons before onClearCards on every completion.
            player.companionListener.onClearIcons();
            player.companionListener.onClearCards();
        }

        // Prepare next ad.
        player.playNextAd(player.slotType);
    }

    @Override
    public void onWindowFocusGained() {
        // Resumes only when resumeAdOnFocus is set and one of these holds; the null checks come
        // before isEmpty, so short-circuiting avoids a null dereference.
        if (player.resumeAdOnFocus && (!player.adConfig.isAllowSkip() || player.adConfig.isExternalBrowser() ||
                player.adSession == null || player.adSession.getOverlayItems() == null ||
                !player.adSession.getOverlayItems().isEmpty() || player.adSession.getCompanionButtons() == null ||
                !player.adSession.getCompanionButtons().isEmpty())) {
            // Resume ad playback.
            player.resume();
        }
    }
}
