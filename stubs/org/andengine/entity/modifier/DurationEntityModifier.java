// Stands in for AndEngine (GLES2-AnchorCenter): base of the timed entity modifiers (duration and ease).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Runs for a fixed duration, setting the entity to the eased value each update and to the exact
 * end value when the time is up. A zero duration starts and finishes in one update, using no time.
 */
public abstract class DurationEntityModifier extends EntityModifier {

	protected final float mDuration;
	protected final IEaseFunction mEaseFunction;
	protected float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration, final IEntityModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pModifierListener);
		this.mDuration = pDuration;
		this.mEaseFunction = (pEaseFunction == null) ? EaseLinear.getInstance() : pEaseFunction;
	}

	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.onModifierStarted(pItem);
		}
		final float step = Math.max(0, Math.min(this.mDuration - this.mSecondsElapsed, pSecondsElapsed));
		this.mSecondsElapsed += step;
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mSecondsElapsed = this.mDuration;
			this.onSetEnd(pItem);
			this.onModifierFinished(pItem);
		} else {
			this.onSetValue(pItem, this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		}
		return step;
	}

	/** Sets the entity to the value at the given fraction (may overshoot 0..1). */
	protected abstract void onSetValue(IEntity pItem, float pPercentage);

	/** Sets the entity to the exact end value. */
	protected abstract void onSetEnd(IEntity pItem);

	protected static float interpolate(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
