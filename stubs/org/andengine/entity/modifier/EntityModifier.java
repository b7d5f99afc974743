// Stands in for AndEngine (GLES2-AnchorCenter): base of the entity modifiers (listeners, started/finished state).
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {

	private final ArrayList<IEntityModifierListener> mModifierListeners = new ArrayList<IEntityModifierListener>(2);
	protected boolean mStarted;
	protected boolean mFinished;

	protected EntityModifier(final IEntityModifierListener pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	public void addModifierListener(final IEntityModifierListener pModifierListener) {
		if (pModifierListener != null) {
			synchronized (this.mModifierListeners) {
				this.mModifierListeners.add(pModifierListener);
			}
		}
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	private IEntityModifierListener[] listeners() {
		synchronized (this.mModifierListeners) {
			return this.mModifierListeners.toArray(new IEntityModifierListener[this.mModifierListeners.size()]);
		}
	}

	/** Marks the modifier started and tells the listeners. */
	protected void onModifierStarted(final IEntity pItem) {
		this.mStarted = true;
		for (final IEntityModifierListener listener : this.listeners()) {
			listener.onModifierStarted(this, pItem);
		}
	}

	/** Marks the modifier finished, then tells the listeners (who may reset it). */
	protected void onModifierFinished(final IEntity pItem) {
		this.mFinished = true;
		for (final IEntityModifierListener listener : this.listeners()) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
