// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.adt.color.Color.
package org.andengine.util.adt.color;

/** An RGBA colour with float channels in 0..1. Entities copy colours; they never keep these. */
public class Color {

	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);

	/**
	 * Only the four floats are kept; AndEngine's Color also caches packed ABGR forms of them.
	 */
	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue, pAlpha);
	}

	public Color(final Color pColor) {
		this.set(pColor);
	}

	public float getRed() { return this.mRed; }
	public float getGreen() { return this.mGreen; }
	public float getBlue() { return this.mBlue; }
	public float getAlpha() { return this.mAlpha; }

	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public void set(final Color pColor) {
		this.set(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
	}

	@Override
	public boolean equals(final Object pObject) {
		if (!(pObject instanceof Color)) {
			return false;
		}
		final Color other = (Color) pObject;
		return this.mRed == other.mRed && this.mGreen == other.mGreen && this.mBlue == other.mBlue && this.mAlpha == other.mAlpha;
	}

	@Override
	public int hashCode() {
		return ((Float.floatToIntBits(this.mRed) * 31 + Float.floatToIntBits(this.mGreen)) * 31 + Float.floatToIntBits(this.mBlue)) * 31 + Float.floatToIntBits(this.mAlpha);
	}

	@Override
	public String toString() {
		return "[Red: " + this.mRed + ", Green: " + this.mGreen + ", Blue: " + this.mBlue + ", Alpha: " + this.mAlpha + "]";
	}
}
