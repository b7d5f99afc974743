// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.util.texturepack.TexturePackTextureRegion.
package org.andengine.util.texturepack;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

/** A region of a texture pack, with the id and source image name given in the pack's XML. */
public class TexturePackTextureRegion extends TextureRegion {

	private final int mID;
	private final String mSource;

	public TexturePackTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pID, final String pSource,
			final boolean pRotated, final boolean pTrimmed, final int pSourceX, final int pSourceY, final int pSourceWidth, final int pSourceHeight) {
		// The trimmed flag and source bounds are dropped here; AndEngine keeps them, with getters.
		super(pTexture, pX, pY, pWidth, pHeight, pRotated);
		this.mID = pID;
		this.mSource = pSource;
	}

	public int getID() { return this.mID; }
	public String getSource() { return this.mSource; }
}
