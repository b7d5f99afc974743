/*
 * Extends the platform WebView so the hardware back key walks page history, then asks an optional
 * listener to close once no earlier page remains.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public class CloseableWebView extends WebView {

	private WebViewCloseListener closeListener;

	public CloseableWebView(Context context) {
		super(context);
	}
	
	public void setCloseListener(WebViewCloseListener closeListener) {
		this.closeListener = closeListener;
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key is consumed even when there is no listener, so it never reaches the
        // activity while this view is visible.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getVisibility() == VISIBLE) {
            if (canGoBack()) {
                goBack();
            } else if (closeListener != null) {
                closeListener.onClose();
            }
           return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
