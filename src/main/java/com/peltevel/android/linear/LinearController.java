/*
 * Public controller for a linear ad, wiring one AdPlayer to a set of specialised controllers. The
 * media, progress, button, banner, VPAID and HTML controllers each register an adapter on the
 * player in their constructors, so the player's callbacks reach them. Host code configures the ad
 * through getConfigurator and attaches listeners. It calls onBeforeContent to reset everything,
 * then startLinearAd to begin.
 */
package com.peltevel.android.linear;

import com.peltevel.android.AdListener;
import com.peltevel.android.net.Logger;
import com.peltevel.android.player.AdPlayer;

public class LinearController {

  private AdPlayer player;

  private Settings configurator;

  private BannerController bannerController;
  private ButtonTimer buttonTimer;
  private HtmlController htmlController;
  private MediaController mediaController;
  private VpaidController vpaidController;
  private OverlayPresenter overlayPresenter;
  private AdTimer adTimer;
  private PlaybackStateSetter stateSetter;
  private ProgressController progressController;

  public LinearController(AdPlayer pplayer) {
    // Create the controllers binding their elements
    player = pplayer;
    stateSetter = new PlaybackStateSetter(player);
    configurator = new Settings(player.getAdConfig());
    mediaController = new MediaController(player);
    adTimer = new AdTimer(player);
    progressController = new ProgressController(player);
    buttonTimer = new ButtonTimer(player);
    bannerController = new BannerController(player);
    vpaidController = new VpaidController(player);
    htmlController = new HtmlController(player);
    overlayPresenter = new OverlayPresenter(player);

    Logger.info("Init OIS Android v1.13.1");
  }

  public Settings getConfigurator() {
    return configurator;
  }

  /**
   * The listener is stored straight in the player's field, not kept in this class.
   */
  public void setListener(LinearListener plistener) {
    player.playerCallback = plistener;
  }

  public void setEventListener(AdListener event) {
    player.adListener = event;
  }

  public void onBeforeContent() {
    Logger.debug("onBeforeContent");
    resetDisplay();
    stateSetter.setIdleAndPreroll();
  }

  /**
   * Returns each part to a hidden, idle state. Each optional view is checked for null and skipped
   * when absent.
   */
  private void resetDisplay() {
    Logger.debug("resetDisplay");
    mediaController.reset();
    adTimer.stop();
    progressController.reset();
    buttonTimer.reset();
    bannerController.hide();
    if (player.getVpaidView() != null) {
      player.getVpaidView().reset();
    }
    if (player.getDisplayView() != null) {
      player.getDisplayView().hideWebView();
    }
    if (player.getBrowserView() != null) {
      player.getBrowserView().close();
    }
    overlayPresenter.reset();
  }

  public void startLinearAd() {
    Logger.debug("startLinearAd");
    player.startLinearIfNeeded();
  }

}
