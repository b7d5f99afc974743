/*
 * Adapts a Smart AdServer interstitial to MoPub's custom event interface. loadInterstitial needs
 * an Activity context and server extras with integer site and format ids plus a page id; otherwise
 * it reports ADAPTER_CONFIGURATION_ERROR at once. When they are valid it builds an
 * AdvNetworkConfig from the three ids and, on the UI thread, asks a SASInterstitialView to display
 * and prefetch the ad. An anonymous handler reports completion as loaded and any failure as
 * NETWORK_NO_FILL. onInvalidate detaches and invalidates that view.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garretia.advmanager.model.AdvNetworkConfig;
import com.mopub.common.util.Views;
import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import java.util.Map;

public class SmartAdInterstitialCustomEvent extends CustomEventInterstitial {
  public static final String AD_WIDTH_KEY = "adWidth";
  public static final String AD_HEIGHT_KEY = "adHeight";
  public static final String AD_UNIT_ID_KEY = "adUnitID";
  public static final String LOCATION_KEY = "location";
  public static final String siteID = "siteid";
  public static final String formatID = "formatid";
  public static final String pageID = "pageid";

  private Activity activity;

  SASInterstitialView mInterstitialAd;
  SASAdView.AdResponseHandler mAdListener;
  private boolean mHasAlreadyRegisteredClick;
  CustomEventInterstitialListener mInterstitialListener;
  AdvNetworkConfig networkConfig;

  @Override
  protected void onInvalidate() {
    Views.removeFromParent(mInterstitialAd);
    if (mInterstitialAd != null) {
      mInterstitialAd.invalidate();
    }
  }

  @Override
  protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
    Log.d("AdvManager", "SmartAd Interstitial loading");
    // The activity is stored only for Activity contexts, and the branch that posts to it below
    // runs only in that case, so runOnUiThread never sees a null activity.
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
    this.mInterstitialListener = customEventInterstitialListener;
    // The handler is built before validation, but it is used only by the load request issued in
    // the valid branch.
    this.mAdListener = new SASAdView.AdResponseHandler() {
      @Override
      public void adLoadingCompleted(SASAdElement sasAdElement) {
        mInterstitialListener.onInterstitialLoaded();
        Log.d("SMARTAD_Interstitial", "Loaded");
      }

      @Override
      public void adLoadingFailed(Exception e) {
        // The exception is not inspected, so every loading failure is reported as NETWORK_NO_FILL.
        mInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
      }
    };

    if (!(context instanceof Activity)) {
      mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
    } else if (!extrasAreValid(serverExtras)) {
      mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
    } else {
      // Site and format ids parse as integers (extrasAreValid checked them); the page id is
      // passed on as a string.
      Integer sid = Integer.parseInt(serverExtras.get(siteID));
      String pid = serverExtras.get(pageID);
      Integer fid = Integer.parseInt(serverExtras.get(formatID));
      Log.d("SMARTAD_Interstitial", sid + "/" + pid + "/" + fid);
      mInterstitialAd = new SASInterstitialView((Activity)context);
      networkConfig = new AdvNetworkConfig(sid, pid, fid);
      // The runnable reads the fields mInterstitialAd, networkConfig and mAdListener when it runs
      // on the UI thread, not when it is posted.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Log.d("SMARTAD_Interstitial", "Load ad prefetching");
          mInterstitialAd.displayAndPrefetchAd(networkConfig.getSlotId(), networkConfig.getAdUnitId(), networkConfig.getPriority(), true, "", mAdListener);
        }
      });
    }
  }

  @Override
  protected void showInterstitial() {
  }

  private boolean extrasAreValid(Map<String, String> serverExtras) {
    // The site and format ids must parse as integers; the page id may be any string.
    try {
      // A missing site or format id reaches parseInt as null, which throws NumberFormatException,
      // so that case also returns false from the catch.
      Integer.parseInt(serverExtras.get(siteID));
      Integer.parseInt(serverExtras.get(formatID));
    } catch (NumberFormatException e) {
      return false;
    }
    // Only the page id adds a real requirement here, since the other two were proven present by
    // parsing; any page id string, even an empty one, passes.
    return serverExtras.containsKey(siteID) &&
            serverExtras.containsKey(pageID) &&
            serverExtras.containsKey(formatID);
  }
}
