// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy.
package org.andengine.engine.options.resolutionpolicy;

/** Fits the camera area on the screen keeping the given width/height ratio. */
public class RatioResolutionPolicy implements IResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	public float getRatio() {
		return this.mRatio;
	}
}
