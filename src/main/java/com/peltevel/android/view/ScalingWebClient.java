/*
 * Web view client that reports each finished page to an optional LoadListener, then makes the view
 * transparent and software-rendered. It sends tel: and sms: links to the dialer and messaging apps
 * instead of loading them.
 */
package com.peltevel.android.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltevel.android.player.AdPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScalingWebClient extends WebViewClient {
	private LoadListener listener;

	public void setPageReadyListener(LoadListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        // Called on every finished page, not only the first.
        if (listener != null)
        	listener.onPageReady();
        
        view.setBackgroundColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
        	setLayerTypeCompat(view);
        }
        
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setLayerTypeCompat(WebView view) {
		try {
		    // Looked up by reflection on the view's runtime class, with a null Paint. A missing
		    // method is ignored silently, and other failures are only printed.
		    Method m = view.getClass().getMethod("setLayerType", Integer.TYPE, Paint.class);
		    m.invoke(view, new Object[] { View.LAYER_TYPE_SOFTWARE, null });
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the link, even when no app takes the
        // intent and the ActivityNotFoundException is dropped. Other schemes return false and load
        // normally.
        boolean handled = true;
        
        if ( (Uri.parse(url).getScheme().equals("tel"))) {
        	try {
	        	Intent intent = new Intent(Intent.ACTION_DIAL);
	        	intent.setData(Uri.parse(url));
	        	// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
	        	// Activity.
	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	AdPlayer.getAppContext().startActivity(intent);
        	} catch (ActivityNotFoundException e) {}
        } else if ( (Uri.parse(url).getScheme().equals("sms"))) {
        	try {
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	        	
	        	int qPos = url.indexOf('?');
	        	
	        	String address = "";
	        	
	        	if (qPos == -1) {
	        		// substring(4) skips "sms:". For "sms:123?body=hi" the address is "123" and
	        		// the body extra is "hi". The body is read only when the query starts with
	        		// "body=".
	        		address = url.substring(4);
	        	} else {
	        		address = url.substring(4, qPos);
		        	String query = url.substring(qPos+1);
		        	
		        	if (query.startsWith("body=")) {
		        		intent.putExtra("sms_body", query.substring(5));
		        	}
	        	}
	        	
	        	intent.setData(Uri.parse("sms:" + address));
	        	intent.putExtra("address", address);
	        	intent.setType("vnd.android-dir/mms-sms");
	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	
	        	AdPlayer.getAppContext().startActivity(intent);
        	} catch (ActivityNotFoundException e) {}
        } else {
        	handled = false;
        }
        
        return handled;
    }

}
