// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.atlas.source.ITextureAtlasSource.
package org.andengine.opengl.texture.atlas.source;

/** Something placed in a texture atlas at x, y with a width and height. */
public interface ITextureAtlasSource {

	public void setTextureX(int pTextureX);
	public void setTextureY(int pTextureY);
	public int getTextureWidth();
	public int getTextureHeight();
}
