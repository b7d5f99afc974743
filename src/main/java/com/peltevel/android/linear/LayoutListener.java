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
		presenter.host.getSkipButtonView().setVideoBounds(presenter.host.getVideoWidth(), presenter.host.getVideoHeight(), presenter.host.getTopOffset(), presenter.host.getBottomOffset());
		
		int clipHeight = 0;
		// With "top", only the top row counts toward clipHeight; with "bottom", only the bottom
		// row; with "overlay", all nine slots. Any other position leaves it at 0.
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("top")) {
			if (presenter.host.getSkipButtonView().leftTop.getHeight() > 0) {
				clipHeight = presenter.host.getSkipButtonView().leftTop.getHeight();
			}
			if (presenter.host.getSkipButtonView().centerTop.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().centerTop.getHeight();
			}
			if (presenter.host.getSkipButtonView().rightTop.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().rightTop.getHeight();
			}
		}
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("bottom")) {
			if (presenter.host.getSkipButtonView().leftBottom.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().leftBottom.getHeight(); 
			}
			if (presenter.host.getSkipButtonView().centerBottom.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().centerBottom.getHeight();
			}
			if (presenter.host.getSkipButtonView().rightBottom.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().rightBottom.getHeight();
			}
		}
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("overlay")) {
			if (presenter.host.getSkipButtonView().leftTop.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().leftTop.getHeight();
			}
			if (presenter.host.getSkipButtonView().centerTop.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().centerTop.getHeight();
			}
			if (presenter.host.getSkipButtonView().rightTop.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().rightTop.getHeight();
			}
			if (presenter.host.getSkipButtonView().leftMiddle.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().leftMiddle.getHeight();
			}
			if (presenter.host.getSkipButtonView().centerMiddle.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().centerMiddle.getHeight();
			}
			if (presenter.host.getSkipButtonView().rightMiddle.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().rightMiddle.getHeight();
			}
			if (presenter.host.getSkipButtonView().leftBottom.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().leftBottom.getHeight();
			}
			if (presenter.host.getSkipButtonView().centerBottom.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().centerBottom.getHeight();
			}
			if (presenter.host.getSkipButtonView().rightBottom.getHeight() > clipHeight) {
				clipHeight = presenter.host.getSkipButtonView().rightBottom.getHeight();
			}
		}
		// When nothing has been laid out yet, the clip height stays as clearAdView left it.
		if (clipHeight > 0) {
			// Integer percentage of the video height. For example, a clip of 120 on a 480-high
			// video is 25%, and with a maximum of 20 every slot is scaled by 20/25 = 0.8.
			if (clipHeight * 100 / presenter.host.getVideoHeight() > presenter.host.getAdSession().getMaxOverlayPercent()) {
				double clipRatio  = (double) presenter.host.getAdSession().getMaxOverlayPercent() / ((double) clipHeight * 100 / presenter.host.getVideoHeight());
				presenter.scaleLayout(presenter.host.getSkipButtonView().leftTop, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().centerTop, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().rightTop, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().leftMiddle, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().centerMiddle, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().rightMiddle, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().leftBottom, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().centerBottom, clipRatio);
				presenter.scaleLayout(presenter.host.getSkipButtonView().rightBottom, clipRatio);
			}
			// The height is stored unscaled, even after the slots have been shrunk.
			presenter.host.getAdSession().setClipHeight(clipHeight);
		}
		presenter.host.setDimensions(presenter.host.getVideoWidth(), presenter.host.getVideoHeight());
	}
}
