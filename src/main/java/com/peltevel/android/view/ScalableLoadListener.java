/*
 * On page ready, notifies the finish listener, if one is set, and then runs the view's scaleAd
 * script.
 */
package com.peltevel.android.view;

class ScalableLoadListener implements LoadListener {

	final ScalableAdView view;

	ScalableLoadListener(ScalableAdView view) {
		this.view = view;
	}

	@Override
	public void onPageReady() {
		if (view.finishListener != null) {
			view.finishListener.onFinish();
		}
		view.invokeScaleAd();
	}
}
