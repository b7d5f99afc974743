// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.DelayModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Waits for its duration and changes nothing. */
public class DelayModifier extends DurationEntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, null, null);
	}

	protected void onSetValue(final IEntity pItem, final float pPercentage) {
	}

	protected void onSetEnd(final IEntity pItem) {
	}
}
