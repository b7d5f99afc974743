// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.font.IFont.
package org.andengine.opengl.font;

public interface IFont {

	/** Height of one line of text, in pixels (the font size). */
	public float getLineHeight();

	public void load();

	public void unload();
}
