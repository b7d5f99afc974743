/*
 * A WebView that shows an icon image scaled by a bundled script and can swap it for a highlight
 * image. loadAd builds a full HTML page the first time; after that it only changes the image
 * source through JavaScript. When the page reports ready, the finish listener is notified and
 * scaleAd runs. Touch down and up events go to the TouchListener along with this view and its
 * icon, and every touch is consumed.
 */
package com.peltevel.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.peltevel.android.net.UrlMacros;
import com.peltevel.android.player.VastIcon;
import com.peltevel.android.player.AdHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ScalableAdView extends WebView {

	VastIcon icon;
	TouchListener touchListener;
	FinishListener finishListener;
	private ScalingWebClient client;
	/**
	 * Set after the first full page load; later loads only swap the image source.
	 */
	private boolean loaded = false;

	public ScalableAdView(Context context) {
		super(context);
		setupWebView();
		attachTouchListener();
	}

	/**
	 * Calls the scaleAd function that the bundled script defines in the loaded page.
	 */
	final void invokeScaleAd() {
		loadUrl("javascript:scaleAd();");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setBackgroundDrawable(null);
		// The layer type is set by reflection with the same version guard as the other ad views;
		// any failure is ignored.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				View.class.getMethod("setLayerType", int.class, Paint.class)
						.invoke(this, View.LAYER_TYPE_SOFTWARE, new Paint());
			} catch (final Exception localException) {
			}
		}
		// The initial scale is set to 50 percent.
		this.setInitialScale(50);
		this.setPadding(0, 0, 0, 0);
		this.setId(333);

		// make the JS extensions work
		WebSettings ws = getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(false);
		ws.setSupportMultipleWindows(false);
		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(false);
		ws.setLoadsImagesAutomatically(true);

		this.client = new ScalingWebClient();
		this.client.setPageReadyListener(new ScalableLoadListener(this));
		this.setWebChromeClient(new ScalableChromeClient(this));
		this.setWebViewClient(this.client);
	}

	final ScalableAdView getView() {
		return this;
	}

	public void setIcon(VastIcon icon) {
		this.icon = icon;
	}

	private void attachTouchListener() {
		this.setOnTouchListener(new ScalableTouchListener(this));
	}

	private static String jsStringContent(String value) {
		StringBuilder sb = new StringBuilder(value.length() * 2);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Reads the scaler script resource next to AdHolder's class line by line and rejoins the lines
	 * with newlines. On any error, including a missing resource, it prints the trace and returns
	 * an empty string, so the page loads without scaling code.
	 */
	private String readScalerScript() {
		try {
			StringBuffer fileContents = new StringBuffer();
			InputStream fis = AdHolder.class
					.getResourceAsStream("OISimageScaler.js");
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(fis));
			String line = null;
			while ((line = reader.readLine()) != null) {
				fileContents.append(line + "\n");
			}
			return fileContents.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Does nothing without an icon or when its image URL is null or empty. Macros in the URL are
	 * replaced before use.
	 */
	public void loadAd() {
		if (icon != null) {
			if (icon.imageUrl != null && icon.imageUrl.length() > 0) {
				String primaryUrl = UrlMacros.replaceMacros(icon.imageUrl);
				// The URL is HTML-encoded for the src attribute. scaleMode is declared before the
				// script text is appended. scaleAd runs both when the image loads and when the
				// page resizes.
				String html = "<html><head>"
						+ "<script type='text/javascript' language='javascript'> var scaleMode = \"scale\"; "
						+ readScalerScript()
						+ "</script>"
						+ "</head><body onresize=\"scaleAd();\" style=\"margin: 0px; padding: 0px;\"><img src=\""
						+ TextUtils.htmlEncode(primaryUrl) + "\" id=\"ad\" onload=\"scaleAd();\"/>"
						+ "</body></html>";
				// Only the first call loads the whole page; the flag is set immediately, before
				// the page reports ready.
				if (!loaded) {
					loadDataWithBaseURL("", html, "text/html", "utf-8", null);
					loaded = true;
				} else {
					// Later calls change only the image source, escaped by jsStringContent; the
					// img element's onload then runs scaleAd again.
					loadUrl("javascript:document.getElementById(\"ad\").src=\""
							+ jsStringContent(primaryUrl) + "\"");
				}
			}
		}
	}

	/**
	 * Swaps the same img element to the highlight URL, so the page must already have been loaded
	 * by loadAd. Does nothing when there is no highlight URL.
	 */
	public void loadHighlightImage() {
		if (icon != null && icon.highlightImageUrl != null
				&& icon.highlightImageUrl.length() > 0) {
			String secondaryUrl = UrlMacros.replaceMacros(icon.highlightImageUrl);
			loadUrl("javascript:document.getElementById(\"ad\").src=\""
					+ jsStringContent(secondaryUrl) + "\"");
		}
	}

	/**
	 * The argument order here is x, y, width, height, unlike the other ad views' setPosition
	 * methods.
	 */
	public void setPosition(int x, int y, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		params.leftMargin = x;
		params.topMargin = y;
		this.setLayoutParams(params);
	}

	public void setTouchListener(TouchListener l) {
		this.touchListener = l;
	}

	public void setFinishListener(FinishListener l) {
		this.finishListener = l;
	}
}
