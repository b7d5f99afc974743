/*
 * Builds an AdPlayer inside a RelativeLayout the caller supplies and returns the LinearController
 * that drives it. Each createAd call replaces the stored player with a new one. When the licensed
 * flag is false, createAd logs an error and returns null instead.
 */
package com.peltevel.android;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.peltevel.android.linear.LinearController;
import com.peltevel.android.player.AdPlayer;

/**
 * OIS ad session for playing media.
 */
public class AdSession {

  private Context context;
  private boolean licensed = true;
  private AdPlayer controller;

  public AdSession(Context pcontext) {
    context = pcontext;
  }

  public LinearController createAd(RelativeLayout pto) {
    if (licensed) {
      controller = new AdPlayer(context, pto);
      return new LinearController(controller);
    }
    else {
      Log.e("LICENSE", "incorrect");
      return null;
    }
  }

}
