/*
 * Passes the player's callback that the display view is ready to HtmlController.loadHtml, which
 * fills that web view with the ad's HTML.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.DisplayViewCallbacks;
import com.peltevel.android.view.AdWebView;

class DisplayViewAdapter implements DisplayViewCallbacks {

  final HtmlController controller;

  DisplayViewAdapter(HtmlController pcontroller) {
    controller = pcontroller;
  }

  public void onViewReady(AdWebView pview) {
    controller.loadHtml(pview);
  }

}
