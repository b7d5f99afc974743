/*
 * ButtonTimer posts this Runnable after the close delay. It shows the close button if the player
 * has one.
 */
package com.peltevel.android.linear;

import android.view.View;

class ShowCloseButtonTask implements Runnable {

  final ButtonTimer controller;

  ShowCloseButtonTask(ButtonTimer pcontroller) {
    controller = pcontroller;
  }

  public void run() {
    if (controller.player.getCloseButton() != null) {
      controller.player.getCloseButton().setVisibility(View.VISIBLE);
    }
  }

}
