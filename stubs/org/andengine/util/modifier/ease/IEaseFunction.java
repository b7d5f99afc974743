// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.modifier.ease.IEaseFunction.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

	/** Fraction of the way from start to end value (may overshoot 0..1) at the given time. */
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
