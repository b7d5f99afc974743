/*
 * Routes a close request from CloseableWebView's back key to WebBrowserPanel.close().
 */
package com.peltevel.android.view;

class BrowserCloseAdapter implements WebViewCloseListener {

	final WebBrowserPanel browser;
	
	BrowserCloseAdapter(WebBrowserPanel browser) {	
		this.browser = browser;
	}

	@Override
	public void onClose() {
		browser.close();
	}

}
