package com.peltevel.android.linear;

import com.peltevel.android.player.ButtonCallbacks;

class PlaybackAdapter implements ButtonCallbacks {

  final ButtonTimer controller;

  PlaybackAdapter(ButtonTimer pcontroller) {
    controller = pcontroller;
  }

  public void onScheduleCloseButton() {
    controller.scheduleSecond();
  }

  public void onScheduleSkipButton() {
    controller.scheduleFirst();
  }

  public void onHideSkipButton() {
    controller.hideFirst();
  }

  public void onHideCloseButton() {
    controller.hideSecond();
  }

}
