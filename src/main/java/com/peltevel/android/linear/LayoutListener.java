/*
 * Runs when an overlay item finishes loading. It lays out the icon grid for the current video size
 * and offsets, then finds the tallest grid cell in the rows that the session's overlay position
 * uses. If that height takes more than the allowed percentage of the video height, every cell's
 * children are shrunk by a common ratio. It then stores the clip height on the session and calls
 * setDimensions with the unchanged video size.
 */
package com.peltevel.android.linear;

import com.peltevel.android.view.FinishListener;

class LayoutListener implements FinishListener {
	final OverlayPresenter presenter;
    
    LayoutListener(OverlayPresenter presenter) {
    	this.presenter = presenter;
    }

	@Override
	public void onFinish() {
		presenter.host.getIconGrid().layoutContent(presenter.host.getVideoWidth(), presenter.host.getVideoHeight(), presenter.host.getTopOffset(), presenter.host.getBottomOffset());
		
		// clipHeight stays 0 when no checked cell has a positive height. In that case nothing is
		// scaled and the session's clip height is left as it was.
		int clipHeight = 0;
		// "top" checks only the top row, "bottom" only the bottom row, and "overlay" all nine
		// cells. A null or any other position checks none.
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("top")) {
			if (presenter.host.getIconGrid().topLeft.getHeight() > 0) {
				clipHeight = presenter.host.getIconGrid().topLeft.getHeight();
			}
			if (presenter.host.getIconGrid().topCenter.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().topCenter.getHeight();
			}
			if (presenter.host.getIconGrid().topRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().topRight.getHeight();
			}
		}
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("bottom")) {
			if (presenter.host.getIconGrid().bottomLeft.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().bottomLeft.getHeight(); 
			}
			if (presenter.host.getIconGrid().bottomCenter.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().bottomCenter.getHeight();
			}
			if (presenter.host.getIconGrid().bottomRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().bottomRight.getHeight();
			}
		}
		if (presenter.host.getAdSession().getOverlayPosition() != null && presenter.host.getAdSession().getOverlayPosition().equals("overlay")) {
			if (presenter.host.getIconGrid().topLeft.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().topLeft.getHeight();
			}
			if (presenter.host.getIconGrid().topCenter.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().topCenter.getHeight();
			}
			if (presenter.host.getIconGrid().topRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().topRight.getHeight();
			}
			if (presenter.host.getIconGrid().middleLeft.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().middleLeft.getHeight();
			}
			if (presenter.host.getIconGrid().center.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().center.getHeight();
			}
			if (presenter.host.getIconGrid().middleRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().middleRight.getHeight();
			}
			if (presenter.host.getIconGrid().bottomLeft.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().bottomLeft.getHeight();
			}
			if (presenter.host.getIconGrid().bottomCenter.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().bottomCenter.getHeight();
			}
			if (presenter.host.getIconGrid().bottomRight.getHeight() > clipHeight) {
				clipHeight = presenter.host.getIconGrid().bottomRight.getHeight();
			}
		}
		if (clipHeight > 0) {
			// Requires a non-zero video height. The integer percentage truncates: a 100 px clip on
			// a 720 px video gives 13, which exceeds a limit of 10.
			if (clipHeight * 100 / presenter.host.getVideoHeight() > presenter.host.getAdSession().getMaxOverlayPercent()) {
				// Here the percentage is computed in double, so the same example gives 10 / 13.89,
				// about 0.72. That brings the tallest cell down to the limit.
				double clipRatio  = (double) presenter.host.getAdSession().getMaxOverlayPercent() / ((double) clipHeight * 100 / presenter.host.getVideoHeight());
				// All nine cells are scaled, whichever rows were measured, so items in unmeasured
				// rows shrink too.
				presenter.scaleLayout(presenter.host.getIconGrid().topLeft, clipRatio);
				presenter.scaleLayout(presenter.host.getIconGrid().topCenter, clipRatio);
				presenter.scaleLayout(presenter.host.getIconGrid().topRight, clipRatio);
				presenter.scaleLayout(presenter.host.getIconGrid().middleLeft, clipRatio);
				presenter.scaleLayout(presenter.host.getIconGrid().center, clipRatio);
				presenter.scaleLayout(presenter.host.getIconGrid().middleRight, clipRatio);
				presenter.scaleLayout(presenter.host.getIconGrid().bottomLeft, clipRatio);
				presenter.scaleLayout(presenter.host.getIconGrid().bottomCenter, clipRatio);
				presenter.scaleLayout(presenter.host.getIconGrid().bottomRight, clipRatio);
			}
			// The stored value is the height measured before scaling, not the scaled height.
			presenter.host.getAdSession().setClipHeight(clipHeight);
		}
		presenter.host.setDimensions(presenter.host.getVideoWidth(), presenter.host.getVideoHeight());
	}
}
