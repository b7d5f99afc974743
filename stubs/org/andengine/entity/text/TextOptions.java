// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.text.TextOptions.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

/**
 * AndEngine's TextOptions also keeps the alignment and leading; this stub keeps only the wrap
 * settings.
 */
public class TextOptions {

	AutoWrap mAutoWrap;
	float mAutoWrapWidth;

	public TextOptions() {
		this(AutoWrap.NONE, 0, HorizontalAlign.LEFT);
	}

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		this(AutoWrap.NONE, 0, pHorizontalAlign);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth) {
		this(pAutoWrap, pAutoWrapWidth, HorizontalAlign.LEFT);
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth, final HorizontalAlign pHorizontalAlign) {
		this.mAutoWrap = pAutoWrap;
		// The alignment argument is dropped here, unlike AndEngine, which stores it.
		this.mAutoWrapWidth = pAutoWrapWidth;
	}
}
