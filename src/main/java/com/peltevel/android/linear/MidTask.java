/*
 * Runnable that records the "midpoint" event on the ad session reached through its AdTimer.
 */
package com.peltevel.android.linear;

class MidTask implements Runnable {

  final AdTimer controller;

  MidTask(AdTimer pcontroller) {
    controller = pcontroller;
  }

  public void run() {
    controller.host.getAdSession().trackEvent("midpoint");
  }

}
