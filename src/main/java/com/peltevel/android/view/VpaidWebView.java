/*
 * Web view that hosts a VPAID ad page and drives it with javascript: URLs. When a page finishes,
 * ScalingWebClient calls markReady through ReadySignal. Once ready is set, resize passes the ad's
 * size to SCvpaidInstance.resizeAd, and markReady also runs any script queued by
 * loadUrlWithScript. Console output is logged through ConsoleLogChromeClient, and reset clears and
 * hides the view.
 */
package com.peltevel.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class VpaidWebView extends WebView {
	private ScalingWebClient client;
	private int adWidth;
	private int adHeight;
	private boolean ready = false;
	/**
	 * Script run once the page now loading has finished, so that it runs in that page.
	 */
	private String pageScript;
	/**
	 * Last mode sent to resizeAd, "normal" or "fullscreen"; it changes only once ready is set.
	 */
	String mode = "normal";

	public VpaidWebView(Context ctx) {
		super(ctx);
        configure();
	}
	
    @SuppressLint("SetJavaScriptEnabled")
	private void configure() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        setBackgroundColor(Color.TRANSPARENT);
		setBackgroundDrawable(null);

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
	        try {
	            Method m = View.class.getMethod("setLayerType", Integer.TYPE, Paint.class);
	            m.invoke(this, View.LAYER_TYPE_SOFTWARE, new Paint());
	        } catch (Exception e) {
	        }
        } 
        setPadding(0,0,0,0);

        setId(222);

        WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        // With no cache, every load is fetched afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        
        client = new ScalingWebClient();
        client.setPageReadyListener(new ReadySignal(this));
        setWebChromeClient(new ConsoleLogChromeClient(this));
        setWebViewClient(client);
	    
        setClickable(true);
        setVisibility(GONE);
	}

	public void resize(int width, int height, int leftOffset, int topOffset, boolean fullScreen) {
		adWidth = width;
		adHeight = height;
		
		// Replaced on every call; these margins place the view only inside a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, adHeight);
		params.leftMargin = leftOffset;
		params.topMargin = topOffset;
		
		setLayoutParams(params);
		
		// the VPAID script can only be told about the new size once the page has loaded
		if (ready) {
			String mode = "normal";
			if (fullScreen)
				mode = "fullscreen";
			this.mode = mode;
			
			// For resize(640, 360, 0, 0, true) this loads javascript:SCvpaidInstance.resizeAd(640,
			// 360, "fullscreen");.
			this.loadUrl ("javascript:SCvpaidInstance.resizeAd(" + String.valueOf(adWidth) + ", " + String.valueOf(adHeight)
					+ ", \"" + mode + "\");");
		}
	}

	public void reset() {
		// Does nothing once the view is GONE. Otherwise it clears content, cache including disk
		// files, history and focus, then hides the view.
		if (getVisibility() != GONE) {
			this.clearView();
			this.clearCache(true);
			this.clearHistory();
			this.clearFocus();
			
			setVisibility(GONE);
		}
	}
	
	/**
	 * Loads the page at the address and runs the script in it once it has finished loading.
	 */
	public void loadUrlWithScript(String url, String script) {
		pageScript = script;
		loadUrl(url);
	}

	final void markReady() {
		this.ready = true;
		// The queued script goes to loadUrl, so it must be in a form loadUrl runs, such as a
		// javascript: URL. Clearing it means it runs after only one finished page.
		if (pageScript != null) {
			loadUrl(pageScript);
			pageScript = null;
		}
	}
}
