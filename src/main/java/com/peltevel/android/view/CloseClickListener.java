/*
 * Closes the web browser panel when the view it is set on is clicked.
 */
package com.peltevel.android.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final WebBrowserPanel browser;

	CloseClickListener(WebBrowserPanel browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.close();
	}
}
