// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.font.Font. No glyphs are rendered.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

/** A font of a given pixel size; Text measures itself from getLineHeight(). */
public class Font implements IFont {

	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final float mSize;

	public Font(final FontManager pFontManager, final ITexture pTexture, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	/**
	 * AndEngine derives this from font metrics, not the size.
	 */
	public float getLineHeight() { return this.mSize; }

	/** Loads the font's texture and hands the font to its FontManager. */
	public void load() {
		this.mTexture.load();
		this.mFontManager.loadFont(this);
	}

	public void unload() {
		this.mTexture.unload();
		this.mFontManager.unloadFont(this);
	}
}
