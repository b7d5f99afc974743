// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.ColorModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

/** Changes the entity's red, green and blue from one colour to another (alpha untouched). */
public class ColorModifier extends DurationEntityModifier {

	private final float mFromRed, mFromGreen, mFromBlue;
	private final float mToRed, mToGreen, mToBlue;

	public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
		// Always linear here: unlike AndEngine's ColorModifier, this stub has no constructor that
		// takes an ease function.
		super(pDuration, null, null);
		this.mFromRed = pFromColor.getRed();
		this.mFromGreen = pFromColor.getGreen();
		this.mFromBlue = pFromColor.getBlue();
		this.mToRed = pToColor.getRed();
		this.mToGreen = pToColor.getGreen();
		this.mToBlue = pToColor.getBlue();
	}

	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setColor(interpolate(this.mFromRed, this.mToRed, pPercentage), interpolate(this.mFromGreen, this.mToGreen, pPercentage), interpolate(this.mFromBlue, this.mToBlue, pPercentage));
	}

	protected void onSetEnd(final IEntity pItem) {
		pItem.setColor(this.mToRed, this.mToGreen, this.mToBlue);
	}
}
