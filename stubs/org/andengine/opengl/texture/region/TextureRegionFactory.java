// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.region.TextureRegionFactory.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {

	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		return createFromSource(pBitmapTextureAtlas, pTextureAtlasSource, pTextureX, pTextureY, false);
	}

	/**
	 * Adds the source to the atlas at x, y (IllegalArgumentException if it does not fit) and
	 * returns the region it covers, of the source's size.
	 */
	public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas, final IBitmapTextureAtlasSource pTextureAtlasSource, final int pTextureX, final int pTextureY, final boolean pRotated) {
		pBitmapTextureAtlas.addTextureAtlasSource(pTextureAtlasSource, pTextureX, pTextureY);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, pTextureAtlasSource.getTextureWidth(), pTextureAtlasSource.getTextureHeight(), pRotated);
	}
}
