package com.peltevel.android.linear;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final OverlayPresenter presenter;
	BackClickListener(OverlayPresenter presenter) {
		this.presenter = presenter;
	}
	
    @Override
    public void onClick(View v) {
    	// Compares with == on references, so it is true only when getMediaType returns the same
    	// "video" String instance.
    	if (presenter.host.getAdSession().getMediaType() == "video") {
			presenter.host.setPaused(true);
		}
		presenter.host.getCompanionView().bottomLeft.setVisibility(View.INVISIBLE);
		presenter.showCompanion();
	}
}
