// Stand-in for MoPub's com.mopub.mobileads.MoPubInterstitial (MoPub SDK, not served here).
// No ad server is reached here: a load answers "no fill" through the listener's failed callback,
// posted on the main thread as the real one delivers its answer; the interstitial is never ready.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);
		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
		void onInterstitialShown(MoPubInterstitial interstitial);
		void onInterstitialClicked(MoPubInterstitial interstitial);
		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private InterstitialAdListener listener;
	private boolean destroyed;

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NETWORK_NO_FILL);
			}
		});
	}

	// Nothing was loaded, so there is nothing to show.
	public boolean isReady() {
		return false;
	}

	public boolean show() {
		return isReady();
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}
}
