/*
 * Passes the player's callback that the VPAID view is ready to VpaidController.loadContent, which
 * builds the ad page and loads it into that view.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.VpaidViewCallbacks;
import com.peltevel.android.view.VpaidWebView;

class VpaidViewAdapter implements VpaidViewCallbacks {

  final VpaidController controller;

  VpaidViewAdapter(VpaidController pcontroller) {
    controller = pcontroller;
  }

  public void onViewReady(VpaidWebView pview) {
    controller.loadContent(pview);
  }

}
