// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.handler.timer.ITimerCallback.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

	public void onTimePassed(TimerHandler pTimerHandler);
}
