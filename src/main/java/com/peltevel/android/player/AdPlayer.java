/*
 * Runs ads inside a host RelativeLayout. The constructor stacks the ad views in that container and
 * wires small listener classes that call back into the player. setSlotType picks the slot's URL
 * queue, playNextAd pops one URL into a fresh AdController, and onPrepared or startSlotPlayback
 * then call setPlayState, which shows a video, a VPAID/MRAID or display web view, or an overlay.
 * When the queue runs out or the per-slot cap is hit, the player goes idle and tells the host
 * callback to start, resume or end content. adSession, slotType, pendingAds and the static
 * appContext and adInfo are shared with those listener classes.
 */
package com.peltevel.android.player;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.peltevel.android.AdListener;
import com.peltevel.android.linear.FallbackController;
import com.peltevel.android.linear.LinearListener;
import com.peltevel.android.net.Logger;
import com.peltevel.android.net.ResettableCountDown;
import com.peltevel.android.view.AdDialogHelper;
import com.peltevel.android.view.AdGridLayout;
import com.peltevel.android.view.AdOverlayLayout;
import com.peltevel.android.view.AdWebView;
import com.peltevel.android.view.BannerAdView;
import com.peltevel.android.view.ControlButton;
import com.peltevel.android.view.OISlinearAdView;
import com.peltevel.android.view.OverlayAdView;
import com.peltevel.android.view.ProgressAdView;
import com.peltevel.android.view.SimpleAdView;
import com.peltevel.android.view.VpaidWebView;
import com.peltevel.android.view.WebBrowserPanel;

import java.util.HashMap;

public class AdPlayer {
    
	/**
	 * Raw map from slot name to the number of ads started in it. resetPlayCounts seeds only
	 * "preroll", "midroll" and "postroll" at 0, onAdStart increments the current slot's entry, and
	 * playNextAd compares it with getMaxAds.
	 */
	private HashMap slotPlayCounts;
	
	/* listeners */
	private MarkerInterface overlayListener;
	CompanionCallbacks companionListener;
	private DisplayViewCallbacks displayViewListener;
	private VpaidViewCallbacks vpaidViewListener;
	private ButtonCallbacks buttonListener;
	StateCallbacks stateListener;
	VisibilityCallbacks visibilityListener;
	ProgressCallbacks progressListener;
	OverlayTimerCallbacks overlayTimerListener;
	
	/* containers */
	private AdOverlayLayout companionView;
	private AdGridLayout iconGrid;
	private BannerAdView bannerView;
	private ProgressAdView textOverlay;
	private SimpleAdView imageView;
	public AdListener adListener;
	OISlinearAdView linearAdView;
	private VpaidWebView vpaidView;
	private AdWebView displayView;
	private OverlayAdView overlayView;
	WebBrowserPanel browserView;

	/* controls */
	private ControlButton skipButton;
	private ControlButton closeButton;

	private View clickOverlay;	
	/**
	 * Static, so it holds the context of the most recently constructed player; AdInfoLoader and
	 * the dialog listeners read it from here.
	 */
	static Context appContext;
	/**
	 * Written by the AdInfoLoader thread; it keeps its previous value, null at first, until that
	 * thread succeeds.
	 */
	static AdvertisingId adInfo;	
	AdController adSession;
	/**
	 * Playback position recorded by pauseOnFocusLoss and resumeOnFocusLoss, which resumeLinear
	 * seeks back to.
	 */
	private int savedPosition;
	
	RelativeLayout adContainer;
	
	public FallbackController fallbackController;
	public LinearListener playerCallback;
	
	private DeviceInfo infoProvider;
	
	String slotType;
	private int slotPosition;
	private int slotIndex;
	
	private boolean adStarted;
	boolean muted;
	AudioManager audioManager;
	
	private ProgressBar loadingIndicator;
	/**
	 * Set through resumeOnFocusLoss when the user leaves for a click-through; resumeLinear clears
	 * it after seeking back. pauseAdOnFocus is the counterpart set by pauseOnFocusLoss.
	 */
	boolean resumeAdOnFocus = false;
	private boolean pauseAdOnFocus = false;
	
	/**
	 * Ad URLs still to play in the current slot; playNextAd loads the first entry and replaces the
	 * array with the remainder.
	 */
	private String[] pendingAds;
	
	public AdPlayer(Context context,
			RelativeLayout layout) {
		infoProvider = new DeviceInfo(context);
		playState = "idle";
		// adConfig is already set here: field initializers run before the constructor body even
		// though the field is declared further down.
		adSession = new AdController(adConfig);
		slotType = "";
		resetPlayCounts();
		
		appContext = context;
		adContainer = layout;
		topOffset = 0;
		bottomOffset = 0;
		
		// The thread is started and not joined, so getAdInfo can return an earlier value or null
		// until AdInfoLoader has finished.
		Thread adInfoThread = new Thread(new AdInfoLoader(this));
    	adInfoThread.start();
		
    	audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
    	
    	// muted is derived once, from the music stream volume at construction: a volume of 0 means
    	// muted.
    	if ( audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 ) {
			muted = true;
		} else {
			muted = false;
		}
    	
		// Views are added bottom to top, so later ones draw above earlier ones: click overlay,
		// linear video, image, loading indicator, countdown text, banner, icon grid, companion
		// layer, close button, then skip button on top.
		if (adContainer != null) {
			// Covers the video area once setDimensions sizes it; it is clickable so clicks land on
			// the player, and it stays GONE until onAdStart or setPlayState shows it.
			clickOverlay = new View(appContext);
			clickOverlay.setVisibility(View.GONE);
			clickOverlay.setClickable(true);
			clickOverlay.setFocusable(false);
			adContainer.addView(clickOverlay);
						
			loadingIndicator = new ProgressBar(appContext, null, android.R.attr.progressBarStyleLargeInverse);
			RelativeLayout.LayoutParams params = 
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.addRule(RelativeLayout.CENTER_IN_PARENT);
	        loadingIndicator.setLayoutParams(params);
	        loadingIndicator.setVisibility(View.GONE);

			clickOverlay.setOnClickListener(new AdClickListener(AdPlayer.this));
			
			linearAdView = new OISlinearAdView(appContext);
			linearAdView.setZOrderMediaOverlay(true);
	    	adContainer.addView(linearAdView);
	    	
			imageView = new SimpleAdView(appContext);			
			adContainer.addView(imageView);								
	    	adContainer.addView(loadingIndicator);
	    	textOverlay = new ProgressAdView(appContext);
			adContainer.addView(textOverlay);
			
			bannerView = new BannerAdView(appContext);
			adContainer.addView(bannerView);
	    	
			iconGrid = new AdGridLayout(appContext);			 
			iconGrid.setClickListener(new BrowserOpenListener(AdPlayer.this));
			adContainer.addView(iconGrid);
						
			companionView = new AdOverlayLayout(appContext);
			adContainer.addView(companionView);
			
			closeButton = new ControlButton(appContext);	
			closeButton.setOnClickListener(new OverlayCloseClickListener(AdPlayer.this));
			adContainer.addView(closeButton);
						
			skipButton = new ControlButton(appContext);			
			skipButton.setOnClickListener(new SkipClickListener(AdPlayer.this));
			adContainer.addView(skipButton);
			 
		}
		// These listeners are attached outside the null check, so the views created above must
		// exist by this point.
		linearAdView.setTouchListener(new VideoClickListener(AdPlayer.this));
		imageView.setTouchListener(new ImageClickListener(AdPlayer.this));
		linearAdView.setOnPreparedListener(new PreparedListener(AdPlayer.this));
		linearAdView.setStateListener(new PlaybackListener(AdPlayer.this));
    	linearAdView.setOnErrorListener(new PlayerErrorListener(AdPlayer.this));
    	
    	// getImageDuration is in seconds; the timer takes milliseconds and ticks every 250 ms.
    	createProgressTimer(adConfig.getImageDuration());
    }  

    public void setStateListener(StateCallbacks listener) {
		stateListener = listener;
	}
    
    public void setOverlayTimerListener(OverlayTimerCallbacks listener) {
		overlayTimerListener = listener;
	}
    
    public void setButtonListener(ButtonCallbacks listener) {
		buttonListener = listener;
	}
    
    public void setProgressListener(ProgressCallbacks listener) {
		progressListener = listener;
	}
    
    public void setVisibilityListener(VisibilityCallbacks listener) {
		visibilityListener = listener;
	}
    
    public void setCompanionListener(CompanionCallbacks listener) {
		companionListener = listener;
	}
	
    public void setVpaidViewListener(VpaidViewCallbacks listener) {
		vpaidViewListener = listener;
	}
    
    public void setDisplayViewListener(DisplayViewCallbacks listener) {
		displayViewListener = listener;
	}
    
    public void setOverlayListener(MarkerInterface listener) {
		overlayListener = listener;
	}
    
    public static AdvertisingId getAdInfo() {
        return adInfo;
    }   
    
    private ResettableCountDown progressTimer;
		
		/**
		 * duration is in seconds; for example 15 gives a 15000 ms countdown, about 60 ticks of 250
		 * ms.
		 */
		public void createProgressTimer(int duration) {
			progressTimer = new ProgressTimer(this, duration * 1000, 250L);
		}
    
    /**
     * adStarted makes this body run once per ad; setPlayState("idle") clears it for the next ad.
     */
    public void onAdStart() {

		if (!adStarted) {
			adStarted = true;
			
			// A midroll pauses the host content and marks the midroll as active; playNextAd undoes
			// both when the slot ends.
			if (slotType.equals("midroll") && playerCallback != null) {
				playerCallback.pauseContent(true);
				playerCallback.midrollIsActive(true);
			}
			
			clickOverlay.setVisibility(View.VISIBLE);
			clickOverlay.setBackgroundColor(Color.parseColor(adConfig.getBackgroundColor()));
			loadingIndicator.setVisibility(View.INVISIBLE);
			
			// creativeView, impression and start are tracked in that order on the current session.
			adSession.trackEventOnce("creativeView");
			adSession.trackEventOnce("impression");
			adSession.trackEventOnce("start");

			if (companionListener != null && adSession.getOverlayItems() != null) {
				companionListener.onShowIcons();
			}
			
			// Parses getVersion as a float, so a value that is not numeric throws here.
			if (companionListener != null && adSession.getCompanionButtons() != null && 
					Float.parseFloat(adSession.getVersion()) >= 2.0) {
				companionListener.onShowCards();
			}
			
			if (buttonListener != null) {
				buttonListener.onScheduleSkipButton();
			}
			
			// This count is what playNextAd checks against getMaxAds, so an ad only counts toward
			// the cap once it has started.
			int adCount = (Integer) slotPlayCounts.get(slotType);
			adCount++;
			slotPlayCounts.put(slotType, adCount);
		
		}
	}
    
    public void resetProgress() {
		if (playerCallback != null) {
			playerCallback.updateProgress(0, 0, 0);
		}
	}
	
    /**
     * Replaces the map instead of clearing it, starting all three linear slots again at zero.
     */
    public void resetPlayCounts() {
		slotPlayCounts = new HashMap();
		slotPlayCounts.put("preroll", 0);
		slotPlayCounts.put("midroll", 0);
		slotPlayCounts.put("postroll", 0);
	}

    /**
     * Gives the host callback, then the fallback controller, the media's native size. A reply of
     * exactly two positive values is passed to setDimensions, so when both reply the fallback
     * controller's size is applied last.
     */
    public void refreshDimensions() {
		if (playerCallback != null && adSession != null) {
			int videoDimensions[] = playerCallback.updateDimensions(adSession.getMediaWidth(), adSession.getMediaHeight());
			if (videoDimensions != null && videoDimensions.length == 2) {
				if (videoDimensions[0] > 0 && videoDimensions[1] > 0) {
					setDimensions(videoDimensions[0], videoDimensions[1]);
				}
			}
		}
		
		if (fallbackController != null && adSession != null) {
			int videoDimensions[] = fallbackController.updateDimensions(adSession.getMediaWidth(), adSession.getMediaHeight());
			if (videoDimensions != null && videoDimensions.length == 2) {
				if (videoDimensions[0] > 0 && videoDimensions[1] > 0) {
					setDimensions(videoDimensions[0], videoDimensions[1]);
				}
			}
		}
	}
    
    private int videoWidth;
	private int videoHeight;
	private boolean fullscreen;
	
	/**
	 * Lays out every visible ad view to the given video size; the linear view and image view are
	 * placed only once the linear view is ready.
	 */
	public void setDimensions(int width, int height) {
		Logger.debug("setDimensions (" + String.valueOf(width) + ", " + String.valueOf(height) + ")");
		videoWidth = width;
		videoHeight = height;
		// Reset on each call; it becomes true only when the linear view is resizeable and the size
		// matches the display.
		fullscreen = false;
		RelativeLayout.LayoutParams params = null;
		// Stays 0 unless the overlay position is "top" and the linear view is resizeable; the
		// VPAID and display views below use it as their vertical offset too.
		int top = 0;
		
		if (linearAdView.isResizeable()) {

			// When the overlay position is neither null nor "overlay", getClipHeight pixels are taken off
			// the height, and taken from the top only in "top" mode.
			if (adSession.getOverlayPosition() != null && !adSession.getOverlayPosition().equals("overlay")) {

				if (adSession.getOverlayPosition().equals("top")) {
					top = adSession.getClipHeight();			
				} else {				
					top = 0;
				}
				
				// Example: a 1280x720 video with a clip height of 90 in "top" mode gives a
				// 1280x630 area starting 90 px down; in any other non-overlay mode the same
				// 1280x630 area starts at 0.
				linearAdView.setBounds(videoWidth, videoHeight - adSession.getClipHeight(), 
						0, top);
				imageView.setPosition(videoWidth, videoHeight - adSession.getClipHeight(), 
						0, top);

			} else {
				linearAdView.setBounds(videoWidth, videoHeight, 0, 0);		
				imageView.setPosition(videoWidth, videoHeight, 0, 0);
			}
			
			WindowManager winManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = winManager.getDefaultDisplay();
		
			// Both orientations are compared, so a 720x1280 video on a 1280x720 display also
			// counts as fullscreen; the event is tracked again on every matching call.
			if ((videoWidth == display.getWidth() && videoHeight == display.getHeight()) ||
				(videoWidth == display.getHeight() && videoHeight == display.getWidth())) {
				fullscreen = true;
				adSession.trackEvent("fullscreen");
			}
			
			// Puts the skip button 5 px from the top and right, using the drawable's intrinsic
			// height as its width: a 1280 px video with a 48 px drawable gives left = 1227.
			int left = videoWidth - skipButton.getDrawable().getIntrinsicHeight() - 5;
			skipButton.setPosition(left, 5);	
		}
				
		if (slotType.equals("overlay") && overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
			overlayView.layoutAd(videoWidth, videoHeight, adSession.getNonLinearWidth(), adSession.getNonLinearHeight(), adConfig.getPosition());
		
			// Centers the close button on the overlay's top-right corner. Example: video 1280x720,
			// overlay 480x80, drawable 40 gives left = 640 + 240 - 20 = 860 and top = 720 - 80 -
			// 20 = 620; in "top" position top becomes 20.
			int overlayLeft = (int) Math.round((double) videoWidth / 2 + (double) overlayView.getLayoutParams().width / 2 
					- (double) closeButton.getDrawable().getIntrinsicHeight() / 2);
			int overlayTop = videoHeight - overlayView.getLayoutParams().height - 
					(int) Math.round((double) closeButton.getDrawable().getIntrinsicHeight() / 2);

			if (adConfig.getPosition().equals("top")) {
				overlayTop = (int) Math.round((double) closeButton.getDrawable().getIntrinsicHeight() / 2);				
			}
			
			closeButton.setPosition(overlayLeft, overlayTop);	
		}
		
		// Web views get the same clipped height as the linear view when a non-overlay position is
		// set, and only visible ones are resized.
		if (adSession.getOverlayPosition() != null && !adSession.getOverlayPosition().equals("overlay")) {
			if (vpaidView != null && vpaidView.getVisibility() == View.VISIBLE) {
					vpaidView.resize(videoWidth, videoHeight - adSession.getClipHeight(), 0, top, fullscreen);
			}
			
			if (displayView != null && displayView.getVisibility() == View.VISIBLE) {
				displayView.setPosition(videoWidth, videoHeight - adSession.getClipHeight(), 0, top, fullscreen);
			}
		} else {
			if (vpaidView != null && vpaidView.getVisibility() == View.VISIBLE) {
				vpaidView.resize(videoWidth, videoHeight, 0, top, fullscreen);
			}
			
			if (displayView != null && displayView.getVisibility() == View.VISIBLE) {
				displayView.setPosition(videoWidth, videoHeight, 0, top, fullscreen);
			}
		}
						
		if (textOverlay != null) {
			params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);			
			textOverlay.setLayoutParams(params);
		}

		if (bannerView != null) {
			params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);			
			bannerView.setLayoutParams(params);
			bannerView.setCaptionPlacement(adConfig.getSponsorPosition(), adConfig.getSponsorAlign());
		}
		
		// updateOffsets runs first so the icon grid leaves room for the sponsor and countdown text
		// above or below it.
		if (iconGrid != null && iconGrid.getVisibility() == View.VISIBLE) {
			updateOffsets();
			iconGrid.layoutContent(videoWidth, videoHeight, topOffset, bottomOffset);
		}
				
		if (companionView != null) {
			updateOffsets();
			companionView.layoutContent(videoWidth, videoHeight, 0, 0);
		}
		
		// The click overlay is resized on every call, whatever the visibility of the other views.
		params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);		
		clickOverlay.setLayoutParams(params);
	}

	private String playState;
	
	/**
	 * "linear_play" shows the current ad as video, VPAID/MRAID or display content; "idle" tears
	 * down to a fresh session and restores host controls; "overlay_min" shows the overlay
	 * counterparts. When the ad has nothing to show in the requested state, the next ad is loaded
	 * instead.
	 */
	public void setPlayState(String state) {
	
		this.playState = state;
		
		if (state.equals("linear_play")) {
			// vast2 needs a media URL, while VPAID, MRAID and display need inline content.
			if (adSession.getFormat().equals("vast2") && adSession.getMediaUrl().length() > 0) {	
				clickOverlay.setVisibility(View.VISIBLE);
				clickOverlay.setBackgroundColor(Color.parseColor(adConfig.getBackgroundColor()));
				
				if (overlayTimerListener != null) {
					overlayTimerListener.onCancelTimers();
				}
				
				// refreshDimensions runs before the skip button is placed so videoWidth reflects
				// the current layout.
				refreshDimensions();
		
				if (playerCallback != null) {
					playerCallback.hideControls();
				}
				
				if (stateListener != null) {
					// The loading indicator is only shown when a state listener is set and the
					// config enables it; onAdStart hides it again.
					if ( adConfig.isLoadingIndicatorEnabled() ) {
						loadingIndicator.setVisibility(View.VISIBLE);
					}
					stateListener.onShow();
				}

				int left = videoWidth - skipButton.getDrawable().getIntrinsicHeight() - 5;
				int top = 5;
				skipButton.setPosition(left, top);
				// bringChildToFront moves the close button to the top of the container's drawing
				// order.
				adContainer.bringChildToFront(closeButton);
			} else if ((adSession.getFormat().equals("vpaid") || adSession.getFormat().equals("mraid")) 
					&& adSession.getContent().length() > 0) {	
				clickOverlay.setVisibility(View.VISIBLE);
				clickOverlay.setBackgroundColor(Color.parseColor(adConfig.getBackgroundColor()));
			
				refreshDimensions();

				// A new web view is created on each call and sized to the full video without
				// clipping; the listener receives it before it is added to the container.
				vpaidView = new VpaidWebView(appContext);
				vpaidView.resize(videoWidth, videoHeight, 0, 0, fullscreen);

				if (vpaidViewListener != null) {
					vpaidViewListener.onViewReady(vpaidView);
				}
				
				adContainer.addView(vpaidView);
			} else if (adSession.getFormat().equals("display") && 
					adSession.getContent().length() > 0) {	
				clickOverlay.setVisibility(View.VISIBLE);
				clickOverlay.setBackgroundColor(Color.parseColor(adConfig.getBackgroundColor()));
			
				refreshDimensions();

				displayView = new AdWebView(appContext);
				// If the page turns out to be MRAID, LinearMraidListener calls reloadAsMraid on
				// the session.
				displayView.getClient().setListener(new LinearMraidListener(AdPlayer.this));
				displayView.setPosition(videoWidth, videoHeight, 0, 0, fullscreen);
				
				if (displayViewListener != null) {
					displayViewListener.onViewReady(displayView);
				}
				
				adContainer.addView(displayView);
			} else {
				// Unplayable content moves on without showing anything.
				playNextAd(slotType);
			}
		} else if (state.equals("idle")) {
			// Clearing adStarted lets onAdStart run again for the next ad.
			adStarted = false;
			// The finished session is dropped here, so events tracked after going idle go to this
			// empty controller.
			adSession = new AdController(adConfig);
				       			
			if (playerCallback != null) {
				playerCallback.showControls();
			}
			
			if (stateListener != null) {
				stateListener.onHide();
			}

			if (buttonListener != null) {
				buttonListener.onHideSkipButton();
				buttonListener.onHideCloseButton();
			}
		} else if (state.equals("overlay_min")) {
			// An overlay with content that matches none of these formats moves straight on to the
			// next ad.
			if (adSession.getFormat().equals("vast2") && adSession.getContent().length() > 0) {	
		
				refreshDimensions();
			
				// The overlay is built, laid out and filled with the session's non-linear content
				// before it is added, and taps on it go to onOverlayClicked.
				overlayView = new OverlayAdView(appContext);
				overlayView.layoutAd(videoWidth, videoHeight, adSession.getNonLinearWidth(), adSession.getNonLinearHeight(), adConfig.getPosition());
				overlayView.loadContent(adSession.getContent(), adSession.getResourceType(), adSession.getContentType());
				
				overlayView.setTouchListener(new ClickThroughListener(AdPlayer.this));
				adContainer.addView(overlayView);
			
				// The start event for an overlay is tracked here, when it is shown.
				adSession.trackEvent("start");
			
				// Same close-button placement as in setDimensions, with the button centered on the
				// overlay's top-right corner.
				int left = (int) Math.round((double) videoWidth / 2 + (double) overlayView.getLayoutParams().width / 2 
						- (double) closeButton.getDrawable().getIntrinsicHeight() / 2);
				int top = videoHeight - overlayView.getLayoutParams().height - 
						(int) Math.round((double) closeButton.getDrawable().getIntrinsicHeight() / 2);

				if (adConfig.getPosition().equals("top")) {
					top = (int) Math.round((double) closeButton.getDrawable().getIntrinsicHeight() / 2);				
				}
			
				closeButton.setPosition(left, top);

				if (buttonListener != null) {
					buttonListener.onScheduleCloseButton();
				}			
				adContainer.bringChildToFront(closeButton);
			} else if ((adSession.getFormat().equals("vpaid") || adSession.getFormat().equals("mraid")) 
					&& adSession.getContent().length() > 0) {	
				refreshDimensions();
				
				vpaidView = new VpaidWebView(appContext);
				vpaidView.resize(videoWidth, videoHeight, 0, 0, fullscreen);

				if (vpaidViewListener != null) {
					vpaidViewListener.onViewReady(vpaidView);
				}
				
				adContainer.addView(vpaidView);
			} else if (adSession.getFormat().equals("display") && adSession.getContent().length() > 0) {				
				refreshDimensions();

				displayView = new AdWebView(appContext);
				displayView.getClient().setListener(new OverlayMraidListener(AdPlayer.this));
				displayView.setPosition(videoWidth, videoHeight, 0, 0, fullscreen);
			
				if (displayViewListener != null) {
					displayViewListener.onViewReady(displayView);
				}
				
				adContainer.addView(displayView);
			} else {
				playNextAd(slotType);
			}
		}

	}

	final void reloadAsMraid() {
		adSession.reloadAsMraid();
	}
	
	/**
	 * Order of attempts: companion listener, then the launch intent for the package named by
	 * getExtensionClickThroughUrl, then the host callbacks, and the dialog last.
	 */
	public void onAdClicked() {
		// Starts as true so a successful launch of the package's activity skips the host, fallback
		// and dialog steps below.
		boolean handled = true;
		
		// When icons exist, a click only fades them in; otherwise a click needs a click-through
		// URL and a playback position past 0, and does nothing before that.
		if (companionListener != null && adSession.getOverlayItems() != null && adSession.getOverlayItems().size() > 0) {
			companionListener.onFadeInIcons();
		} else if (adSession.getClickThroughUrl().length() > 0 && linearAdView != null &&
				linearAdView.getCurrentPosition() > 0) {
			// The extension value is used as a package name; without a launch intent for it,
			// handled turns false and the host callbacks are tried.
			if (!adSession.getExtensionClickThroughUrl().equals("")) {
				final PackageManager packageManager = getAppContext().getPackageManager();
				Intent intent;
				
				try {
					intent = packageManager.getLaunchIntentForPackage(adSession.getExtensionClickThroughUrl());
				} catch(ActivityNotFoundException e) {
					intent = null;
					handled = false;
				}
				
				if (intent != null) {
					try {
						adSession.trackEvent("click");
						// The position is saved before leaving the app so resumeLinear can seek
						// back on return.
						resumeOnFocusLoss(true);
						getAppContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// the click still counts as handled
					}
				} else {
					handled = false;
				}
			} else {
				handled = false;
			}
			
			// Each handler runs only while the click is still unhandled: host callback first, then
			// fallback controller.
			if (!handled && playerCallback != null && adSession != null) {
				handled = playerCallback.handleClickThru(adSession.getClickThroughUrl());
			}
			
			if (!handled && fallbackController != null && adSession != null) {
				handled = fallbackController.handleClickThru(adSession.getClickThroughUrl());
			}

			// The ad is reported paused for any handled or unhandled click-through, before the
			// dialog is shown.
			if (stateListener != null) {
				stateListener.onPause(false);
			}
			
			// ClickDialogListener then opens the URL or resumes the ad, depending on the user's
			// answer.
			if (!handled) {
				AdDialogHelper dialogHelper = new AdDialogHelper(adConfig);
				dialogHelper.setListener(new ClickDialogListener(AdPlayer.this));
				dialogHelper.showDialog();
			}			
		}

	}

	public void onOverlayClicked() {
		// Does nothing without a click-through URL; otherwise tries the host callback, then the
		// fallback controller.
		if (adSession.getClickThroughUrl().length() > 0) {
			boolean handled = false;
			
			if (playerCallback != null && adSession != null) {
				handled = playerCallback.handleClickThru(adSession.getClickThroughUrl());
			}
			
			if (!handled) {
				if (fallbackController != null && adSession != null) {
					handled = fallbackController.handleClickThru(adSession.getClickThroughUrl());
				}
			}
			
			// Content is paused only for the dialog; OverlayDialogListener resumes it if the user
			// declines.
			if (!handled) {
				if (playerCallback != null) {
					playerCallback.pauseContent(true);
				}
				
				AdDialogHelper dialogHelper = new AdDialogHelper(adConfig);
				dialogHelper.setListener(new OverlayDialogListener(AdPlayer.this));
				dialogHelper.showDialog();
			}
		}
	}
	
	/**
	 * Selecting preroll starts a new ad break: play counts are zeroed, any open browser panel is
	 * closed and the preroll queue is loaded.
	 */
	public void setSlotType(String type) {
		this.slotType = type;
		
		if (type.equals("preroll")) {
			resetPlayCounts();
			this.slotIndex = 0;
			this.slotPosition = 0;
			adConfig.setEnabled(false);
			if (browserView != null) {
				browserView.close();
			}
			// Postroll and overlay load their own queues; any other type, midroll included, keeps
			// the pendingAds already set.
			pendingAds = adConfig.getPrerollUrls();
		} else if (type.equals("postroll")) {
			pendingAds = adConfig.getPostrollUrls();
		} else if (type.equals("overlay")) {
			pendingAds = adConfig.getOverlayUrls();
		}
		// Plays the first ad of the slot, or ends the slot at once if the queue is empty.
		playNextAd(type);
	}
	
	/**
	 * VAST XML saved from a preroll by saveNonLinearAd; playNextAd plays it as the next overlay ad
	 * before the overlay queue and then clears it.
	 */
	private String pendingNonLinear = "";
	
	AdConfig adConfig = new AdConfig();
	private int topOffset;
	private int bottomOffset;
	
	/**
	 * Only a preroll session with non-empty VAST XML is saved.
	 */
	final void saveNonLinearAd() {
		if(slotType.equals("preroll") && adSession.getVastXml().length() > 0) {
			pendingNonLinear = adSession.getVastXml();			
		} 
	}
	
	/**
	 * Overlay ads show at once; linear ads start only with autoplay, otherwise the host is told
	 * the ad is ready and later calls startLinearIfNeeded.
	 */
	final void onPrepared() {
		if (slotType.equals("overlay")) {
			setPlayState("overlay_min");
		} else {
			if (adConfig.isAutoPlay()) {
				setPlayState("linear_play");
			} else {
				if (playerCallback != null) {
					playerCallback.linearPreparedToPlay();
				}
			}
		}
	}
	
	/**
	 * Unlike onPrepared, this starts linear playback whether or not autoplay is on.
	 */
	final void startSlotPlayback() {
		if (slotType.equals("overlay")) {
			setPlayState("overlay_min");
		} else {
			setPlayState("linear_play");
		}
	}
	
	/**
	 * With autoplay on, onPrepared has already started playback, so starting again is skipped.
	 */
	public void startLinearIfNeeded() {
		if (!adConfig.isAutoPlay()) {
			setPlayState("linear_play");
		}
	}
	
	/**
	 * Does nothing without a state listener. Unpausing also records the position and sets the
	 * resume flag for resumeLinear.
	 */
	public void setPaused(boolean flag) {
		if (stateListener != null) {
			stateListener.onPause(flag);
			if (!flag) {
				resumeOnFocusLoss(true);
			}
		}
	}
	
	public void resume() {
		resumeLinear(false);
	}

	/**
	 * When neither resume flag is set, onResume is sent as the state-change event; isLinear makes
	 * sure it is sent exactly once.
	 */
	public void resumeLinear(boolean isLinear) {
		Log.i("resumeLinear", String.valueOf(isLinear));
		Log.i("pauseAdOnFocus", String.valueOf(pauseAdOnFocus));
		Log.i("resumeAdOnFocus", String.valueOf(resumeAdOnFocus));
		boolean stateChange = false;
		
		// A pause-on-focus return seeks back without sending onResume; only isLinear sends it at
		// the end.
		if (pauseAdOnFocus) {
			pauseAdOnFocus = false;
			linearAdView.seekTo(savedPosition);
		} else {
			if (stateListener != null) {
				stateListener.onResume();	
				stateChange = true;
			}
			
			// Here onResume is sent before seeking back to the saved position. Example: resume
			// flag set and a listener present sends onResume, seeks, and the check below is
			// skipped because stateChange is true.
			if (resumeAdOnFocus) {
				resumeAdOnFocus = false;
				linearAdView.seekTo(savedPosition);
			}
		}

		// Example: pause flag set and isLinear true seeks back, then sends onResume here; with
		// isLinear false the listener gets no resume.
		if (isLinear && !stateChange && stateListener != null) {
			stateListener.onResume();
		}
	}
	
	public void playNextAd(String slotType) {
		// A getMaxAds of 0 or less means no cap; for example, with a cap of 2 and a count of 2 the
		// slot ends even if URLs remain.
		boolean maxCount = false;
		if (slotPlayCounts.containsKey(slotType)) {
			int slotCount = (Integer) slotPlayCounts.get(slotType);
			if (slotCount >= adConfig.getMaxAds(slotType) && adConfig.getMaxAds(slotType) > 0) {
				maxCount = true;
				Logger.info("max ads per slot reached");
			}			
		}
		
		// The slot ends when the queue is empty, unless it is an overlay slot with saved
		// non-linear XML still to play, or when the cap is reached.
		if ((pendingAds.length <= 0 && !(slotType.equals("overlay") && 
				this.pendingNonLinear.length() > 0)) || maxCount ) {
			setPlayState("idle");
			
			// Preroll lets the host start content and starts overlay timers; midroll resumes
			// content and starts them; postroll cancels them and lets the host end. Other slot
			// types only go idle.
			if (slotType.equals("preroll")) {
				if (playerCallback != null) {
					playerCallback.proceedStart();
				}
				
				if (overlayTimerListener != null) {
					overlayTimerListener.onStartTimers();
				}
			} else if (slotType.equals("midroll")) {
				if (playerCallback != null) {
					playerCallback.pauseContent(false);
					playerCallback.midrollIsActive(false);
				}
				
				if (overlayTimerListener != null) {
					overlayTimerListener.onStartTimers();
				}
			} else if (slotType.equals("postroll")) {
				if (overlayTimerListener != null) {
					overlayTimerListener.onCancelTimers();
				}
				
				if (playerCallback != null) {
					playerCallback.proceedEnd();
				}
			}
			// Hiding the click overlay returns touches to the content below.
			clickOverlay.setVisibility(View.INVISIBLE);
		} else {
			// Each ad gets its own controller, so events on the previous one stop being tracked.
			adSession = new AdController(adConfig);
			// Listeners are attached before loading so the load's events reach AdEventRelay.
			adSession.setAdListener(adListener);
			adSession.setEventListener(new AdEventRelay(AdPlayer.this));
			// Saved non-linear XML takes priority for overlays and is used only once.
			if ((slotType.equals("overlay") && this.pendingNonLinear.length() > 0)) {
				adSession.loadHtml(this.pendingNonLinear, "NonLinearAds");
				this.pendingNonLinear = "";
			} else {
				// Pops the front of the queue: [a, b, c] loads a and leaves [b, c]; a one-element
				// queue becomes empty, which ends the slot on the next call.
				adSession.loadUrl(pendingAds[0]);
				String tmp[] = new String[pendingAds.length - 1];
				for (int i = 1; i < pendingAds.length; i++) {
					tmp[i - 1] = pendingAds[i];
				}
				pendingAds = tmp;
			}
						
		}
	}

	public AdController getAdSession() {
		return adSession;
	}
	
	public OverlayAdView getOverlayView() {
		return overlayView;
	}
	
	public AdWebView getDisplayView() {
		return displayView;
	}
	
	public VpaidWebView getVpaidView() {
		return vpaidView;
	}
	
	public ControlButton getSkipButton() {
		return skipButton;
	}
	
	public ControlButton getCloseButton() {
		return closeButton;
	}
	
	public ButtonCallbacks getButtonListener() {
		return buttonListener;
	}
	
	public OISlinearAdView getLinearAdView() {
		return linearAdView;
	}
	
	public SimpleAdView getImageView() {
		return imageView;
	}
	
	public WebBrowserPanel getBrowserView() {
		return browserView;
	}

	public ProgressAdView getTextOverlay() {
		return textOverlay;
	}
	
	public BannerAdView getBannerView() {
		return bannerView;
	}
	
	public AdGridLayout getIconGrid() {
		return iconGrid;
	}
	
	public AdOverlayLayout getCompanionView() {
		return companionView;
	}
	
	public AdConfig getAdConfig() {
		return adConfig;
	}
	
	public int getVideoHeight() {
		return videoHeight;
	}
	
	public int getVideoWidth() {
		return videoWidth;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public ResettableCountDown getProgressTimer() {
		return progressTimer;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}
	
	public View getClickOverlay() {
		return clickOverlay;
	}

	/**
	 * Both focus-loss methods record the current position so resumeLinear can seek back to it.
	 */
	public void pauseOnFocusLoss(boolean flag) {
		pauseAdOnFocus = flag;
		savedPosition = linearAdView.getCurrentPosition();
	}
	
	public void resumeOnFocusLoss(boolean flag) {
		resumeAdOnFocus = flag;
		savedPosition = linearAdView.getCurrentPosition();
	}
	
	/**
	 * Sums the heights of the sponsor text and countdown text into a top or bottom offset; any
	 * position other than "top" counts as bottom. Example: sponsor 30 px at top and countdown 20
	 * px below gives 30 and 20; both at top gives 50 and 0.
	 */
	private void updateOffsets() {
		int top = 0;
		int bottom = 0;
				
		// getHeight is 0 until the view has been laid out, so offsets read earlier come out as 0.
		if (bannerView != null && adConfig.isSponsorEnabled()) {
			int h = bannerView.getTextView().getHeight();
			if (adConfig.getSponsorPosition().equals("top")) {
				top += h;
			} else {
				bottom += h;
			}
		}

		if (textOverlay != null && adConfig.isCountdownEnabled()) {
			int h = textOverlay.getTextView().getHeight();
			if (adConfig.getCountdownPosition().equals("top")) {
				top += h;
			} else {
				bottom += h;
			}
		}

		topOffset = top;
		bottomOffset = bottom;
	}
	
	/**
	 * Both getters recompute the offsets each call, so they reflect the text views' current
	 * heights.
	 */
	public int getTopOffset() {
		updateOffsets();
		return topOffset;
	}
	
	public int getBottomOffset() {
		updateOffsets();
		return bottomOffset;
	}
}
