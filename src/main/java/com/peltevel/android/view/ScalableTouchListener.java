/*
 * Forwards touch-down and touch-up events on a scalable ad view, together with its icon, to the
 * view's TouchListener. Every touch is consumed, even when no listener is set.
 */
package com.peltevel.android.view;

import android.view.MotionEvent;
import android.view.View;

class ScalableTouchListener implements View.OnTouchListener {

	final ScalableAdView view;

	ScalableTouchListener(ScalableAdView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (view.touchListener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.touchListener.onTouchUp(view.getView(), view.icon);
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.touchListener.onTouchDown(view.getView(), view.icon);
			}
		}
		return true;
	}
}
