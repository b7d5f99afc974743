// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.region.ITextureRegion.
package org.andengine.opengl.texture.region;

/** A rectangle of a texture; its width and height size the sprites made from it. */
public interface ITextureRegion {

	public float getWidth();
	public float getHeight();
}
