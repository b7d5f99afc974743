// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.RotationModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Turns the entity from one rotation (degrees) to another. */
public class RotationModifier extends DurationEntityModifier {

	private final float mFromRotation;
	private final float mToRotation;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pEntityModifierListener) {
		// Always linear here: unlike AndEngine's RotationModifier, this stub has no constructor
		// that takes an ease function.
		super(pDuration, pEntityModifierListener, null);
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
	}

	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setRotation(interpolate(this.mFromRotation, this.mToRotation, pPercentage));
	}

	protected void onSetEnd(final IEntity pItem) {
		pItem.setRotation(this.mToRotation);
	}
}
