// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

/** Makes regions from asset images, found under a shared base path. */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	/**
	 * No check here; AndEngine throws unless the path is empty or ends with a slash.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Region of the asset's own size at x, y of the atlas. A missing asset throws
	 * IllegalArgumentException, as does an image that does not fit in the atlas.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), sAssetBasePath + pAssetPath, pTextureX, pTextureY);
		return TextureRegionFactory.createFromSource(pBitmapTextureAtlas, source, pTextureX, pTextureY);
	}
}
