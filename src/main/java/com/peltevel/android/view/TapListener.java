package com.peltevel.android.view;

/**
 * Callback that AdWebView2 fires when a touch is released.
 */
public interface TapListener {
	public void onTap();
}
