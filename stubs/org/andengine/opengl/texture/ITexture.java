// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.ITexture.
package org.andengine.opengl.texture;

public interface ITexture {

	public int getWidth();

	public int getHeight();

	/** Hands the texture to its TextureManager. */
	public void load();

	public void unload();
}
