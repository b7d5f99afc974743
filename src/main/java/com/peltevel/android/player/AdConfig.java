/*
 * Holds the settings for an in-stream ad player: slot URL lists, per-slot ad limits, timing in
 * seconds, colors, text labels and layout positions. Each field starts from the default declared
 * with it. The constructor first builds empty URL arrays and maps through initCollections, then
 * sets the per-slot limits to zero through resetCounts. The init and reset methods can be called
 * again later to clear just their own part. Many fields have only a getter, so their declared
 * defaults are the values callers see unless another setter in this class changes them.
 */
package com.peltevel.android.player;

import android.annotation.SuppressLint;
import android.widget.RelativeLayout;

import com.peltevel.android.net.ArrayUtil;

import java.util.HashMap;

/**
 * In-stream ad player configuration parameters.
 * 
 */
@SuppressLint("UseSparseArrays")
public class AdConfig {

	private RelativeLayout layout;
	private HashMap params;
	private HashMap tags;
	private HashMap cache;
	/**
	 * Maps a slot name ("preroll", "midroll" or "postroll") to a boxed Integer limit; getMaxAds
	 * casts each value back to Integer, so only Integer values may be stored here.
	 */
	private HashMap maxAds;

	private String prerollUrls[];
	private String postrollUrls[];
	private String overlayUrls[];
	/**
	 * Seconds; getStartDelay returns this same field.
	 */
	private int skipDelay = 5;
	private String position = "bottom";
	/**
	 * Seconds; getDuration returns this same field.
	 */
	private int overlayDuration = 15;
	private int imageDuration = 15;
	private int scale = 100;
	private boolean enabled;
	/**
	 * Colors are Android #AARRGGBB strings, so "#ff000000" is opaque black and "#77000000" further
	 * down is partly transparent black.
	 */
	private String backgroundColor = "#ff000000";
	private String attribution = "ads by examplemedia";
	private int attributionSize = 12;
	private String attributionColor = "#ffffffff";

	// Additional params
	private boolean autoPlay = true;
	private boolean loadingIndicatorEnabled = false;
	private boolean countdownEnabled = false;
	private String controlsBackground = "#77000000";
	private String countdownPosition = "top";
	private boolean showProgressFill = false;
	private String progressBackground = "#11000000";
	private String progressText = "[remaining] seconds remaining, [percent] percent played.";
	private String progressAlign = "center";
	private int fontSize = 14;

	private String fontColor = "#ffffffff";
	private boolean sponsorEnabled = false;
	private String sponsorBackground = "#77000000";
	private String sponsorPosition = "bottom";
	private String sponsorAlign = "right";

	private boolean allowSkip = true;
	private String adLabel = "Advertisement";
	private String openPrompt = "Open website?";
	private String cancelLabel = "No";
	private String confirmLabel = "Open";

	// On-screen ad label as the host configures it; no view shows it yet.
	private boolean defaultAdLabel;
	private String defaultLabelVerticalAlign;
	private String defaultLabelHorizontalAlign;
	private String adLabelTitle;
	private String adLabelVerticalAlign;
	private String adLabelHorizontalAlign;

	private boolean externalBrowser = false;
	/**
	 * -1 means the skip button never shows.
	 */
	private int skipButtonDelay = -1;
	private int closeButtonDelay = 0;
	private int maxBitrate = 0;

	/**
	 * resetCounts creates the maxAds map; without that call, getMaxAds and setMaxPrerollAds would
	 * throw NullPointerException.
	 */
	public AdConfig() {
		initCollections();
		resetCounts();
	}

	/**
	 * Replaces the whole map rather than clearing it, so a limit set earlier with setMaxPrerollAds
	 * goes back to 0; call this before setting limits, not after.
	 */
	public void resetCounts() {
		this.maxAds = new HashMap();
		maxAds.put("preroll", 0);
		maxAds.put("midroll", 0);
		maxAds.put("postroll", 0);
	}

	/**
	 * Initializes the arrays and maps.
	 */
	public void initCollections() {
		// The four steps touch separate fields, so their order does not affect the result.
		initPrerollUrls();
		initMaps();
		initPostrollUrls();
		initOverlayUrls();
	}

	/**
	 * Resets the preroll URL list.
	 */
	public void initPrerollUrls() {
		// Starts empty; addPrerollUrls appends to this.
		this.prerollUrls = new String[] {};
	}

	/*
	 * Initialize collections
	 */
	public void initMaps() {
		// Each call discards the old maps along with their entries.
		params = new HashMap();
		cache = new HashMap();
		tags = new HashMap();
	}

	/**
	 * Resets the postroll URL list.
	 */
	public void initPostrollUrls() {
		this.postrollUrls = new String[] {};
	}

	/**
	 * Resets the overlay URL list.
	 */
	public void initOverlayUrls() {
		this.overlayUrls = new String[] {};
	}

	/*
	 * Appends preroll URLs.
	 * 
	 * @param urls
	 */
	public void addPrerollUrls(String urls[]) {
		// Appends to the current list without removing duplicates; call initPrerollUrls first to
		// replace it.
		prerollUrls = ArrayUtil.concat(prerollUrls, urls);
	}

	/**
	 * Returns the stored array itself, not a copy, so changing its elements changes this config.
	 */
	public String[] getPrerollUrls() {
		return prerollUrls;
	}

	public String[] getPostrollUrls() {
		return postrollUrls;
	}

	public String[] getOverlayUrls() {
		return overlayUrls;
	}

	public int getSkipDelay() {
		return skipDelay;
	}

	public String getPosition() {
		return position;
	}

	public int getOverlayDuration() {
		return overlayDuration;
	}

	public int getImageDuration() {
		return imageDuration;
	}

	/**
	 * Seconds after the preroll slot before the overlay slot is shown.
	 */
	public int getStartDelay() {
		// Returns skipDelay, so this always matches getSkipDelay.
		return skipDelay;
	}

	/**
	 * Seconds the overlay slot stays up.
	 */
	public int getDuration() {
		// Returns overlayDuration, the same value as getOverlayDuration.
		return overlayDuration;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public boolean isCountdownEnabled() {
		return countdownEnabled;
	}

	public void setCountdownEnabled(boolean countdownEnabled) {
		this.countdownEnabled = countdownEnabled;
	}

	public String getControlsBackground() {
		return controlsBackground;
	}

	public String getCountdownPosition() {
		return countdownPosition;
	}

	public void setCountdownPosition(String countdownPosition) {
		this.countdownPosition = countdownPosition;
	}

	public boolean isShowProgressFill() {
		return showProgressFill;
	}

	public String getProgressBackground() {
		return progressBackground;
	}

	public String getProgressText() {
		return progressText;
	}

	public String getProgressAlign() {
		return progressAlign;
	}

	public void setProgressAlign(String progressAlign) {
		this.progressAlign = progressAlign;
	}

	public int getFontSize() {
		return fontSize;
	}

	public String getFontColor() {
		return fontColor;
	}

	public boolean isSponsorEnabled() {
		return sponsorEnabled;
	}

	public void setSponsorEnabled(boolean sponsorEnabled) {
		this.sponsorEnabled = sponsorEnabled;
	}

	public String getSponsorBackground() {
		return sponsorBackground;
	}

	public String getSponsorPosition() {
		return sponsorPosition;
	}

	public void setSponsorPosition(String sponsorPosition) {
		this.sponsorPosition = sponsorPosition;
	}

	public String getSponsorAlign() {
		return sponsorAlign;
	}

	public void setSponsorAlign(String sponsorAlign) {
		this.sponsorAlign = sponsorAlign;
	}

	public String getAttribution() {
		return attribution;
	}

	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}

	public int getAttributionSize() {
		return attributionSize;
	}

	public String getAttributionColor() {
		return attributionColor;
	}

	/**
	 * Unknown slot types give 0 instead of throwing.
	 */
	public int getMaxAds(String slotType) {
		if (maxAds.containsKey(slotType)) {
			// Values only enter through autoboxing in resetCounts and setMaxPrerollAds, so the
			// cast holds. For example, after setMaxPrerollAds(3), getMaxAds("preroll") is 3 while
			// getMaxAds("midroll") stays 0. A null slotType also falls to the else branch, since
			// no null key is ever stored.
			return ((Integer) maxAds.get(slotType)).intValue();
		} else {
			return 0;
		}
	}

	public void setMaxPrerollAds(int count) {
		// Only the preroll limit has a setter in this class; midroll and postroll keep the 0 that
		// resetCounts put there.
		maxAds.put("preroll", count);
	}

	public int getSkipButtonDelay() {
		return skipButtonDelay;
	}

	public void setSkipButtonDelay(int delay) {
		this.skipButtonDelay = delay;
	}

	public int getCloseButtonDelay() {
		return closeButtonDelay;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isExternalBrowser() {
		return externalBrowser;
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public boolean isAllowSkip() {
		return allowSkip;
	}

	public void setAllowSkip(boolean allowSkip) {
		this.allowSkip = allowSkip;
	}

	public String getAdLabel() {
		return adLabel;
	}

	public void setAdLabel(String adLabel) {
		this.adLabel = adLabel;
	}

	public String getOpenPrompt() {
		return openPrompt;
	}

	public void setOpenPrompt(String openPrompt) {
		this.openPrompt = openPrompt;
	}

	public String getCancelLabel() {
		return cancelLabel;
	}

	public void setCancelLabel(String cancelLabel) {
		this.cancelLabel = cancelLabel;
	}

	public String getConfirmLabel() {
		return confirmLabel;
	}

	public void setConfirmLabel(String confirmLabel) {
		this.confirmLabel = confirmLabel;
	}

	public void setDefaultAdLabel(boolean defaultAdLabel) {
		this.defaultAdLabel = defaultAdLabel;
	}

	public void setDefaultLabelVerticalAlign(String defaultLabelVerticalAlign) {
		this.defaultLabelVerticalAlign = defaultLabelVerticalAlign;
	}

	public void setDefaultLabelHorizontalAlign(String defaultLabelHorizontalAlign) {
		this.defaultLabelHorizontalAlign = defaultLabelHorizontalAlign;
	}

	public void setAdLabelTitle(String adLabelTitle) {
		this.adLabelTitle = adLabelTitle;
	}

	public void setAdLabelVerticalAlign(String adLabelVerticalAlign) {
		this.adLabelVerticalAlign = adLabelVerticalAlign;
	}

	public void setAdLabelHorizontalAlign(String adLabelHorizontalAlign) {
		this.adLabelHorizontalAlign = adLabelHorizontalAlign;
	}

	public boolean isLoadingIndicatorEnabled() {
		return loadingIndicatorEnabled;
	}

	public int getMaxBitrate() {
		return this.maxBitrate;
	}
}
