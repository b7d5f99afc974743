/*
 * Passes the player's overlay timer callbacks to AdTimer. Start and cancel map to startTimers and
 * cancelTimers, and both onCloseAd and onCloseClicked call closeAd.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.OverlayTimerCallbacks;

class OverlayTimerAdapter implements OverlayTimerCallbacks {

  final AdTimer controller;

  OverlayTimerAdapter(AdTimer pcontroller) {
    controller = pcontroller;
  }

  public void onStartTimers() {
    controller.startTimers();
  }

  public void onCancelTimers() {
    controller.cancelTimers();
  }

  public void onCloseAd() {
    controller.closeAd();
  }

  public void onCloseClicked() {
    controller.closeAd();
  }

}
