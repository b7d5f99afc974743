// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.modifier.ease.EaseBackOut.
package org.andengine.util.modifier.ease;

/** Overshoots the end, then settles on it. */
public class EaseBackOut implements IEaseFunction {

	private static final float OVERSHOOT = 1.70158f;
	private static EaseBackOut INSTANCE;

	private EaseBackOut() {
	}

	public static synchronized EaseBackOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackOut();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// A zero or negative duration gives the end here, while AndEngine divides by it.
		final float t = (pDuration <= 0) ? 1 : pSecondsElapsed / pDuration;
		final float u = t - 1;
		return u * u * ((OVERSHOOT + 1) * u + OVERSHOOT) + 1;
	}
}
