/*
 * Passes the player's progress callbacks to ProgressController. Each update redraws the countdown
 * overlay, and onFinished hides it.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.ProgressCallbacks;

class ProgressAdapter implements ProgressCallbacks {

  final ProgressController controller;

  ProgressAdapter(ProgressController pcontroller) {
    controller = pcontroller;
  }

  public void updateProgress(int pduration, int position, int percent) {
    controller.updateProgress(pduration, position, percent);
  }

  public void onFinished() {
    controller.hideProgress();
  }

}
