// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.ScaleModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Changes the entity's uniform scale from one value to another. */
public class ScaleModifier extends DurationEntityModifier {

	private final float mFromScale;
	private final float mToScale;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener, pEaseFunction);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}

	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		// Uniform only: unlike AndEngine's ScaleModifier, this stub has no separate X and Y scale
		// values.
		pItem.setScale(interpolate(this.mFromScale, this.mToScale, pPercentage));
	}

	protected void onSetEnd(final IEntity pItem) {
		pItem.setScale(this.mToScale);
	}
}
