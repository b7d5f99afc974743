// Stand-in for Smart AdServer's com.smartadserver.android.library.SASInterstitialView (Smart AdServer
// SDK, not served here). No ad server is reached here: a request answers "no ad" through the
// handler's failed callback, posted on the main thread as the real one delivers its answer, and
// nothing is displayed.
package com.smartadserver.android.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView {

	public SASInterstitialView(Context context) {
		super(context);
	}

	public void displayAndPrefetchAd(int siteId, String pageId, int formatId, boolean master, String target, final AdResponseHandler handler) {
		final String request = siteId + "/" + pageId + "/" + formatId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (handler != null) handler.adLoadingFailed(new Exception("No ad for " + request));
			}
		});
	}
}
