// Stand-in for MoPub's com.mopub.mobileads.CustomEventInterstitial (MoPub SDK, not served here):
// the base class of an interstitial plug-in that MoPub creates by class name and drives through
// loadInterstitial, showInterstitial and onInvalidate, with the listener the plug-in reports to.
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventInterstitial {

	public interface CustomEventInterstitialListener {
		void onInterstitialLoaded();
		void onInterstitialFailed(MoPubErrorCode errorCode);
		void onInterstitialShown();
		void onInterstitialClicked();
		void onInterstitialDismissed();
	}

	protected abstract void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras);

	protected abstract void showInterstitial();

	protected abstract void onInvalidate();
}
