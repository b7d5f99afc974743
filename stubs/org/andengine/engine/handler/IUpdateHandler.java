// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.handler.IUpdateHandler.
package org.andengine.engine.handler;

/** Called by the engine once per update with the seconds since the previous one. */
public interface IUpdateHandler {

	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
