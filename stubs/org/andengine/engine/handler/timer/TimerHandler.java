// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.handler.timer.TimerHandler.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * One-shot timer: once its seconds have passed it marks itself triggered, then calls back once.
 * It stays registered but idle until reset() (which may be called from inside the callback)
 * starts a new full period.
 */
public class TimerHandler implements IUpdateHandler {

	/** Allowance for the rounding of summed frame times. */
	private static final float TOLERANCE = 0.0005f;

	private final float mTimerSeconds;
	private float mTimerSecondsElapsed;
	private boolean mTimerCallbackTriggered;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mTimerCallback = pTimerCallback;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mTimerCallbackTriggered) {
			return;
		}
		this.mTimerSecondsElapsed += pSecondsElapsed;
		// Fires up to 0.0005 s early; AndEngine's TimerHandler waits the full time.
		if (this.mTimerSecondsElapsed + TOLERANCE >= this.mTimerSeconds) {
			this.mTimerCallbackTriggered = true;
			this.mTimerCallback.onTimePassed(this);
		}
	}

	public void reset() {
		this.mTimerCallbackTriggered = false;
		this.mTimerSecondsElapsed = 0;
	}
}
