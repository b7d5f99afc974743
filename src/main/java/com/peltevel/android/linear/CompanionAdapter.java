/*
 * Forwards each companion callback from the player to exactly one OverlayPresenter method and
 * keeps no state of its own. Icon callbacks go to populateItems, clearAdView and showItems, and
 * card callbacks go to populateCards and resetCompanionView.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.CompanionCallbacks;

/**
 * Maps the player's companion callbacks to presenter actions.
 */
class CompanionAdapter implements CompanionCallbacks {
	final OverlayPresenter presenter;
    
    CompanionAdapter(OverlayPresenter presenter) {
    	this.presenter = presenter;
    }

	@Override
	public void onShowIcons() {
		presenter.populateItems();
	}

	@Override
	public void onClearIcons() {
		presenter.clearAdView();
	}

	@Override
	public void onFadeInIcons() {
		presenter.showItems();
	}

	@Override
	public void onShowCards() {
		presenter.populateCards();
	}

	@Override
	public void onClearCards() {
		presenter.resetCompanionView();
	}
}
