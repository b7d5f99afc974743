package com.peltevel.android.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final WebBrowserPanel browser;

	ReloadClickListener(WebBrowserPanel browser) {
		this.browser = browser;
	}

	// Acts as a stop button while a page is loading, as reload otherwise.
	@Override
	public void onClick(View v) {
		if (browser.loading) {
			browser.webView.stopLoading();
		} else {
			browser.webView.reload();
		}
	}
}
