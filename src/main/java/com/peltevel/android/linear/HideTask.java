package com.peltevel.android.linear;

/**
 * Delayed task that fades out the skip button once the display time is over.
 */
class HideTask implements Runnable {
	final OverlayPresenter presenter;
    
    HideTask(OverlayPresenter presenter) {
    	this.presenter = presenter;
    }
    @Override
    public void run() {
    	presenter.onThirdQuartile();
    }
}
