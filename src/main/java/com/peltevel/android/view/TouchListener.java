package com.peltevel.android.view;

import com.peltevel.android.player.AdData;

public interface TouchListener {

	public void onTouchUp(ScalableAdView view, AdData ad);

	public void onTouchDown(ScalableAdView view, AdData ad);
}
