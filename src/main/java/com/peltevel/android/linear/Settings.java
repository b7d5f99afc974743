/*
 * Public setters that write inline configuration into the AdConfig passed in. The first group logs
 * each call through Logger.info before forwarding; the later setters forward without logging.
 * Several setters store a value under a differently named AdConfig method, so check the method
 * being called rather than the setter's name.
 */
package com.peltevel.android.linear;

import com.peltevel.android.net.Logger;
import com.peltevel.android.player.AdConfig;

/**
 * Inline configuration from code.
 */
public class Settings {

  private AdConfig settings;

  public Settings(AdConfig pdata) {
    settings = pdata;
  }

  public void addPreroll(String purl) {
    Logger.info("OISconfig.addPreroll (" + purl + ")");
    // AdConfig takes an array of preroll URLs, so the single URL is wrapped in a one-element
    // array.
    String[] ads = {purl};
    settings.addPrerollUrls(ads);
  }

  public void setCountdownEnabled(boolean present) {
    Logger.info("OISconfig.setCountdownEnabled (" + String.valueOf(present) + ")");
    settings.setCountdownEnabled(present);
  }

  /**
   * Stored as the countdown position, which ProgressController passes to the overlay's
   * setAlignment.
   */
  public void setCountdownBarPosition(String pposition) {
    Logger.info("OISconfig.setCountdownBarPosition (" + pposition + ")");
    settings.setCountdownPosition(pposition);
  }

  /**
   * Stored as the progress alignment, which ProgressController reads to set the gravity of the
   * countdown text.
   */
  public void setCountdownTextAlign(String calign) {
    Logger.info("OISconfig.setCountdownTextAlign (" + calign + ")");
    settings.setProgressAlign(calign);
  }

  public void setSponsorEnabled(boolean present) {
    Logger.info("OISconfig.setSponsorEnabled (" + String.valueOf(present) + ")");
    settings.setSponsorEnabled(present);
  }

  public void setSponsorBarPosition(String pposition) {
    Logger.info("OISconfig.setSponsorBarPosition (" + pposition + ")");
    settings.setSponsorPosition(pposition);
  }

  public void setSponsorBarAlign(String calign) {
    Logger.info("OISconfig.setSponsorBarAlign (" + calign + ")");
    settings.setSponsorAlign(calign);
  }

  /**
   * Stored as the attribution, which BannerController shows as the banner's text.
   */
  public void setSponsorText(String ptext) {
    Logger.info("OISconfig.setSponsorText (" + ptext + ")");
    settings.setAttribution(ptext);
  }

  public void setMaxPrerollAds(int pcount) {
    Logger.info("OISconfig.setMaxPrerollAds (" + String.valueOf(pcount) + ")");
    settings.setMaxPrerollAds(pcount);
  }

  /**
   * Writes the skip button delay, which ButtonTimer multiplies by 1000 to get milliseconds. A
   * negative value means the show task is never posted.
   */
  public void setLinearCloseButtonDelay(int pinterval) {
    Logger.info("OISconfig.setLinearCloseButtonDelay (" + String.valueOf(pinterval) + ")");
    settings.setSkipButtonDelay(pinterval);
  }

  public void setLinearAutostart(boolean pautostart) {
    Logger.info("OISconfig.setLinearAutostart (" + String.valueOf(pautostart) + ")");
    settings.setAutoPlay(pautostart);
  }

  /**
   * Stores the flag through AdConfig.setAllowSkip.
   */
  public void setClickThruDialogEnabled(boolean penabled) {
    settings.setAllowSkip(penabled);
  }

  public void setAdLabelText(String text) {
    settings.setAdLabel(text);
  }

  public void setClickThruMessage(String text) {
    settings.setOpenPrompt(text);
  }

  public void setClickThruCancelText(String text) {
    settings.setCancelLabel(text);
  }

  public void setClickThruConfirmText(String text) {
    settings.setConfirmLabel(text);
  }

  /**
   * Same target as setCountdownEnabled, but without the log line.
   */
  public void setControlsVisible(boolean pvisible) {
    settings.setCountdownEnabled(pvisible);
  }

  /**
   * Enabled, the skip button shows after the SDK's own delay until setLinearCloseButtonDelay sets
   * another; disabled, it never shows.
   */
  public void setSkipEnabled(boolean penabled) {
    // A value of -1 fails ButtonTimer's non-negative check, so no skip show task is posted.
    settings.setSkipButtonDelay(penabled ? settings.getSkipDelay() : -1);
  }

  /**
   * This setter and the label setters after it forward unchanged to the AdConfig methods of the
   * same name.
   */
  public void setDefaultAdLabel(boolean pdefault) {
    settings.setDefaultAdLabel(pdefault);
  }

  public void setDefaultLabelVerticalAlign(String palign) {
    settings.setDefaultLabelVerticalAlign(palign);
  }

  public void setDefaultLabelHorizontalAlign(String palign) {
    settings.setDefaultLabelHorizontalAlign(palign);
  }

  public void setAdLabelTitle(String ptitle) {
    settings.setAdLabelTitle(ptitle);
  }

  public void setAdLabelVerticalAlign(String palign) {
    settings.setAdLabelVerticalAlign(palign);
  }

  public void setAdLabelHorizontalAlign(String palign) {
    settings.setAdLabelHorizontalAlign(palign);
  }

}
