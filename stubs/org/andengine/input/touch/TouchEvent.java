// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.input.touch.TouchEvent.
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch at a scene point (y up) with a MotionEvent action. */
public class TouchEvent {

	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private float mX;
	private float mY;
	private int mAction;

	private TouchEvent() {
	}

	public static TouchEvent obtain(final float pX, final float pY, final int pAction) {
		final TouchEvent touchEvent = new TouchEvent();
		touchEvent.set(pX, pY, pAction);
		return touchEvent;
	}

	private void set(final float pX, final float pY, final int pAction) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public int getAction() { return this.mAction; }

	public boolean isActionUp() { return this.mAction == ACTION_UP; }

	/**
	 * Empty in this stub, which pools nothing; AndEngine's recycle returns the event to the pool
	 * that obtain takes from.
	 */
	public void recycle() {
	}
}
