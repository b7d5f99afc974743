package com.peltevel.android.linear;

import com.peltevel.android.player.ButtonCallbacks;

class PlaybackAdapter implements ButtonCallbacks {

  final ButtonTimer controller;

  PlaybackAdapter(ButtonTimer pcontroller) {
    controller = pcontroller;
  }

  public void onScheduleCloseButton() {
    controller.scheduleCloseButton();
  }

  public void onScheduleSkipButton() {
    controller.scheduleSkipButton();
  }

  public void onHideSkipButton() {
    controller.hideSkipButton();
  }

  public void onHideCloseButton() {
    controller.hideCloseButton();
  }

}
