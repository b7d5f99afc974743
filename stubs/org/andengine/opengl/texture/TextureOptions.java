// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.TextureOptions.
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions(true, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	public final boolean mBilinear;
	public final boolean mPreMultiplyAlpha;

	/**
	 * Unlike AndEngine's class, this one holds no GL filter or wrap modes.
	 */
	public TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
		this.mBilinear = pBilinear;
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}
}
