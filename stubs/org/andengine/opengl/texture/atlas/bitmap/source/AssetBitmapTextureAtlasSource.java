// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTexture;

/** An image in the app's assets; its size is read from the asset when created. */
public class AssetBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final AssetManager mAssetManager;
	private final String mAssetPath;

	private AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight) {
		super(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
	}

	/** Throws IllegalArgumentException when the asset is missing or is no image. */
	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final int[] size;
		try {
			size = BitmapTexture.readSize(pAssetManager.open(pAssetPath));
		} catch (final IOException e) {
			// This stub throws on a missing or unreadable asset; AndEngine logs the failure and
			// builds the source with whatever size it decoded.
			throw new IllegalArgumentException("Failed to read the image asset " + pAssetPath, e);
		}
		return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, pTextureX, pTextureY, size[0], size[1]);
	}

	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		return this.onLoadBitmap(pBitmapConfig, false);
	}

	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig, final boolean pMutable) {
		try {
			final InputStream in = this.mAssetManager.open(this.mAssetPath);
			try {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = pBitmapConfig;
				options.inMutable = pMutable;
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			return null;
		}
	}
}
