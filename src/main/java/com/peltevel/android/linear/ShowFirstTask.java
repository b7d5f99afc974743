package com.peltevel.android.linear;

import android.view.View;

class ShowFirstTask implements Runnable {

  final ButtonTimer controller;

  ShowFirstTask(ButtonTimer pcontroller) {
    controller = pcontroller;
  }

  public void run() {
    if (controller.player.getSkipButton() != null) {
      controller.player.getSkipButton().setVisibility(View.VISIBLE);
    }
  }

}
