// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.camera.Camera. No drawing.
package org.andengine.engine.camera;

/** The visible part of the scene: x, y of its bottom-left corner and its size. */
public class Camera {

	private final float mWidth;
	private final float mHeight;

	/**
	 * Ignores pX, pY, unlike AndEngine.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
}
