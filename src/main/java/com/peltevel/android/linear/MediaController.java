/*
 * Plays the ad's media in the player's views. A video plays through the linear ad view. An image
 * is shown as an HTML page in the image web view, with a progress timer for the countdown. The
 * constructor registers a StateAdapter, so the player's show, pause, resume and hide callbacks
 * land in showMedia, pauseMedia, resumeMedia and resetMedia.
 */
package com.peltevel.android.linear;

import android.graphics.Color;
import android.view.View;

import com.peltevel.android.net.UrlMacros;
import com.peltevel.android.player.AdHolder;
import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.view.OISlinearAdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MediaController {

  private AdPlayer player;
  /**
   * Video position taken at the last pause. resumeMedia seeks here, so a resume without an earlier
   * pause starts at 0 or at the last stored value.
   */
  private int savedPosition = 0;

  public MediaController(AdPlayer pplayer) {
    player = pplayer;
    player.setStateListener(new StateAdapter(this));
  }

  final void showMedia() {
    if (player.getAdSession().getMediaType() == "video") {

      player.getLinearAdView().setResizeable(true);
      player.getLinearAdView().setBounds(player.getVideoWidth() , player.getVideoHeight(), 0, 0);
      // Stopping first drops any earlier playback before the new path is set and started.
      player.getLinearAdView().stopPlayback();
      player.getLinearAdView().setVisibility(View.VISIBLE);
      player.getLinearAdView().setOriginalSize(player.getAdSession().getMediaWidth(), player.getAdSession().getMediaHeight());

      // Scalable with the aspect ratio kept gives ORIGINAL_SCALED, scalable without it gives
      // SCALED_NOASPECT, and anything else gives ORIGINAL_UNSCALED.
      if (player.getAdSession().isScalable()) {
        if (player.getAdSession().isMaintainAspectRatio()) {
          player.getLinearAdView().setScreenMode(OISlinearAdView.DisplayMode.ORIGINAL_SCALED);
        }
        else {
          player.getLinearAdView().setScreenMode(OISlinearAdView.DisplayMode.SCALED_NOASPECT);
        }
      }
      else {
        player.getLinearAdView().setScreenMode(OISlinearAdView.DisplayMode.ORIGINAL_UNSCALED);
      }

      player.getLinearAdView().setVideoPath(player.getAdSession().getMediaUrl());
      player.getLinearAdView().setFocusable(false);
      player.getLinearAdView().start();

      // The click overlay is shown over the video in the configured background color.
      player.getClickOverlay().setVisibility(View.VISIBLE);
      player.getClickOverlay().setBackgroundColor(Color.parseColor(player.getAdConfig().getBackgroundColor()));
    }
    else if (player.getAdSession().getMediaType() == "image") {

      String scalemode;
      // The same three-way choice as for video, passed to the scaler script as the scaleMode
      // variable.
      if (player.getAdSession().isScalable()) {
        if (player.getAdSession().isMaintainAspectRatio()) {
          scalemode = "scale";
        }
        else {
          scalemode = "noasp";
        }
      }
      else {
        scalemode = "original";
      }

      // UrlMacros expands the macros in the media URL before it goes into the img tag.
      String url = UrlMacros.replaceMacros(player.getAdSession().getMediaUrl());
      // The page calls scaleAd when the image loads and whenever the body resizes.
      String html = "<html><head><script type='text/javascript' language='javascript'> var scaleMode = \"" + scalemode + "\"; " + loadScalerScript() + "</script></head>" +
                    "<body onresize=\"scaleAd();\" style=\"margin: 0px; padding: 0px;\"><img src=\"" + url + "\" id=\"ad\" onload=\"scaleAd();\"/></body></html>";
      player.getImageView().loadDataWithBaseURL("", html, "text/html", "utf-8", null);
      player.onAdStart();
      player.getImageView().setFocusable(false);
      player.getImageView().setVisibility(View.VISIBLE);

      int timelimit = player.getAdConfig().getImageDuration();
      if (player.getAdSession().getMediaHeight() > 0 && player.getAdSession().getMediaHeight() < timelimit) {
        timelimit = player.getAdSession().getMediaHeight();
      }
      // Images have no player clock, so a progress timer is started instead; pause and resume stop
      // and restart it.
      player.createProgressTimer(timelimit);
      player.getProgressTimer().start();
    }
  }

  /**
   * Reads OISimageScaler.js into one string, resolving it against AdHolder's package. A missing
   * resource makes the reader constructor throw, and any failure returns an empty string.
   */
  private String loadScalerScript() {
    try {
      StringBuffer fileContents = new StringBuffer();
      BufferedReader reader = null;

      String FILENAME = "OISimageScaler.js";
      InputStream contents = AdHolder.class.getResourceAsStream(FILENAME);
      InputStreamReader isr = new InputStreamReader(contents);
      reader = new BufferedReader(isr);

      String line;
      while ((line = reader.readLine()) != null) {
        fileContents.append(line + "\n");
      }

      return fileContents.toString();
    }
    catch(Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  final void resetMedia() {
    if (player.getAdSession().getMediaType() == "video") {
      player.getLinearAdView().stopPlayback();
      player.getLinearAdView().setVisibility(View.INVISIBLE);
    }
    else if (player.getAdSession().getMediaType() == "image") {
      player.getProgressTimer().stop();
      player.getImageView().setVisibility(View.INVISIBLE);
    }
    // The button listener may be unset, so hiding the skip button is guarded.
    if (player.getButtonListener() != null) {
      player.getButtonListener().onHideSkipButton();
    }
    player.resetProgress();
  }

  final void pauseMedia(boolean pfull) {
    if (player.getAdSession().getMediaType() == "video") {
      player.getLinearAdView().pause();
      savedPosition = player.getLinearAdView().getCurrentPosition();
      // A partial pause shrinks the view to 1x1 and stops it resizing; resumeMedia restores the
      // player's video size.
      if (!pfull) {
        player.getLinearAdView().setBounds(1, 1, 0, 0);
        player.getLinearAdView().setResizeable(false);
      }
    }
    else if (player.getAdSession().getMediaType() == "image") {
      player.getProgressTimer().stop();
    }
  }

  final void resumeMedia() {
    if (player.getAdSession().getMediaType() == "video") {
      player.getLinearAdView().seekTo(savedPosition);
      player.getLinearAdView().start();
      player.getLinearAdView().setResizeable(true);
      player.getLinearAdView().setBounds(player.getVideoWidth(), player.getVideoHeight(), 0, 0);
    }
    else if (player.getAdSession().getMediaType() == "image") {
      player.getProgressTimer().start();
    }
  }

  public void reset() {
    resetMedia();
  }

}
