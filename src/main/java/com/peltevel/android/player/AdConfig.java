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

	/**
	 * Read by getLayout, but nothing here assigns it, so it stays null.
	 */
	private RelativeLayout layout;
	/**
	 * Raw maps; values are cast on read, so a wrongly typed value fails at that point.
	 */
	private HashMap params;
	private HashMap tags;
	private HashMap cache;
	private HashMap prerollCounts;

	private String mimeTypes[];
	private String urls[];
	private String extraUrls[];
	/**
	 * Seconds before skipping is offered.
	 */
	private int skipDelay = 5;
	private String position = "bottom";
	private int marginX = 15;
	private int marginY = 15;
	private int scale = 100;
	private boolean enabled;
	/**
	 * Colours are "#AARRGGBB" strings; "#77000000" is black with partial alpha.
	 */
	private String backgroundColor = "#ff000000";
	private String attribution = "ads by examplemedia";
	private int attributionSize = 12;
	private String attributionColor = "#ffffffff";

	// Additional params
	private boolean autoPlay = true;
	private boolean muted = false;
	private boolean paused = false;
	private String controlsBackground = "#77000000";
	private String labelPosition = "top";
	private boolean showLabel = false;
	private String progressBackground = "#11000000";
	/**
	 * [remaining] and [percent] are placeholders in the text.
	 */
	private String progressText = "[remaining] seconds remaining, [percent] percent played.";
	private String progressAlign = "center";
	private int fontSize = 14;

	private String fontColor = "#ffffffff";
	private boolean showProgress = false;
	private String progressColor = "#77000000";
	private String progressPosition = "bottom";
	private String labelAlign = "right";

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

	private boolean loaded = false;
	/**
	 * -1 means no ad selected yet.
	 */
	private int currentIndex = -1;
	private int playedCount = 0;
	private int skipCount = 0;

	/**
	 * Collections are built before the counts so every getter returns non-null from the start.
	 */
	public AdConfig() {
		initCollections();
		resetCounts();
	}

	/**
	 * Replaces the map instead of clearing it, so all three slots go back to 0.
	 */
	public void resetCounts() {
		this.prerollCounts = new HashMap();
		prerollCounts.put("preroll", 0);
		prerollCounts.put("midroll", 0);
		prerollCounts.put("postroll", 0);
	}

	/**
	 * Initializes the arrays and maps.
	 */
	public void initCollections() {
		initMimeTypes();
		initMaps();
		initUrls();
		initExtraUrls();
	}

	/**
	 * Resets the accepted content types.
	 */
	public void initMimeTypes() {
		// Starts empty; addMimeTypes appends to this.
		this.mimeTypes = new String[] {};
	}

	/*
	 * Initialize collections
	 */
	public void initMaps() {
		params = new HashMap();
		cache = new HashMap();
		tags = new HashMap();
	}

	/**
	 * Resets the URL list.
	 */
	public void initUrls() {
		this.urls = new String[] {};
	}

	/**
	 * Resets the extra URL list.
	 */
	public void initExtraUrls() {
		this.extraUrls = new String[] {};
	}

	/*
	 * Appends content types.
	 * 
	 * @param types
	 */
	public void addMimeTypes(String types[]) {
		// Appends to the current list without removing duplicates; call initMimeTypes first to
		// replace it.
		mimeTypes = ArrayUtil.concat(mimeTypes, types);
	}

	public String[] getMimeTypes() {
		return mimeTypes;
	}

	public String[] getUrls() {
		return urls;
	}

	public String[] getExtraUrls() {
		return extraUrls;
	}

	public int getSkipDelay() {
		return skipDelay;
	}

	public String getPosition() {
		return position;
	}

	public int getMarginX() {
		return marginX;
	}

	public int getMarginY() {
		return marginY;
	}

	/**
	 * Seconds after the preroll slot before the overlay slot is shown.
	 */
	public int getStartDelay() {
		return skipDelay;
	}

	/**
	 * Seconds the overlay slot stays up.
	 */
	public int getDuration() {
		return marginX;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public String getControlsBackground() {
		return controlsBackground;
	}

	public String getLabelPosition() {
		return labelPosition;
	}

	public void setLabelPosition(String labelPosition) {
		this.labelPosition = labelPosition;
	}

	public boolean isShowLabel() {
		return showLabel;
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

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public String getProgressColor() {
		return progressColor;
	}

	public String getProgressPosition() {
		return progressPosition;
	}

	public void setProgressPosition(String progressPosition) {
		this.progressPosition = progressPosition;
	}

	public String getLabelAlign() {
		return labelAlign;
	}

	public void setLabelAlign(String labelAlign) {
		this.labelAlign = labelAlign;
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
	 * Unknown event names give 0 instead of throwing.
	 */
	public int getCount(String event) {
		if (prerollCounts.containsKey(event)) {
			// Stored values must be Integer, or this cast throws.
			return ((Integer) prerollCounts.get(event)).intValue();
		} else {
			return 0;
		}
	}

	/**
	 * Only the preroll slot can be set; midroll and postroll keep their values until resetCounts.
	 */
	public void setPrerollCount(int count) {
		prerollCounts.put("preroll", count);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	public int getPlayedCount() {
		return playedCount;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isLoaded() {
		return loaded;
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

	public boolean isMuted() {
		return muted;
	}

	public int getSkipCount() {
		return this.skipCount;
	}
}
