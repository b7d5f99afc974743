/*
 * Chrome client for the scalable ad view that consumes every console message by reporting it as
 * handled.
 */
package com.peltevel.android.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ScalableChromeClient extends WebChromeClient {

	final ScalableAdView webView;

	ScalableChromeClient(ScalableAdView view) {
		this.webView = view;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		return true;
	}
}
