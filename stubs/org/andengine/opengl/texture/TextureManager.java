// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.TextureManager. Keeps the set of loaded textures.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {

	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

	public synchronized boolean loadTexture(final ITexture pTexture) {
		if (this.mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		this.mTexturesLoaded.add(pTexture);
		return true;
	}

	public synchronized boolean unloadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}
}
