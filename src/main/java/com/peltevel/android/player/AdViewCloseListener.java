/*
 * When the in-ad browser closes, it removes the panel from whichever container BrowserOpenListener
 * added it to, then clears and hides it. It also drops the player's reference and resumes the
 * player.
 */
package com.peltevel.android.player;

import com.peltevel.android.view.BrowserCloseListener;

class AdViewCloseListener implements BrowserCloseListener {

    final BrowserOpenListener controller;

    AdViewCloseListener(BrowserOpenListener owner) {
        this.controller = owner;
    }

    @Override
    public void onClose() {
        // The null check makes a repeated close skip the teardown, but resume() still runs every
        // time.
        if (controller.controller.browserView != null) {
            if (controller.controller.adConfig.getLayout() != null)
                controller.controller.adConfig.getLayout().removeView(controller.controller.browserView);
            else
                controller.controller.adContainer.removeView(controller.controller.browserView);

            controller.controller.browserView.removeAllViews();
            controller.controller.browserView.hide();
            controller.controller.browserView = null;
        }

        controller.controller.resume();
    }

}
