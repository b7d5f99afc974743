/*
 * Runnable that sets the slot type of the timer's host to "overlay".
 */
package com.peltevel.android.linear;

class ShowTask implements Runnable {

  final AdTimer controller;

  ShowTask(AdTimer pcontroller) {
    controller = pcontroller;
  }

  public void run() {
    controller.host.setSlotType("overlay");
  }

}
