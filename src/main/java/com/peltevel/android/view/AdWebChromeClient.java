/*
 * Chrome client for the ad web view that consumes every console message by reporting it as
 * handled.
 */
package com.peltevel.android.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class AdWebChromeClient extends WebChromeClient {
	final AdWebView webView;

	AdWebChromeClient(AdWebView adwebview) {
		webView = adwebview;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consolemessage) {
		return true;
	}
}
