/*
 * Handles a tap on the companion view itself by pausing when the media type is the same "video"
 * instance, hiding the back button and fading the companion in.
 */
package com.peltevel.android.linear;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {
	final OverlayPresenter presenter;
    
    OverlayClickListener(OverlayPresenter presenter) {
    	this.presenter = presenter;
    }
	
    @Override
    public void onClick(View v) {
    	if (presenter.host.getAdSession().getMediaType() == "video") {
			presenter.host.setPaused(true);
		}
		presenter.host.getCompanionView().bottomLeft.setVisibility(View.INVISIBLE);
		presenter.showCompanion();
    }
}
