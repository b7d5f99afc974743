/*
 * A translucent overlay with a full-size dim backdrop and three containers: one at the
 * bottom-left, one centered and stacked vertically, and one at the bottom-right. Unlike the grid,
 * it places them with RelativeLayout rules. After each layout it resizes the image buttons in the
 * center column so they fit the height. It starts hidden, and only the bottom-left container
 * starts visible. reset rebuilds all four containers.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdOverlayLayout extends RelativeLayout {
	/**
	 * Stored only; no method in this class calls it.
	 */
	private AdClickListener clickListener;

	private Context context;
	private int layoutWidth;
	private int layoutHeight;
	public LinearLayout overlay;
	public LinearLayout bottomLeft;
	public LinearLayout center;
	public LinearLayout bottomRight;

	public AdOverlayLayout(Context ctx) {
		super(ctx);
		context = ctx;
		layoutWidth = 0;
		layoutHeight = 0;
		setVisibility(View.INVISIBLE);
		createViews();
	}

	public void setClickListener(AdClickListener click) {
		clickListener = click;
	}

	/**
	 * Sizes the overlay the same way as the grid: the height minus both offsets, with topOffset as
	 * the top margin. It then applies the placement rules and rescales the center items. If width
	 * or height is not positive, nothing changes.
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
			positionViews();
			scaleChildren();
		}
	}

	private void createViews() {
		overlay = new LinearLayout(context);
		// An alpha of 128 out of 255 gives a roughly half-transparent black backdrop.
		overlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
		overlay.setVisibility(View.INVISIBLE);
		addView(overlay);
		bottomLeft = new LinearLayout(context);
		bottomLeft.setVisibility(View.VISIBLE);
		addView(bottomLeft);
		center = new LinearLayout(context);
		center.setOrientation(LinearLayout.VERTICAL);
		center.setVisibility(View.INVISIBLE);
		addView(center);
		bottomRight = new LinearLayout(context);
		bottomRight.setOrientation(LinearLayout.HORIZONTAL);
		bottomRight.setVisibility(View.INVISIBLE);
		addView(bottomRight);
	}

	/**
	 * Uses rules relative to the parent rather than computed margins, so placement follows each
	 * child's own size without needing a second pass.
	 */
	private void positionViews() {
		RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(overlayParams);
		RelativeLayout.LayoutParams bottomLeftParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomLeftParams.addRule(ALIGN_PARENT_BOTTOM);
		bottomLeftParams.addRule(ALIGN_PARENT_LEFT);
		bottomLeft.setLayoutParams(bottomLeftParams);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerParams.addRule(CENTER_IN_PARENT);
		center.setLayoutParams(centerParams);
		RelativeLayout.LayoutParams bottomRightParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomRightParams.addRule(ALIGN_PARENT_BOTTOM);
		bottomRightParams.addRule(ALIGN_PARENT_RIGHT);
		bottomRight.setLayoutParams(bottomRightParams);
	}

	/**
	 * Gives every ImageButtonView in the center column 45% of the overlay width. Its height is the
	 * overlay height divided evenly among all center children (integer division) minus 20, capped
	 * at 95. Example: height 400 with 3 children gives 133 - 20 = 113, capped to 95; width 800
	 * gives 360. Children of other types still count in the split but are not resized.
	 */
	private void scaleChildren() {
		int numItems = center.getChildCount();
		if (numItems > 0) {
			float standardSize = 20.0f;
			float maxButtonSize = 95.0f;
			float smallerButtonSize = layoutHeight / numItems - standardSize;
			float scaledDown;
			float scaledScaledDown;
			int scaledWidth;
			if (smallerButtonSize > maxButtonSize) {
				smallerButtonSize = maxButtonSize;
			}
			if ((smallerButtonSize + standardSize) * numItems >= layoutHeight) {
				scaledDown = (float) (layoutHeight - layoutHeight * 0.25);
				scaledScaledDown = (float) (standardSize - standardSize * 0.5);
			}
			scaledWidth = (int) (layoutWidth * 0.45);
			for (int index = 0; index < numItems; index++) {
				View itemView = center.getChildAt(index);
				if (itemView instanceof ImageButtonView) {
					((ImageButtonView) itemView).setSize(scaledWidth,
							(int) smallerButtonSize);
				}
			}
		}
	}

	/**
	 * Recreates the four containers with their initial visibility; the public fields then point to
	 * the new views.
	 */
	public void reset() {
		removeAllViews();
		createViews();
	}
}
