/*
 * Times when the skip and close buttons of an AdPlayer appear. Each schedule call cancels the
 * pending show task and posts it again after the configured delay. Each hide call cancels the task
 * and hides the button. The player drives these calls through the ButtonAdapter registered in the
 * constructor.
 */
package com.peltevel.android.linear;

import android.os.Handler;
import android.view.View;

import com.peltevel.android.player.AdPlayer;

public class ButtonTimer {

  AdPlayer player;
  /**
   * The no-argument Handler binds to the Looper of the thread that creates it, so the show tasks
   * run on that thread.
   */
  private Handler handler = new Handler();
  private Runnable showSkipButtonTask = new ShowSkipButtonTask(this);
  private Runnable showCloseButtonTask = new ShowCloseButtonTask(this);

  public ButtonTimer(AdPlayer pplayer) {
    player = pplayer;
    player.setButtonListener(new ButtonAdapter(this));
  }

  final void hideSkipButton() {
    handler.removeCallbacks(showSkipButtonTask);
    if (player.getSkipButton() != null) {
      player.getSkipButton().setVisibility(View.GONE);
    }
  }

  final void hideCloseButton() {
    handler.removeCallbacks(showCloseButtonTask);
    if (player.getCloseButton() != null) {
      player.getCloseButton().setVisibility(View.GONE);
    }
  }

  final void scheduleSkipButton() {
    handler.removeCallbacks(showSkipButtonTask);
    // The delay is in seconds, so 5 posts the show task after 5000 ms. A negative delay posts
    // nothing.
    if (player.getAdConfig().getSkipButtonDelay() >= 0) {
      handler.postDelayed(showSkipButtonTask, player.getAdConfig().getSkipButtonDelay() * 1000);
    }
  }

  final void scheduleCloseButton() {
    handler.removeCallbacks(showCloseButtonTask);
    if (player.getAdConfig().getCloseButtonDelay() >= 0) {
      handler.postDelayed(showCloseButtonTask, player.getAdConfig().getCloseButtonDelay() * 1000);
    }
  }

  /**
   * Restarts the skip countdown and hides the close button at once.
   */
  public void reset() {
    scheduleSkipButton();
    hideCloseButton();
  }

}
