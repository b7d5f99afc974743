package com.peltevel.android.linear;

import com.peltevel.android.player.TrackingCallbacks;

/**
 * Maps the player's tracking events to presenter actions; the method names do not match the
 * presenter methods they call.
 */
class HostListener implements TrackingCallbacks {
	final OverlayPresenter presenter;
    
    HostListener(OverlayPresenter presenter) {
    	this.presenter = presenter;
    }

	@Override
	public void onImpression() {
		presenter.populateItems();
	}

	@Override
	public void onFirstQuartile() {
		presenter.clearAdView();
	}

	@Override
	public void onMidpoint() {
		presenter.showItems();
	}

	@Override
	public void onThirdQuartile() {
		presenter.populateCards();
	}

	@Override
	public void onComplete() {
		presenter.resetCompanionView();
	}
}
