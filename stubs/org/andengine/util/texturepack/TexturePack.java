// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.texturepack.TexturePack.
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;

/** A texture and the regions cut from it. */
public class TexturePack {

	/**
	 * This stub has no getter for the texture, unlike AndEngine's TexturePack, which has
	 * getTexture.
	 */
	private final ITexture mTexture;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	public TexturePack(final ITexture pTexture, final TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
		this.mTexture = pTexture;
		this.mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return this.mTexturePackTextureRegionLibrary;
	}

	public void loadTexture() {
		this.mTexture.load();
	}

	public void unloadTexture() {
		this.mTexture.unload();
	}
}
