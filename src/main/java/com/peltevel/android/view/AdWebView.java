/*
 * A transparent WebView without scroll bars, with JavaScript on and zoom and caching off, that
 * starts out GONE. Its AdWebViewClient reports MRAID script loads and opens links outside the
 * view. setPosition places the view by margins inside a RelativeLayout. hideWebView clears its
 * content, cache, history and focus, then hides it.
 */
package com.peltevel.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class AdWebView extends WebView {

	private AdWebViewClient client;

	public AdWebView(Context context) {
		super(context);
		setupWebView();
	}

	public AdWebViewClient getClient() {
		return client;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		this.client = new AdWebViewClient();

		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setBackgroundDrawable(null);
		// setLayerType is called by reflection so the class still links on platform levels that
		// lack the method; any failure leaves the default layer type.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				View.class.getMethod("setLayerType", int.class, Paint.class)
						.invoke(this, View.LAYER_TYPE_SOFTWARE, new Paint());
			} catch (final Exception localException) {
			}
		}
		this.setPadding(0, 0, 0, 0);
		this.setId(222);

		// make the JS extensions work
		WebSettings ws = getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(false);
		ws.setSupportMultipleWindows(false);
		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(false);
		ws.setLoadsImagesAutomatically(true);
		// With no caching, each load fetches fresh content.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setAppCacheEnabled(false);

		this.setWebChromeClient(new AdWebChromeClient(this));
		this.setWebViewClient(this.client);
		this.setClickable(true);
		// Stays hidden until the owner makes it visible.
		setVisibility(View.GONE);
	}

	/**
	 * Sizes the view and offsets it by x and y through RelativeLayout margins.
	 */
	public void setPosition(int width, int height, int x, int y,
			boolean fullscreen) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		params.leftMargin = x;
		params.topMargin = y;
		this.setLayoutParams(params);
	}

	public void hideWebView() {
		// The guard means calls made while the view is already GONE do no clearing work.
		if (getVisibility() != View.GONE) {
			clearView();
			clearCache(true);
			clearHistory();
			clearFocus();
			setVisibility(View.GONE);
		}
	}
}
