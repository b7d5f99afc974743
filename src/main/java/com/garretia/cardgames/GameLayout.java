/*
 * Computes screen positions and sizes for a landscape card table from the display size, measured
 * against a reference size of 960 by 640. The constructor first runs the subclass's initResources
 * and initLayout, then reads the display, derives two scale factors and calls initSizes; each
 * position getter then multiplies a fixed reference value by getScale. Subclasses supply the app
 * name, version and the three init steps, and may set the scaled, tablet and topOffset fields,
 * where scaled switches between the two sets of offsets.
 */
package com.garretia.cardgames;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.garretia.advmanager.AdvManager.DeviceType;
import com.garretia.cardgames.game.CGCard.CardOrientation;

import org.andengine.util.adt.color.Color;

abstract public class GameLayout {
	
	// ===========================================================
	// Colors
	// ===========================================================
	
	final public static Color BLACK = new Color(0, 0, 0, 1F);
	final public static Color SHADOW = new Color(0, 0, 0, 0.5F);
	final public static Color LIGHT_GREY = new Color(0.7019608F, 0.7019608F, 0.7019608F, 1F);
	final public static Color DARK_GREY = new Color(0.4F, 0.4F, 0.4F, 1F);
	final public static Color RED = new Color(0.8F, 0.23921569F, 0.23921569F, 1F);
	final public static Color GOLD = new Color(1F, 0.74509805F, 0.3529412F, 1F);
	final public static Color GOLD_TRANSPARENT = new Color(1F, 0.74509805F, 0.3529412F, 0.1F);
	final public static Color GREEN = new Color(0.26666668F, 0.70980394F, 0.32941177F, 1F);
	/**
	 * textColor and disabledTextColor refer to the same Color objects as BLACK and LIGHT_GREY
	 * rather than to copies.
	 */
	final public static Color textColor = BLACK;
	final public static Color disabledTextColor = LIGHT_GREY;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	protected boolean scaled;
	protected boolean tablet;
	
	protected float topOffset;
	
	protected Context context;
	
	protected float width;
	protected float height;

	protected float smallScale;
	protected float largeScale;

	/**
	 * Set at the end of the constructor to topOffset / 100, so it follows the top offset rather
	 * than the display size.
	 */
	private float unitScale;

	public boolean isScaled() {
		return scaled;
	}

	public float getTopOffset() {
		return topOffset;
	}

	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}

	public float getLargeScale() {
		return largeScale;
	}

	protected GameLayout(Context context) {
		
		this.context = context;
		initResources();
		initLayout();
		
		width = context.getResources().getDisplayMetrics().widthPixels;
		height = context.getResources().getDisplayMetrics().heightPixels;
		// Only landscape is accepted: a display narrower than it is tall is logged and aborts
		// construction with an AssertionError, while a square one passes.
		if (width < height) {
			Log.d("Card Games", "CGConstant ERROR device is not landscape!");
			throw new AssertionError();
		}

		// Assigns the smaller of the two ratios to smallScale and the larger to largeScale, so the
		// reference layout fits the screen at smallScale; for 1920x1080 the ratios are 2.0 and
		// 1.6875, giving smallScale 1.6875 and largeScale 2.0.
		if (width/960F < height/640F) {
			smallScale = width/960F;
			largeScale = height/640F;
		} else {
			smallScale = height/640F;
			largeScale = width/960F;
		}

		// Runs after the scales are known so it can use them, and topOffset must be set by this
		// point for unitScale to be non-zero.
		initSizes();

		unitScale = topOffset/100;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public DeviceType getDeviceType() {
		return tablet ? DeviceType.DEVICE_TABLET : DeviceType.DEVICE_PHONE;		
	}

	public boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * For example topOffset 100 gives unitScale 1.0, so with smallScale 1.6875 this returns 1.0.
	 */
	public float getMinScale() {
		return unitScale < smallScale ? unitScale : smallScale;
	}
	
	public float getCardHeight() {
		return 220F * getScale();
	}

	public float getMargin() {
		return 10F * getScale();
	}

	/**
	 * Only a scaled layout lets the top offset shrink the scale; otherwise the display alone
	 * decides, e.g. an unscaled 1920x1080 gives 1.6875, a card height of 371.25 and a margin of
	 * 16.875.
	 */
	public float getScale() {
		return scaled ? getMinScale() : smallScale;
	}

	public float getInset() {
		return 50F * getScale();
	}

	public float getBottomBarY() {
		return getHeight() - 20F * getScale();
	}

	public float getBannerX() {
		return 195F * getScale();
	}

	public float getTopBarY() {
		return getHeight() + 20F * getScale();
	}

	public float getDeckX() {
		return 0F;
	}

	public float getDeckY() {
		return scaled ? getTopOffset() + 135F * getScale() : getTopOffset() + 120F * getScale();
	}

	public CardOrientation getCardOrientation() {
		return CardOrientation.ROTATED;
	}

	public float getTableX() {
		// Centred horizontally, like the player and opponent rows below.
		return getWidth() * 0.5F;
	}

	public float getTableY() {
		return scaled ? getTopOffset() + 380F * getScale() : getTopOffset() + 360F * getScale();
	}

	public float getTableWidth() {
		return getWidth() * 0.95F;
	}

	public float getTableHeight() {
		return 220F * getScale();
	}

	public float getPlayerX() {
		return getWidth() * 0.5F;
	}

	/**
	 * Same formula as getDeckY, so the deck and the player's row share one height; the scaled
	 * layout moves both from 120 to 135 reference units past topOffset.
	 */
	public float getPlayerY() {
		return scaled ? getTopOffset() + 135F * getScale() : getTopOffset() + 120F * getScale();
	}

	public float getPlayerWidth() {
		return 412F * getScale();
	}

	public float getPlayerHeight() {
		return 220F * getScale();
	}

	public float getPlayerPileX() {
		return scaled ? getWidth() - 91F * getScale() : getWidth() - 96F * getScale();
	}

	public float getPlayerPileY() {
		return getPlayerY();
	}

	/**
	 * The button sits half a card height from the row's centre toward the table, whose Y (360 or
	 * 380) lies between the player's (120 or 135) and the opponent's (600 or 625);
	 * getOpponentButtonY subtracts instead for that reason.
	 */
	public float getPlayerButtonY() {
		return getPlayerY() + getCardHeight() * 0.5F;
	}

	public float getOpponentX() {
		return getWidth() * 0.5F;
	}

	public float getOpponentY() {
		return scaled ? getTopOffset() + 625F * getScale() : getTopOffset() + 600F * getScale();
	}

	public abstract String getAppName();
	
	public abstract String getName();

	public abstract float getAppVersion();
	
	/**
	 * Opponent sizes and pile X reuse the player's getters, so changing a player value changes the
	 * opponent's too.
	 */
	public float getOpponentWidth() {
		return getPlayerWidth();
	}

	public float getOpponentHeight() {
		return getPlayerHeight();
	}

	public float getOpponentPileX() {
		return getPlayerPileX();		
	}

	public float getOpponentPileY() {
		return getOpponentY();
	}

	public float getOpponentButtonY() {
		return getOpponentY() - getCardHeight() * 0.5F;
	}

	protected abstract void initResources();
	
	protected abstract void initLayout();

	protected abstract void initSizes();
	
}
