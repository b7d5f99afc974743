// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas (no pixels kept).
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** A fixed-size texture holding bitmap sources at given positions. */
public class BitmapTextureAtlas implements ITexture {

	private final TextureManager mTextureManager;
	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() { return this.mWidth; }
	public int getHeight() { return this.mHeight; }

	/** Places the source at x, y; throws IllegalArgumentException if it does not fit in the atlas. */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		if (pTextureX < 0 || pTextureY < 0
				|| pTextureX + pTextureAtlasSource.getTextureWidth() > this.mWidth
				|| pTextureY + pTextureAtlasSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource " + pTextureAtlasSource + " at " + pTextureX + "," + pTextureY
					+ " exceeds the " + this.mWidth + "x" + this.mHeight + " texture atlas.");
		}
		// The source is not kept, unlike AndEngine, which adds it to the atlas's list for loading.
		pTextureAtlasSource.setTextureX(pTextureX);
		pTextureAtlasSource.setTextureY(pTextureY);
	}

	public void load() {
		this.mTextureManager.loadTexture(this);
	}

	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}
}
