package com.peltevel.android.linear;

import com.peltevel.android.view.FinishListener;

class LayoutListener implements FinishListener {
	final OverlayPresenter presenter;
    
    LayoutListener(OverlayPresenter presenter) {
    	this.presenter = presenter;
    }

	@Override
	public void onFinish() {
		// Runs when an item finishes loading, so the clip height is worked out again from the
		// heights currently laid out.
		presenter.host.getSkipButtonView().layoutContent(presenter.host.getVideoWidth(), presenter.host.getVideoHeight(), presenter.host.getTopOffset(), presenter.host.getBottomOffset());
		
		int clipHeight = 0;
		// With "top", only the top row counts toward clipHeight; with "bottom", only the bottom
		// row; with "overlay", all nine slots. Any other position leaves it at 0.
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("top")) {
			if (presenter.host.getSkipButtonView().topLeft.getHeight() > 0) {
				clipHeight = presenter.host.getSkipButtonView().topLeft.getHeight();
			}
			if (presenter.host.getSkipButtonView().topCenter.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().topCenter.getHeight();
			}
			if (presenter.host.getSkipButtonView().topRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().topRight.getHeight();
			}
		}
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("bottom")) {
			if (presenter.host.getSkipButtonView().bottomLeft.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().bottomLeft.getHeight(); 
			}
			if (presenter.host.getSkipButtonView().bottomCenter.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().bottomCenter.getHeight();
			}
			if (presenter.host.getSkipButtonView().bottomRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().bottomRight.getHeight();
			}
		}
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("overlay")) {
			if (presenter.host.getSkipButtonView().topLeft.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().topLeft.getHeight();
			}
			if (presenter.host.getSkipButtonView().topCenter.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().topCenter.getHeight();
			}
			if (presenter.host.getSkipButtonView().topRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().topRight.getHeight();
			}
			if (presenter.host.getSkipButtonView().middleLeft.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().middleLeft.getHeight();
			}
			if (presenter.host.getSkipButtonView().center.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().center.getHeight();
			}
			if (presenter.host.getSkipButtonView().middleRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().middleRight.getHeight();
			}
			if (presenter.host.getSkipButtonView().bottomLeft.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().bottomLeft.getHeight();
			}
			if (presenter.host.getSkipButtonView().bottomCenter.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().bottomCenter.getHeight();
			}
			if (presenter.host.getSkipButtonView().bottomRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().bottomRight.getHeight();
			}
		}
		// When nothing has been laid out yet, the clip height stays as clearAdView left it.
		if (clipHeight > 0) {
			// Integer percentage of the video height. For example, a clip of 120 on a 480-high
			// video is 25%, and with a maximum of 20 every slot is scaled by 20/25 = 0.8.
			if (clipHeight * 100 / presenter.host.getVideoHeight() > presenter.host.getAdSession().getMaxOverlayPercent()) {
				double clipRatio  = (double) presenter.host.getAdSession().getMaxOverlayPercent() / ((double) clipHeight * 100 / presenter.host.getVideoHeight());
				presenter.scaleLayout(presenter.host.getSkipButtonView().topLeft, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().topCenter, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().topRight, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().middleLeft, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().center, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().middleRight, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().bottomLeft, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().bottomCenter, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().bottomRight, clipRatio);
			}
			// The height is stored unscaled, even after the slots have been shrunk.
			presenter.host.getAdSession().setClipHeight(clipHeight);
		}
		presenter.host.setDimensions(presenter.host.getVideoWidth(), presenter.host.getVideoHeight());
	}
}
