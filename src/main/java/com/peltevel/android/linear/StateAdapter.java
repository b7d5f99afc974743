/*
 * Maps the player's state callbacks onto MediaController: show starts the media, pause and resume
 * suspend and continue it, and hide resets it.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.StateCallbacks;

class StateAdapter implements StateCallbacks {

  final MediaController controller;

  StateAdapter(MediaController pcontroller) {
    controller = pcontroller;
  }

  public void onShow() {
    controller.showMedia();
  }

  public void onPause(boolean full) {
    controller.pauseMedia(full);
  }

  public void onHide() {
    controller.resetMedia();
  }

  public void onResume() {
    controller.resumeMedia();
  }

}
