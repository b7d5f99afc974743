/*
 * Draws the countdown overlay of an AdPlayer from its AdConfig. Each updateProgress call reapplies
 * the colors and font, fills the text template with timing values, aligns the text, raises the
 * overlay and shows it. hideProgress and reset hide the overlay. The constructor registers a
 * ProgressAdapter, so the player's progress callbacks drive these methods.
 */
package com.peltevel.android.linear;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.peltevel.android.player.AdPlayer;

public class ProgressController {

  private AdPlayer player;

  public ProgressController(AdPlayer pplayer) {
    player = pplayer;
    player.setProgressListener(new ProgressAdapter(this));
  }

  final void updateProgress(int pduration, int position, int percent) {
    player.getTextOverlay().getBackgroundView().setBackgroundColor(Color.parseColor(player.getAdConfig().getControlsBackground()));
    player.getTextOverlay().getProgressView().setBackgroundColor(Color.parseColor(player.getAdConfig().getProgressBackground()));
    player.getTextOverlay().getTextView().setTextSize(player.getAdConfig().getFontSize());
    player.getTextOverlay().getTextView().setTextColor(Color.parseColor(player.getAdConfig().getFontColor()));

    String progresstext = player.getAdConfig().getProgressText();

    // Millisecond values become seconds rounded to whole numbers. For example, "[remaining]s" with
    // duration 30000 and position 12400 gives 17600 / 1000.0 = 17.6, shown as "18s"; percent is
    // inserted unchanged.
    progresstext = progresstext.replaceAll("\\[percent\\]", String.valueOf(percent));
    progresstext = progresstext.replaceAll("\\[duration\\]", String.valueOf(Math.round(pduration / 1000.0)));
    progresstext = progresstext.replaceAll("\\[position\\]", String.valueOf(Math.round(position / 1000.0)));
    progresstext = progresstext.replaceAll("\\[remaining\\]", String.valueOf(Math.round((pduration - position) / 1000.0)));

    player.getTextOverlay().getTextView().setText(progresstext);

    // "left" and "right" set that gravity; any other value centers the text.
    if (player.getAdConfig().getProgressAlign().equals("left")) {
      player.getTextOverlay().getTextView().setGravity(Gravity.LEFT);
    }
    else if (player.getAdConfig().getProgressAlign().equals("right")) {
      player.getTextOverlay().getTextView().setGravity(Gravity.RIGHT);
    }
    else {
      player.getTextOverlay().getTextView().setGravity(Gravity.CENTER);
    }

    player.getTextOverlay().setAlignment(player.getAdConfig().getCountdownPosition());
    player.getTextOverlay().updateBackgroundSize();
    player.getTextOverlay().bringToFront();
    // The skip button is raised after the overlay so that it stays above it.
    player.getSkipButton().bringToFront();
    player.getTextOverlay().setVisibility(View.VISIBLE);

    // With fill turned off, the bar is set to 0 so that no progress shows.
    if (player.getAdConfig().isShowProgressFill()) {
      player.getTextOverlay().setProgress(percent);
    }
    else {
      player.getTextOverlay().setProgress(0);
    }
  }

  final void hideProgress() {
    player.getTextOverlay().setVisibility(View.INVISIBLE);
  }

  public void reset() {
    hideProgress();
  }

}
