/*
 * Runnable that records the "complete" event on the ad session, then closes the ad through its
 * AdTimer.
 */
package com.peltevel.android.linear;

class EndTask implements Runnable {

  final AdTimer controller;

  EndTask(AdTimer pcontroller) {
    controller = pcontroller;
  }

  public void run() {
    controller.host.getAdSession().trackEvent("complete");
    controller.closeAd();
  }

}
