// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.entity.scene.Scene. No drawing.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of a scene graph, at (0, 0) with no size, so its children are placed directly in scene
 * coordinates. Holds the touch areas that scene touch events are dispatched to.
 */
public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	public Scene() {
		super();
	}

	/** Nothing is drawn, so the background is not kept. */
	public void setBackground(final IBackground pBackground) {
	}

	/** Duplicates are kept: an area registered twice is offered the event twice. */
	public void registerTouchArea(final ITouchArea pTouchArea) {
		synchronized (this.mTouchAreas) {
			this.mTouchAreas.add(pTouchArea);
		}
	}

	/** Removes one registration; false (and nothing else) when the area is not registered. */
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		synchronized (this.mTouchAreas) {
			for (int i = 0; i < this.mTouchAreas.size(); i++) {
				if (this.mTouchAreas.get(i) == pTouchArea) {
					this.mTouchAreas.remove(i);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Offers the event, in registration order, to every area whose bounds contain the scene point
	 * (through its parent chain), and stops at the first that returns true. Visibility and
	 * attachment are not checked. Returns whether an area consumed the event.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final ITouchArea[] areas;
		synchronized (this.mTouchAreas) {
			areas = this.mTouchAreas.toArray(new ITouchArea[this.mTouchAreas.size()]);
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (final ITouchArea area : areas) {
			if (area.contains(x, y)) {
				final float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
				if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
					return true;
				}
			}
		}
		return false;
	}
}
