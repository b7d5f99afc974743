package com.peltevel.android.linear;

import android.view.View;

class ShowSecondTask implements Runnable {

  final ButtonTimer controller;

  ShowSecondTask(ButtonTimer pcontroller) {
    controller = pcontroller;
  }

  public void run() {
    if (controller.player.getCloseButton() != null) {
      controller.player.getCloseButton().setVisibility(View.VISIBLE);
    }
  }

}
