// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.region.ITextureRegion.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle of a texture; its width and height size the sprites made from it. */
public interface ITextureRegion {

	public float getWidth();
	public float getHeight();
	public ITexture getTexture();
}
