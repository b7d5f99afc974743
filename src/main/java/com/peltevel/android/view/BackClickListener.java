/*
 * Toolbar back button handler that steps the panel's WebView one entry back in its history.
 */
package com.peltevel.android.view;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WebBrowserPanel browser;

	BackClickListener(WebBrowserPanel browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.webView.goBack();
	}
}
