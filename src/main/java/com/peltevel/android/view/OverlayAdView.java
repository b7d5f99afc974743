/*
 * Web view that shows an overlay ad from one of three resource kinds as a band along the bottom or
 * top of a container. loadContent turns the content into an image page, inline HTML or a loaded
 * address, and makes the view visible. layoutAd scales the view to the container's width and a
 * fifth of its height. Key presses are swallowed, and a released touch goes to the TapListener.
 * The view starts transparent and GONE, with JavaScript on and no zoom or extra windows.
 */
package com.peltevel.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.peltevel.android.net.UrlMacros;

import java.lang.reflect.Method;
import java.net.URI;

@SuppressWarnings("deprecation")
public class OverlayAdView extends WebView {
	private PageLoadWebViewClient client;
	private TapListener touchListener;
	

	public OverlayAdView(Context ctx) {
		super(ctx);
        configure();
	}
	
    public void setTouchListener(TapListener listener) {
    	touchListener = listener;
    }
	
    @SuppressLint("SetJavaScriptEnabled")
	private void configure() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        
        setBackgroundColor(Color.TRANSPARENT);
		setBackgroundDrawable(null);
		// From Honeycomb on, setLayerType is looked up by reflection to force software rendering.
		// Any failure is ignored and the default layer stays.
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
        
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setUseWideViewPort(false);

        
        
        client = new PageLoadWebViewClient();
        
        
        
        setWebViewClient(client);
        
        setClickable(true);
		
		setVisibility(GONE);
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent keyevent)
	{
	  // Returning true without calling the superclass reports every key as handled, so the WebView
	  // gets no key input.
	  return true;
	}
	
	public void loadContent(String content, String resourceType, String mimeType) {
		String url;
		 
		// resourceType must be non-null. A StaticResource whose content parses as a URI stays an
		// image address; content that does not parse is handled as HTMLResource.
		if (resourceType.equals("StaticResource")) {
            URI u;
			try {
				u = new URI(content);
	            url = u.toString();
			} catch (Exception e) {
				// not a valid URI: treat the content as inline markup or script
				resourceType = "HTMLResource";
				
				// mimeType must be non-null on this path. A JavaScript MIME type wraps the
				// content in a script tag, and anything else is inserted as body markup.
				if (mimeType.startsWith("application/x-javascript") || mimeType.startsWith("application/javascript"))
					content = "<html><head></head><body style=\"margin: 0px; padding: 0px;\"><script type='text/javascript'>" + content + "</script></body></html>";
				else
					content = "<html><head></head><body style=\"margin: 0px; padding: 0px;\">" + content + "</body></html>";
	            url = content;
			}
		}
		else
			url = content;
		
		try {
			// Macros in the image address are replaced, and the image is stretched to fill a page
			// with no margin.
			if (resourceType.equals("StaticResource"))
				loadDataWithBaseURL("", "<html><body style=\"margin:0px; padding:0px;\"><img src=\"" + UrlMacros.replaceMacros(url) + "\"  style=\"width:100%; height:100%;\"></body></html>", "text/html", "utf-8", "");
			else if (resourceType.equals("HTMLResource"))
				loadDataWithBaseURL("", url, "text/html", "utf-8", "");
			else if (resourceType.equals("IFrameResource"))
				loadUrl(UrlMacros.replaceMacros(url));
		        
	
		}
		catch (Exception e) {
			setVisibility(GONE);
		}        
		
		setVisibility(VISIBLE);
	}
	 

	public void layoutAd (int containerWidth, int containerHeight, int webViewWidth, int webViewHeight, String align) {
		// Fits the ad into the full container width and a fifth of its height, keeps its ratio,
		// and centres it horizontally. For a 1280-by-720 container and a 320-by-50 ad, the target
		// height is 144, scaleY 2.88 and scaleX 4.0. The smaller scale, 2.88, gives 922 by 144, a
		// left margin of 179 and a top margin of 576, or 0 when align is "top".
		int targetAdHeight = (int) Math.round(containerHeight / 5d);
		
		double scaleY = targetAdHeight / (double) webViewHeight;
		double scaleX = containerWidth / (double) webViewWidth;
		
		double scale = scaleX;
		
		if (scaleY < scaleX)
			scale = scaleY;
			
		int adWidth = (int) Math.round(webViewWidth * scale);
		int adHeight = (int) Math.round(webViewHeight * scale); 
		
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, adHeight);
		params.leftMargin = (int) Math.round((containerWidth - adWidth) / 2d);
		params.topMargin = containerHeight - adHeight;
		
		if (align.equals("top"))
			params.topMargin = 0;
		
		setLayoutParams(params);
	}


	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		// A tap is reported on ACTION_UP. Returning true keeps every touch from the WebView's
		// own handling.
		if (motionevent.getAction() == MotionEvent.ACTION_UP && touchListener != null)
			touchListener.onTap();
	
		return true;
	}
}
