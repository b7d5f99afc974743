/*
 * Shows a text caption over a plain background view, and keeps the background the same size as the
 * caption. setCaptionPlacement pins both views to one corner. updateBackground runs at
 * construction and on each size change. The view starts INVISIBLE, and callers style it through
 * getTextView and getBackgroundView.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BannerAdView extends RelativeLayout {
	private View background;
	private TextView caption;

	public BannerAdView(Context ctx) {
		super(ctx);
		// Added before the caption so it is drawn behind it.
		background = new View(ctx);
		addView(background);
		
		caption = new TextView(ctx);
		addView(caption);
		
		setVisibility(INVISIBLE);
		
		updateBackground();
	}

	public void setCaptionPlacement(String placeY, String placeX) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) caption.getLayoutParams();
		RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) background.getLayoutParams();
		
		int padL = 0;
		int padR = 4;
		int padB;
		int padT;
		
		// Any placeY other than "top" counts as bottom, and any placeX other than "left" counts as
		// right. The 4-pixel padding goes on the sides facing inward: "top", "left" gives padding
		// (0, 0, 4, 4), and "bottom", "right" gives (4, 4, 0, 0).
		if (placeY.equals("top")) {
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			padB = 4;
			padT = 0;
		} else {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			padB = 0;
			padT = 4;
		}
		
		if (placeX.equals("left")) {
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			bgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		}  else {
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			padR = 0;
			padL = 4;
		}
		
		caption.setPadding(padL, padT, padR, padB);
		
		caption.setLayoutParams(params);
		background.setLayoutParams(bgParams);
	}

	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		updateBackground();
	}
	
	public void updateBackground() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) background.getLayoutParams();
		// Uses the caption's size from its last layout, so before the first layout the background
		// is 0 by 0.
		params.height = caption.getHeight();
		params.width = caption.getWidth();
		
		background.setLayoutParams(params);
	}

	public TextView getTextView() {
		return caption;
	}
	
	public View getBackgroundView() {
		return background;
	}
}
