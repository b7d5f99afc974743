/*
 * Checks that the Smart AdServer custom event rejects server extras whose siteid is empty,
 * reporting ADAPTER_CONFIGURATION_ERROR through the MoPub listener; only the failed callback is
 * recorded.
 */
package com.mopub.mobileads;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmartAdInterstitialCustomEventTest {
	/**
	 * Error codes passed to onInterstitialFailed, in order; the assertion compares the list's
	 * toString.
	 */
	private final List<MoPubErrorCode> failures = new ArrayList<MoPubErrorCode>();

	private final CustomEventInterstitial.CustomEventInterstitialListener listener = new CustomEventInterstitial.CustomEventInterstitialListener() {
		public void onInterstitialLoaded() {
		}

		public void onInterstitialFailed(MoPubErrorCode errorCode) {
			failures.add(errorCode);
		}

		public void onInterstitialShown() {
		}

		public void onInterstitialClicked() {
		}

		public void onInterstitialDismissed() {
		}
	};

	@Test
	public void emptySiteIdIsAConfigurationError() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, String> serverExtras = new HashMap<String, String>();
		serverExtras.put("siteid", "");
		serverExtras.put("pageid", "2");
		serverExtras.put("formatid", "3");
		new SmartAdInterstitialCustomEvent().loadInterstitial(activity, listener, new HashMap<String, Object>(), serverExtras);

		// The check follows the call directly, with no looper run, so exactly one failure must be
		// reported during loadInterstitial itself.
		assertEquals("[ADAPTER_CONFIGURATION_ERROR]", failures.toString());
	}
}
