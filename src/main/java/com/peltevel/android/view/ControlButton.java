/*
 * Clickable image button with a stock platform icon; it starts GONE until a caller shows it.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ControlButton extends ImageView {
	public ControlButton(Context ctx) {
		super(ctx);
		
		setClickable(true);	
		setImageResource(android.R.drawable.ic_notification_clear_all);
		setVisibility(GONE);
	}
	
	public void setPosition(int x, int y) {
		// Replaces any earlier layout params with wrap-content ones that place the button x, y
		// pixels from the parent's top-left corner. These margins place it only inside a
		// RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = x;
		params.topMargin = y;
		setLayoutParams(params);
		
		invalidate();
	}
}
