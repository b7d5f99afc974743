// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.font.Font. No glyphs are rendered.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

/** A font of a given pixel size; Text measures itself from getLineHeight(). */
public class Font implements IFont {

	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final String mAssetPath;
	private final float mSize;
	private final int mColor;

	public Font(final FontManager pFontManager, final ITexture pTexture, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mAssetPath = pAssetPath;
		this.mSize = pSize;
		this.mColor = pColorARGBPackedInt;
	}

	public ITexture getTexture() { return this.mTexture; }
	public float getLineHeight() { return this.mSize; }
	public String getAssetPath() { return this.mAssetPath; }
	public int getColor() { return this.mColor; }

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
