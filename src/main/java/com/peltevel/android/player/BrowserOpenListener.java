/*
 * Opens the clicked URL in a WebBrowserPanel laid over the ad and pauses the player's state
 * listener. It wires an AdViewCloseListener that undoes this when the panel closes.
 */
package com.peltevel.android.player;

import com.peltevel.android.view.ActionListener;
import com.peltevel.android.view.WebBrowserPanel;

class BrowserOpenListener implements ActionListener {

    final AdPlayer controller;

    BrowserOpenListener(AdPlayer owner) {
        this.controller = owner;
    }

    @Override
    public void onAction(String url) {
        controller.browserView = new WebBrowserPanel(AdPlayer.appContext);
        // Uses the configured layout when there is one and the ad container otherwise;
        // AdViewCloseListener removes the panel from the same place.
        if (controller.adConfig.getLayout() != null)
            controller.adConfig.getLayout().addView(controller.browserView, 5000, 5000);
        else
            controller.adContainer.addView(controller.browserView, 5000, 5000);

        if (controller.stateListener != null)
            controller.stateListener.onPause(false);

        controller.browserView.setCloseListener(new AdViewCloseListener(this));
        controller.browserView.loadPage(url);
    }
}
