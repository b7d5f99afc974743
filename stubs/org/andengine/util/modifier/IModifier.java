// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.modifier.IModifier.
package org.andengine.util.modifier;

/**
 * Something that changes an item over time, advanced by the engine's update.
 */
public interface IModifier<T> {

	/** Back to the state before its first update, so it can run again. */
	public void reset();

	public boolean isFinished();

	/** Total seconds (infinite for an endless loop). */
	public float getDuration();

	/** Advances by up to the given seconds; returns the seconds it used. */
	public float onUpdate(float pSecondsElapsed, T pItem);
}
