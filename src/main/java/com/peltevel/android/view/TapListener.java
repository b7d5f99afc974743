package com.peltevel.android.view;

/**
 * Callback that OverlayAdView fires when a touch is released.
 */
public interface TapListener {
	public void onTap();
}
