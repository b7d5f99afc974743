// Stand-in for com.garretia.advmanager.AdvManager (the maker's ad library, not served here):
// the app's entry to its ads. An interstitial that is asked for is created and loaded at once;
// with no ad server here its load answers "no fill" through the listener's failed callback.
package com.garretia.advmanager;

import android.app.Activity;
import android.view.ViewGroup;

import com.garretia.advmanager.model.Slot.SlotType;
import com.mopub.mobileads.MoPubInterstitial;

public class AdvManager {

	public enum DeviceType {
		DEVICE_PHONE,
		DEVICE_TABLET
	}

	private static AdvManager instance;

	public static synchronized AdvManager getInstance() {
		if (instance == null) instance = new AdvManager();
		return instance;
	}

	public MoPubInterstitial createInterstitial(Activity activity, SlotType slotType, MoPubInterstitial.InterstitialAdListener listener) {
		MoPubInterstitial interstitial = new MoPubInterstitial();
		interstitial.setInterstitialAdListener(listener);
		interstitial.load();
		return interstitial;
	}

	/** Shows the banner of the slot in the container; with no ad server here the slot stays empty. */
	public void showBanner(Activity activity, SlotType slotType, ViewGroup container) {
		container.removeAllViews();
	}
}
