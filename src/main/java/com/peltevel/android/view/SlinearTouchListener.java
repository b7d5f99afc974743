/*
 * Reports each finger lift on the ad view as a tap to its touch listener, if one is set, and
 * consumes every touch event.
 */
package com.peltevel.android.view;

import android.view.MotionEvent;
import android.view.View;

class SlinearTouchListener implements View.OnTouchListener {

	final OISlinearAdView view;

	SlinearTouchListener(OISlinearAdView adview) {
		view = adview;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				&& this.view.touchListener != null) {
			this.view.touchListener.onTap();
		}
		return true;
	}
}
