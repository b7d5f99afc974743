package com.peltevel.android.linear;

import com.peltevel.android.player.LifecycleCallbacks;

class LifecycleAdapter implements LifecycleCallbacks {

  final AdTimer controller;

  LifecycleAdapter(AdTimer pcontroller) {
    controller = pcontroller;
  }

  public void onCreate() {
    controller.startTimers();
  }

  public void onResume() {
    controller.cancelTimers();
  }

  public void onDestroy() {
    controller.closeAd();
  }

  public void onNext() {
    controller.closeAd();
  }

}
