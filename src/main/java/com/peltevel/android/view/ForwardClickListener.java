/*
 * Toolbar forward button handler that steps the panel's WebView one entry forward in its history.
 */
package com.peltevel.android.view;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

	final WebBrowserPanel browser;

	ForwardClickListener(WebBrowserPanel browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.webView.goForward();
	}
}
