/*
 * Video view that fits playback into a caller-given box at a pixel offset inside a RelativeLayout.
 * setBounds stores the box and fixes the surface size, and setOriginalSize gives the video's own
 * size. onMeasure combines the two under the chosen DisplayMode, writes the centring margin plus
 * offset into the layout params, and measures to the fitted size. Start, pause and regained window
 * focus are reported to the optional PlaybackListener.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class OISlinearAdView extends VideoView {
	/**
	 * How onMeasure fits the video into the bounds: scaled with its aspect ratio kept, stretched to
	 * the bounds, or at its original size.
	 */
	public enum DisplayMode {
		ORIGINAL_SCALED, SCALED_NOASPECT, ORIGINAL_UNSCALED
	}

	private int offsetX = 0;
	private int offsetY = 0;
	private int width = 0;
	private int height = 0;
	private int originalWidth = 0;
	private int originalHeight = 0;
	private boolean resizeable = true;
	
	private DisplayMode screenMode = DisplayMode.ORIGINAL_SCALED;
	
	
	VideoTapListener touchListener;
	PlaybackListener stateListener;

	public OISlinearAdView(Context ctx) {
		super(ctx);
		
		initView();
		initListeners();
	}
	
	private void initView() {
		setBounds(0,0,0,0);
		setClickable(true);	
		bringToFront();
		setVisibility(INVISIBLE);
		setId(111);
	}
	
	private void initListeners() {
		setOnTouchListener(new SlinearTouchListener(this));      
		setOnCompletionListener(new SlinearCompletionListener(this));
	}

	public void setBounds(int width, int height, int offsetX, int offsetY) {
		// While resizeable is false the call is ignored and the last box stays.
		if (resizeable) {
			this.width = width;
			this.height = height;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			getHolder().setFixedSize(width, height);
			requestLayout();
			invalidate();
		}
	}
	
	public void setOriginalSize(int width, int height) {
		this.originalWidth = width;
		this.originalHeight = height;
	}
	
    public void setTouchListener(VideoTapListener listener) {
    	this.touchListener = listener;
    }
    
    public void setStateListener(PlaybackListener listener) {
    	this.stateListener = listener;
    }

	public boolean isResizeable() {
		return resizeable;
	}

	public void setResizeable(boolean resizeable) {
		this.resizeable = resizeable;
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Until both the box and the video size are positive, the view measures to the stored box
    	// and ignores the parent's specs. The box is 0 by 0 at first.
    	if (width > 0 && height > 0 && originalWidth > 0 && originalHeight > 0) {
    		int marginTop = 0;
    		int marginLeft = 0;
    		int actualWidth = 1;
    		int actualHeight = 1;
    		
    		if (screenMode == DisplayMode.ORIGINAL_SCALED) {
    			double targetAspect = width / (double) height;
    			double videoAspect = originalWidth / (double) originalHeight;
    			// Keeps the aspect ratio and centres the video on the spare axis. For a
    			// 1000-by-500 box and a 640-by-480 video, 1.33 < 2.0, so the width is round(640 /
    			// 480 * 500) = 667 and the height 500. The left margin is (1000 - 667) / 2 = 166
    			// in integer division.
    			if (videoAspect < targetAspect) {
    				actualWidth = (int) Math.round(originalWidth / (double) originalHeight * height);
        			actualHeight = height;
        			marginLeft = Math.round((width - actualWidth) / 2);
    			}
    			else {
        			// Here the video is at least as wide in ratio as the box. A 640-by-480 box
        			// with a 1280-by-720 video gives 640 by 360, with a top margin of 60.
        			actualWidth = width;
        			actualHeight = (int) Math.round(originalHeight / (double) originalWidth * width);
    				marginTop = Math.round((height - actualHeight) / 2);
    			}
    				
    		} else if (screenMode == DisplayMode.SCALED_NOASPECT) {
    			actualWidth = width;
    			actualHeight = height;
    		} else if (screenMode == DisplayMode.ORIGINAL_UNSCALED) {
    			// The video's own size with no centring margin, only the offset.
    			actualWidth = originalWidth;
    			actualHeight = originalHeight;
    		}
    		

    		// The cast requires a RelativeLayout parent with layout params already set.
    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			params.leftMargin = marginLeft + offsetX;
			params.topMargin = marginTop + offsetY;
			
			setLayoutParams(params);
			setMeasuredDimension(actualWidth, actualHeight);
			
    	} else {
        	setMeasuredDimension(width, height);
    	}    	
    }

	public void setScreenMode(DisplayMode screenMode) {
		this.screenMode = screenMode;
	}

	@Override
	public void pause() {
		super.pause();
		
		if (stateListener != null)
			stateListener.onPause();
	}

	@Override
	public void start() {
		super.start();
		if (stateListener != null)
			stateListener.onStart();
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus) {
			if (stateListener != null)
				stateListener.onWindowFocusGained();
		}
	}
}
