/*
 * A transparent WebView without scroll bars, with JavaScript on and caching off, driven by a
 * scaling web client whose page-ready callback runs scaleAd. Touch events go to a
 * SimpleTouchListener built for this view. setPosition places the view by margins inside a
 * RelativeLayout.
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

public class SimpleAdView extends WebView {

	ImageTapListener touchListener;
	private ScalingWebClient client;
	/**
	 * Only ever assigned true, so setPosition always applies.
	 */
	private boolean enabled = true;

	public SimpleAdView(Context context) {
		super(context);
		setupWebView();
		attachTouchListener();
	}

	final void invokeScaleAd() {
		// Calls scaleAd in whatever page is currently loaded.
		loadUrl("javascript:scaleAd();");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setBackgroundDrawable(null);
		// The layer type is set by reflection behind a version guard; any failure is ignored.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				View.class.getMethod("setLayerType", int.class, Paint.class)
						.invoke(this, View.LAYER_TYPE_SOFTWARE, new Paint());
			} catch (final Exception localException) {
			}
		}
		this.setPadding(0, 0, 0, 0);
		this.setId(444);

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

		this.client = new ScalingWebClient();
		this.client.setPageReadyListener(new SimpleLoadListener(this));
		this.setWebChromeClient(new QuietWebChromeClient(this));
		this.setWebViewClient(this.client);
	}

	private void attachTouchListener() {
		this.setOnTouchListener(new SimpleTouchListener(this));
	}

	/**
	 * The argument order is width, height, x, y; the offsets become RelativeLayout margins.
	 */
	public void setPosition(int width, int height, int x, int y) {
		if (enabled) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.leftMargin = x;
			params.topMargin = y;
			this.setLayoutParams(params);
		}
	}

	public void setTouchListener(ImageTapListener l) {
		this.touchListener = l;
	}
}
