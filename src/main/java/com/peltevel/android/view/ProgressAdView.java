/*
 * A labelled progress bar in one RelativeLayout. A background sized to the text sits under a fill
 * whose width is the progress percentage of the text width. All three children are aligned
 * together at the top or bottom. Their sizes are recomputed when the view resizes and when
 * progress changes. The view starts invisible.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProgressAdView extends RelativeLayout {
	private View backgroundView;
	private View progressView;
	private TextView textView;
	private int progress = 0;

	public ProgressAdView(Context context) {
		super(context);
		backgroundView = new View(context);
		addView(backgroundView);
		progressView = new View(context);
		progressView.setVisibility(View.INVISIBLE);
		addView(progressView);
		textView = new TextView(context);
		addView(textView);
		this.setVisibility(View.INVISIBLE);
		// Runs before any layout, so the text has size 0 and the background and fill start at 0x0
		// until onSizeChanged.
		updateBackgroundSize();
		updateProgressSize();
	}

	/**
	 * Adds a top or bottom alignment rule to all three children; any value other than "top" means
	 * bottom, and a null value throws at equals.
	 */
	public void setAlignment(String alignment) {
		RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textView
				.getLayoutParams();
		RelativeLayout.LayoutParams progressViewParams = (RelativeLayout.LayoutParams) progressView
				.getLayoutParams();
		RelativeLayout.LayoutParams backgroundViewParams = (RelativeLayout.LayoutParams) backgroundView
				.getLayoutParams();
		if (alignment.equals("top")) {
			textParams.addRule(ALIGN_PARENT_TOP);
			progressViewParams.addRule(ALIGN_PARENT_TOP);
			backgroundViewParams.addRule(ALIGN_PARENT_TOP);
		} else {
			textParams.addRule(ALIGN_PARENT_BOTTOM);
			progressViewParams.addRule(ALIGN_PARENT_BOTTOM);
			backgroundViewParams.addRule(ALIGN_PARENT_BOTTOM);
		}
		textView.setLayoutParams(textParams);
		progressView.setLayoutParams(progressViewParams);
		backgroundView.setLayoutParams(backgroundViewParams);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The text width follows the new view width. The background and fill are then resized from
		// the text's current size.
		textView.setWidth(w);
		updateBackgroundSize();
		updateProgressSize();
	}

	public void updateBackgroundSize() {
		RelativeLayout.LayoutParams backgroundLayoutParams = (RelativeLayout.LayoutParams) backgroundView
				.getLayoutParams();
		// The background covers exactly the text's current bounds.
		backgroundLayoutParams.height = textView.getHeight();
		backgroundLayoutParams.width = textView.getWidth();
		backgroundView.setLayoutParams(backgroundLayoutParams);
	}

	private void updateProgressSize() {
		RelativeLayout.LayoutParams progressViewLayoutParams = (RelativeLayout.LayoutParams) progressView
				.getLayoutParams();
		// Example: text 300 pixels wide at progress 40 gives 300 / 100 * 40 = 120 pixels. Zero or
		// negative progress hides the fill. Values above 100 are not clamped, so 150 gives 450.
		if (progress > 0) {
			progressViewLayoutParams.width = (int) Math
					.round(((textView.getWidth() / 100.0) * progress));
			progressView.setVisibility(View.VISIBLE);
		} else {
			progressView.setVisibility(View.INVISIBLE);
		}
		progressViewLayoutParams.height = textView.getHeight();
		progressView.setLayoutParams(progressViewLayoutParams);
	}

	public TextView getTextView() {
		return textView;
	}

	public View getBackgroundView() {
		return backgroundView;
	}

	public View getProgressView() {
		return progressView;
	}

	/**
	 * Stores the percentage and resizes the fill at once.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		updateProgressSize();
	}
}
