// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.font.IFont.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {

	public ITexture getTexture();

	/** Height of one line of text, in pixels (the font size). */
	public float getLineHeight();

	public void load();

	public void unload();
}
