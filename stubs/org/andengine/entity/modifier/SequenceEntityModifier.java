// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.SequenceEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Runs its children one after the other on the entity it is registered on; time left over when a
 * child ends goes to the next one, and a child's start is told when the sequence reaches it. The
 * sequence learns that a child ended from the child's own finish event, so a listener that resets
 * the child from that event does not hold the sequence back.
 */
public class SequenceEntityModifier extends EntityModifier {

	private final IEntityModifier[] mSubSequenceModifiers;
	private int mCurrentSubSequenceModifierIndex;
	private boolean mCurrentFinished;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(pEntityModifierListener);
		if (pEntityModifiers.length == 0) {
			throw new IllegalArgumentException("pEntityModifiers must not be empty!");
		}
		// A null child fails below with a NullPointerException; AndEngine rejects null children
		// with an IllegalArgumentException.
		this.mSubSequenceModifiers = pEntityModifiers;
		for (final IEntityModifier child : pEntityModifiers) {
			child.addModifierListener(new IEntityModifierListener() {
				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				}

				@Override
				public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
					if (pModifier == SequenceEntityModifier.this.mSubSequenceModifiers[SequenceEntityModifier.this.mCurrentSubSequenceModifierIndex]) {
						SequenceEntityModifier.this.mCurrentFinished = true;
					}
				}
			});
		}
	}

	public float getDuration() {
		float duration = 0;
		for (final IEntityModifier child : this.mSubSequenceModifiers) {
			duration += child.getDuration();
		}
		return duration;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentSubSequenceModifierIndex = 0;
		this.mCurrentFinished = false;
		for (final IEntityModifier child : this.mSubSequenceModifiers) {
			child.reset();
		}
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.onModifierStarted(pItem);
		}
		float remaining = pSecondsElapsed;
		while (true) {
			final IEntityModifier current = this.mSubSequenceModifiers[this.mCurrentSubSequenceModifierIndex];
			this.mCurrentFinished = false;
			final float used = current.onUpdate(remaining, pItem);
			remaining -= used;
			if (!this.mCurrentFinished) {
				break;
			}
			this.mCurrentFinished = false;
			if (this.mCurrentSubSequenceModifierIndex + 1 >= this.mSubSequenceModifiers.length) {
				this.onModifierFinished(pItem);
				break;
			}
			this.mCurrentSubSequenceModifierIndex++;
		}
		return pSecondsElapsed - remaining;
	}
}
