// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.modifier.ease.EaseSineInOut.
package org.andengine.util.modifier.ease;

/** Slow start and end, faster in the middle. */
public class EaseSineInOut implements IEaseFunction {

	private static EaseSineInOut INSTANCE;

	private EaseSineInOut() {
	}

	public static synchronized EaseSineInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseSineInOut();
		}
		return INSTANCE;
	}

	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Duration 0 or less gives t = 1 here; AndEngine divides without a check.
		final float t = (pDuration <= 0) ? 1 : pSecondsElapsed / pDuration;
		return (float) (-0.5 * (Math.cos(Math.PI * t) - 1));
	}
}
