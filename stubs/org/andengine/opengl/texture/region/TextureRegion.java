// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.region.TextureRegion.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle of a texture. A rotated region is stored turned by 90 degrees, so its width and height swap. */
public class TextureRegion implements ITextureRegion {

	protected final ITexture mTexture;
	protected final float mTextureWidth;
	protected final float mTextureHeight;
	protected final boolean mRotated;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
		this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, false);
	}

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final boolean pRotated) {
		// The x and y are dropped; AndEngine keeps them for texture coordinates.
		this.mTexture = pTexture;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
		this.mRotated = pRotated;
	}

	public float getWidth() { return this.mRotated ? this.mTextureHeight : this.mTextureWidth; }
	public float getHeight() { return this.mRotated ? this.mTextureWidth : this.mTextureHeight; }
	public ITexture getTexture() { return this.mTexture; }
}
