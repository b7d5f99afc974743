/*
 * Styles, shows and hides the sponsor banner view of an AdPlayer, using colors, text size and text
 * from its AdConfig. The constructor registers a VisibilityAdapter, so the player's visible and
 * invisible callbacks call showBanner and hideBanner. hide lets LinearController hide the banner
 * directly while it resets the display.
 */
package com.peltevel.android.linear;

import android.graphics.Color;
import android.view.View;

import com.peltevel.android.player.AdPlayer;

public class BannerController {

  private AdPlayer host;

  public BannerController(AdPlayer phost) {
    host = phost;
    host.setVisibilityListener(new VisibilityAdapter(this));
  }

  final void showBanner() {
    // Color.parseColor throws IllegalArgumentException on a color string it cannot parse, so the
    // config colors must be valid.
    host.getBannerView().getBackgroundView().setBackgroundColor(Color.parseColor(host.getAdConfig().getSponsorBackground()));
    host.getBannerView().getTextView().setTextColor(Color.parseColor(host.getAdConfig().getAttributionColor()));
    host.getBannerView().getTextView().setTextSize(host.getAdConfig().getAttributionSize());
    host.getBannerView().getTextView().setText(host.getAdConfig().getAttribution());
    host.getBannerView().updateBackground();
    host.getBannerView().bringToFront();
    // The skip button is raised after the banner so that it stays drawn above it.
    host.getSkipButton().bringToFront();
    host.getBannerView().setVisibility(View.VISIBLE);
  }

  final void hideBanner() {
    host.getBannerView().setVisibility(View.INVISIBLE);
  }

  public void hide() {
    hideBanner();
  }

}
