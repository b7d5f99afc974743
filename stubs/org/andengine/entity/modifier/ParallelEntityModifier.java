// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.modifier.ParallelEntityModifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Runs its children side by side on the same entity; finishes when the last of them has. Each
 * child's end is learnt from its own finish event.
 */
public class ParallelEntityModifier extends EntityModifier {

	private final IEntityModifier[] mModifiers;
	private final boolean[] mModifierFinished;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
		super(pEntityModifierListener);
		if (pEntityModifiers.length == 0) {
			throw new IllegalArgumentException("pEntityModifiers must not be empty!");
		}
		// A null child fails below with a NullPointerException; AndEngine rejects null children
		// with an IllegalArgumentException.
		this.mModifiers = pEntityModifiers;
		this.mModifierFinished = new boolean[pEntityModifiers.length];
		for (int i = 0; i < pEntityModifiers.length; i++) {
			final int index = i;
			pEntityModifiers[i].addModifierListener(new IEntityModifierListener() {
				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				}

				@Override
				public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
					ParallelEntityModifier.this.mModifierFinished[index] = true;
				}
			});
		}
	}

	public float getDuration() {
		float duration = 0;
		for (final IEntityModifier child : this.mModifiers) {
			duration = Math.max(duration, child.getDuration());
		}
		return duration;
	}

	@Override
	public void reset() {
		super.reset();
		for (int i = 0; i < this.mModifiers.length; i++) {
			this.mModifierFinished[i] = false;
			this.mModifiers[i].reset();
		}
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.onModifierStarted(pItem);
		}
		float used = 0;
		boolean allFinished = true;
		for (int i = 0; i < this.mModifiers.length; i++) {
			if (!this.mModifierFinished[i]) {
				used = Math.max(used, this.mModifiers[i].onUpdate(pSecondsElapsed, pItem));
			}
			allFinished &= this.mModifierFinished[i];
		}
		if (allFinished) {
			this.onModifierFinished(pItem);
			return used;
		}
		return pSecondsElapsed;
	}
}
