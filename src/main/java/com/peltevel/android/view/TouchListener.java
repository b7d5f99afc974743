package com.peltevel.android.view;

import com.peltevel.android.player.VastIcon;

/**
 * Receives press and release events on a scalable ad, together with its icon.
 */
public interface TouchListener {

	public void onTouchUp(ScalableAdView view, VastIcon icon);

	public void onTouchDown(ScalableAdView view, VastIcon icon);
}
