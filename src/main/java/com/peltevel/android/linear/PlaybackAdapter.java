package com.peltevel.android.linear;

import com.peltevel.android.player.PlaybackCallbacks;

class PlaybackAdapter implements PlaybackCallbacks {

  final ButtonTimer controller;

  PlaybackAdapter(ButtonTimer pcontroller) {
    controller = pcontroller;
  }

  public void onStart() {
    controller.scheduleCloseButton();
  }

  public void onPause() {
    controller.scheduleSkipButton();
  }

  public void onComplete() {
    controller.hideSkipButton();
  }

  public void onDismiss() {
    controller.hideCloseButton();
  }

}
