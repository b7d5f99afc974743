/*
 * Passes the player's visibility callbacks to BannerController, showing the styled banner on
 * visible and hiding it on invisible.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.VisibilityCallbacks;

class VisibilityAdapter implements VisibilityCallbacks {

  final BannerController controller;

  VisibilityAdapter(BannerController pcontroller) {
    controller = pcontroller;
  }

  public void onVisible() {
    controller.showBanner();
  }

  public void onInvisible() {
    controller.hideBanner();
  }

}
