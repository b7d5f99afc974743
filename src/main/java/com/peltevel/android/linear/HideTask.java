package com.peltevel.android.linear;

/**
 * Delayed task that fades out the overlay items once the display time is over.
 */
class HideTask implements Runnable {
	final OverlayPresenter presenter;
    
    HideTask(OverlayPresenter presenter) {
    	this.presenter = presenter;
    }
    @Override
    public void run() {
    	presenter.hideItems();
    }
}
