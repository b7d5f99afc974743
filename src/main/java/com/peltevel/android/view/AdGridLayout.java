/*
 * Builds a 3x3 grid of empty horizontal cells inside a RelativeLayout that callers fill and show.
 * layoutContent sizes the grid to the space between two offsets and then places each cell with
 * margins taken from the cell's current size. reset replaces all nine cells with fresh empty ones,
 * and notifyAction forwards action strings to the registered listener.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdGridLayout extends RelativeLayout {

	/**
	 * Receives the actions passed to notifyAction; while it is null, actions are dropped.
	 */
	private ActionListener clickListener;

	private Context context;
	/**
	 * Grid size in pixels, set by layoutContent; both stay 0 until it is called with a positive
	 * width and height.
	 */
	private int layoutWidth;
	private int layoutHeight;
	/**
	 * Each group of three public fields is one column of the grid (left, center, right), listed
	 * top to bottom; callers add their content to these cells.
	 */
	public LinearLayout topLeft;
	public LinearLayout middleLeft;
	public LinearLayout bottomLeft;

	public LinearLayout topCenter;
	public LinearLayout center;
	public LinearLayout bottomCenter;

	public LinearLayout topRight;
	public LinearLayout middleRight;
	public LinearLayout bottomRight;

	public AdGridLayout(Context ctx) {
		super(ctx);
		context = ctx;
		layoutWidth = 0;
		layoutHeight = 0;
		// Nothing in this class makes the grid visible again; the owner must show it.
		setVisibility(View.INVISIBLE);
		createCells();
	}

	public void setClickListener(ActionListener click) {
		clickListener = click;
	}

	public void notifyAction(String action) {
		if (clickListener != null) {
			clickListener.onAction(action);
		}
	}

	/**
	 * Sizes the grid to the full width and to the height left after both offsets, places it
	 * topOffset pixels down, and then re-places the cells. Example: width 800, height 600 and
	 * offsets 50 and 30 give an 800x520 grid with a top margin of 50. If width or height is not
	 * positive, nothing changes.
	 */
	public void layoutContent(int width, int height, int topOffset,
			int bottomOffset) {
		if ((width > 0) && (height > 0)) {
			layoutWidth = width;
			layoutHeight = (height - topOffset - bottomOffset);
			RelativeLayout.LayoutParams overlayLayoutParams = new RelativeLayout.LayoutParams(
					layoutWidth, layoutHeight);
			overlayLayoutParams.leftMargin = 0;
			overlayLayoutParams.topMargin = (0 + topOffset);
			setLayoutParams(overlayLayoutParams);
			positionCells();
		}
	}

	/**
	 * Creates nine empty horizontal cells. Positions come only from margins, so the order of
	 * addView affects only which cell draws on top.
	 */
	private void createCells() {
		topLeft = new LinearLayout(context);
		topLeft.setOrientation(LinearLayout.HORIZONTAL);
		addView(topLeft);
		middleLeft = new LinearLayout(context);
		middleLeft.setOrientation(LinearLayout.HORIZONTAL);
		addView(middleLeft);
		bottomLeft = new LinearLayout(context);
		bottomLeft.setOrientation(LinearLayout.HORIZONTAL);
		addView(bottomLeft);
		topCenter = new LinearLayout(context);
		topCenter.setOrientation(LinearLayout.HORIZONTAL);
		addView(topCenter);
		center = new LinearLayout(context);
		center.setOrientation(LinearLayout.HORIZONTAL);
		addView(center);
		bottomCenter = new LinearLayout(context);
		bottomCenter.setOrientation(LinearLayout.HORIZONTAL);
		addView(bottomCenter);
		topRight = new LinearLayout(context);
		topRight.setOrientation(LinearLayout.HORIZONTAL);
		addView(topRight);
		middleRight = new LinearLayout(context);
		middleRight.setOrientation(LinearLayout.HORIZONTAL);
		addView(middleRight);
		bottomRight = new LinearLayout(context);
		bottomRight.setOrientation(LinearLayout.HORIZONTAL);
		addView(bottomRight);
	}

	/**
	 * Places each cell with absolute margins computed from the cell's current width and height. A
	 * cell that has not been measured counts as size 0, so its top-left corner, not its middle,
	 * lands on the anchor point until a later call.
	 */
	private void positionCells() {
		RelativeLayout.LayoutParams topLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		topLeftParams.leftMargin = 0;
		topLeftParams.topMargin = 0;
		topLeft.setLayoutParams(topLeftParams);

		RelativeLayout.LayoutParams middleLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		middleLeftParams.leftMargin = 0;
		// Vertical centering. Example: a height of 520 and a 41-pixel cell give (520 - 41) / 2 =
		// 239.5, which rounds to 240.
		middleLeftParams.topMargin = ((int) Math
				.round((layoutHeight - middleLeft.getHeight()) / 2.0d));
		middleLeft.setLayoutParams(middleLeftParams);

		RelativeLayout.LayoutParams bottomLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomLeftParams.leftMargin = 0;
		// Bottom alignment: the top margin is the grid height minus the cell height.
		bottomLeftParams.topMargin = layoutHeight - bottomLeft.getHeight();
		bottomLeft.setLayoutParams(bottomLeftParams);

		RelativeLayout.LayoutParams topCenterParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Horizontal centering uses the same rounding on the width.
		topCenterParams.leftMargin = ((int) Math
				.round((layoutWidth - topCenter.getWidth()) / 2.0d));
		topCenterParams.topMargin = 0;
		topCenter.setLayoutParams(topCenterParams);

		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.leftMargin = ((int) Math
				.round((layoutWidth - center.getWidth()) / 2.0d));
		centerParams.topMargin = ((int) Math
				.round((layoutHeight - center.getHeight()) / 2.0d));
		center.setLayoutParams(centerParams);

		RelativeLayout.LayoutParams bottomCenterParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomCenterParams.leftMargin = ((int) Math
				.round((layoutWidth - bottomCenter.getWidth()) / 2.0d));
		bottomCenterParams.topMargin = layoutHeight - bottomCenter.getHeight();
		bottomCenter.setLayoutParams(bottomCenterParams);

		RelativeLayout.LayoutParams topRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right alignment: the left margin is the grid width minus the cell width.
		topRightParams.leftMargin = layoutWidth - topRight.getWidth();
		topRightParams.topMargin = 0;
		topRight.setLayoutParams(topRightParams);

		RelativeLayout.LayoutParams middleRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		middleRightParams.leftMargin = layoutWidth - middleRight.getWidth();
		middleRightParams.topMargin = ((int) Math
				.round((layoutHeight - middleRight.getHeight()) / 2.0d));
		middleRight.setLayoutParams(middleRightParams);

		RelativeLayout.LayoutParams bottomRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomRightParams.leftMargin = layoutWidth - bottomRight.getWidth();
		bottomRightParams.topMargin = layoutHeight - bottomRight.getHeight();
		bottomRight.setLayoutParams(bottomRightParams);
	}

	/**
	 * Discards every cell along with its contents and creates fresh ones. Callers must re-read the
	 * public fields afterwards. The new cells sit at the top-left until the next layoutContent.
	 */
	public void reset() {
		removeAllViews();
		createCells();
	}
}
