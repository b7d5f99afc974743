// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.camera.Camera. No drawing.
package org.andengine.engine.camera;

/** The visible part of the scene: x, y of its bottom-left corner and its size. */
public class Camera {

	private final float mXMin;
	private final float mYMin;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getXMin() { return this.mXMin; }
	public float getYMin() { return this.mYMin; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getCenterX() { return this.mXMin + this.mWidth * 0.5f; }
	public float getCenterY() { return this.mYMin + this.mHeight * 0.5f; }
}
