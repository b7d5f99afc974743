// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.MoveModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves the entity's centre from one point to another. */
public class MoveModifier extends DurationEntityModifier {

	private final float mFromX;
	private final float mFromY;
	private final float mToX;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY) {
		this(pDuration, pFromX, pFromY, pToX, pToY, null, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pFromY, pToX, pToY, null, pEaseFunction);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFromX, pFromY, pToX, pToY, pEntityModifierListener, null);
	}

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener, pEaseFunction);
		this.mFromX = pFromX;
		this.mFromY = pFromY;
		this.mToX = pToX;
		this.mToY = pToY;
	}

	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setPosition(interpolate(this.mFromX, this.mToX, pPercentage), interpolate(this.mFromY, this.mToY, pPercentage));
	}

	protected void onSetEnd(final IEntity pItem) {
		pItem.setPosition(this.mToX, this.mToY);
	}
}
