/*
 * ButtonTimer passes this adapter to AdPlayer.setButtonListener. Each player button callback then
 * calls the matching package-private schedule or hide method of ButtonTimer.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.ButtonCallbacks;

class ButtonAdapter implements ButtonCallbacks {

  final ButtonTimer controller;

  ButtonAdapter(ButtonTimer pcontroller) {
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
