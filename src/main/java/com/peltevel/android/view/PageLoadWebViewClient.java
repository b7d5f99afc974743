/*
 * A WebViewClient that forwards page start and finish events to one optional PageEventListener and
 * keeps every navigation inside the same WebView.
 */
package com.peltevel.android.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageLoadWebViewClient extends WebViewClient {

	private PageEventListener listener;

	public void setPageListener(PageEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (listener != null) {
			listener.onPageStarted();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (listener != null) {
			listener.onPageFinished();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false makes this WebView load each clicked link itself instead of handing it
		// to another app.
		return false;
	}

}
