package com.peltevel.android.linear;

import com.peltevel.android.player.PlaybackCallbacks;

class PlaybackAdapter implements PlaybackCallbacks {

  final ButtonTimer controller;

  PlaybackAdapter(ButtonTimer pcontroller) {
    controller = pcontroller;
  }

  public void onStart() {
    controller.scheduleSecond();
  }

  public void onPause() {
    controller.scheduleFirst();
  }

  public void onComplete() {
    controller.hideFirst();
  }

  public void onDismiss() {
    controller.hideSecond();
  }

}
