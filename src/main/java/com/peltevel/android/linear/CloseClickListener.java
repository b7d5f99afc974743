package com.peltevel.android.linear;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final OverlayPresenter presenter;
    
    CloseClickListener(OverlayPresenter presenter) {
    	this.presenter = presenter;
    }
    
    @Override
    public void onClick(View v) {
		// Hides the companion layouts and shows the back button again, so the companion can be
		// reopened later.
		presenter.hideCompanion();
    	presenter.host.getCompanionView().bottomLeft.setVisibility(View.VISIBLE);
		// Compared by reference; playback resumes only when getMediaType returns the same "video"
		// instance.
		if (presenter.host.getAdSession().getMediaType() == "video") {
			presenter.host.resumeLinear(true);
		}
    }
}
