// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.LoopEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/** Runs its child over and over without end, resetting it each time it finishes. */
public class LoopEntityModifier extends EntityModifier {

	private final IEntityModifier mModifier;
	private boolean mModifierFinished;

	/**
	 * Always endless: unlike AndEngine's LoopEntityModifier, this stub takes no loop count and no
	 * loop listener.
	 */
	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		super(null);
		this.mModifier = pEntityModifier;
		pEntityModifier.addModifierListener(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				LoopEntityModifier.this.mModifierFinished = true;
			}
		});
	}

	public float getDuration() {
		return Float.POSITIVE_INFINITY;
	}

	@Override
	public void reset() {
		super.reset();
		this.mModifierFinished = false;
		this.mModifier.reset();
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (!this.mStarted) {
			this.onModifierStarted(pItem);
		}
		float remaining = pSecondsElapsed;
		while (remaining > 0) {
			this.mModifierFinished = false;
			final float used = this.mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (!this.mModifierFinished) {
				break;
			}
			this.mModifier.reset();
			if (used <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}
}
