package com.peltevel.android.linear;

import android.os.Handler;
import android.view.View;

import com.peltevel.android.player.AdPlayer;

public class ButtonTimer {

  AdPlayer player;
  private Handler handler = new Handler();
  private Runnable showFirstRunnable = new ShowFirstTask(this);
  private Runnable showSecondRunnable = new ShowSecondTask(this);

  public ButtonTimer(AdPlayer pplayer) {
    player = pplayer;
    player.setButtonListener(new PlaybackAdapter(this));
  }

  final void hideFirst() {
    handler.removeCallbacks(showFirstRunnable);
    if (player.getSkipButton() != null) {
      player.getSkipButton().setVisibility(View.GONE);
    }
  }

  final void hideSecond() {
    handler.removeCallbacks(showSecondRunnable);
    if (player.getCloseButton() != null) {
      player.getCloseButton().setVisibility(View.GONE);
    }
  }

  final void scheduleFirst() {
    handler.removeCallbacks(showFirstRunnable);
    if (player.getAdConfig().getSkipButtonDelay() >= 0) {
      handler.postDelayed(showFirstRunnable, player.getAdConfig().getSkipButtonDelay() * 1000);
    }
  }

  final void scheduleSecond() {
    handler.removeCallbacks(showSecondRunnable);
    if (player.getAdConfig().getCloseButtonDelay() >= 0) {
      handler.postDelayed(showSecondRunnable, player.getAdConfig().getCloseButtonDelay() * 1000);
    }
  }

  public void reset() {
    scheduleFirst();
    hideSecond();
  }

}
