/*
 * Web client for the ad view. After each page finishes, it forces a transparent background and a
 * software layer. It reports any resource ending in mraid.js to an MraidListener instead of
 * passing it on. It sends every navigation to an external activity rather than loading it in the
 * view.
 */
package com.peltevel.android.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltevel.android.player.AdPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class AdWebViewClient extends WebViewClient {

	private MraidListener listener;

	public void setListener(MraidListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.setBackgroundColor(Color.TRANSPARENT);
		// The version check keeps the reflective setLayerType call off older platforms.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			enableLayerType(view);
		}
	}

	@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
	private void enableLayerType(WebView view) {
		try {
			Method onlyMethod = view.getClass().getMethod("setLayerType",
					new Class[] { Integer.TYPE, Paint.class });
			// Sets a software layer with a null Paint. A missing method is silently ignored; other
			// reflection failures only print a stack trace.
			onlyMethod.invoke(view,
					new Object[] { Integer.valueOf(View.LAYER_TYPE_SOFTWARE), null });
		} catch (NoSuchMethodException e) {
			// ignore
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// Case-insensitive suffix match with a fixed locale, so a URL ending in MRAID.JS also
		// matches whatever the device language.
		if (url.toLowerCase(Locale.ENGLISH).endsWith("mraid.js")) {
			if (listener != null) {
				listener.onMraidDetected();
			}
		} else {
			// Only non-MRAID resources reach the default handling.
			super.onLoadResource(view, url);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// Every URL, whatever its scheme, goes to the system as a view intent. Starting it from
		// the application context requires the new-task flag.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A link that no app handles is swallowed, and still counts as handled.
		try {
			AdPlayer.getAppContext().startActivity(i);
		} catch (ActivityNotFoundException e) {}
		return true;
	}
}
