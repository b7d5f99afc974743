// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.scene.ITouchArea.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Something a Scene hands touch events to when the touched scene point lies inside it.
 */
public interface ITouchArea {

	/** Whether the scene point lies inside the area. */
	public boolean contains(float pX, float pY);

	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	/** Returns true when the event is consumed, which ends the dispatch. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
