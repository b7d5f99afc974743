// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.modifier.ease.EaseLinear.
package org.andengine.util.modifier.ease;

/** Constant speed. */
public class EaseLinear implements IEaseFunction {

	private static EaseLinear INSTANCE;

	private EaseLinear() {
	}

	public static synchronized EaseLinear getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseLinear();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero or negative duration gives 1 here, while AndEngine divides by it.
		final float t = (pDuration <= 0) ? 1 : pSecondsElapsed / pDuration;
		return t;
	}
}
