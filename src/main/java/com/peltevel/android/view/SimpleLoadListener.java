package com.peltevel.android.view;

/**
 * Runs the simple ad view's scaleAd script once its page reports ready.
 */
class SimpleLoadListener implements LoadListener {

	final SimpleAdView view;

	SimpleLoadListener(SimpleAdView view) {
		this.view = view;
	}

	@Override
	public void onPageReady() {
		view.invokeScaleAd();
	}
}
