// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.modifier.ease.EaseBackIn.
package org.andengine.util.modifier.ease;

/** Pulls back below the start before heading to the end. */
public class EaseBackIn implements IEaseFunction {

	private static final float OVERSHOOT = 1.70158f;
	private static EaseBackIn INSTANCE;

	private EaseBackIn() {
	}

	public static synchronized EaseBackIn getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseBackIn();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Duration 0 or less gives t = 1 here; AndEngine divides without a check.
		final float t = (pDuration <= 0) ? 1 : pSecondsElapsed / pDuration;
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}
}
