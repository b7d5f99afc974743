/*
 * ButtonTimer posts this Runnable after the skip delay. It shows the skip button if the player has
 * one.
 */
package com.peltevel.android.linear;

import android.view.View;

class ShowSkipButtonTask implements Runnable {

  final ButtonTimer controller;

  ShowSkipButtonTask(ButtonTimer pcontroller) {
    controller = pcontroller;
  }

  public void run() {
    if (controller.player.getSkipButton() != null) {
      controller.player.getSkipButton().setVisibility(View.VISIBLE);
    }
  }

}
