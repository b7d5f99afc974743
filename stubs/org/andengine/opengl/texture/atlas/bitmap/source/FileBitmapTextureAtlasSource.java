// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTexture;

/** An image file on storage; its size is read from the file when created. */
public class FileBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final File mFile;

	private FileBitmapTextureAtlasSource(final File pFile, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight) {
		super(pTextureX, pTextureY, pTextureWidth, pTextureHeight);
		this.mFile = pFile;
	}

	/** Throws IllegalArgumentException when the file is missing or is no image. */
	public static FileBitmapTextureAtlasSource create(final File pFile) {
		return create(pFile, 0, 0);
	}

	public static FileBitmapTextureAtlasSource create(final File pFile, final int pTextureX, final int pTextureY) {
		final int[] size;
		try {
			size = BitmapTexture.readSize(new FileInputStream(pFile));
		} catch (final IOException e) {
			// This stub throws on a missing or unreadable file; AndEngine logs the failure and
			// builds the source with whatever size it decoded.
			throw new IllegalArgumentException("Failed to read the image file " + pFile, e);
		}
		return new FileBitmapTextureAtlasSource(pFile, pTextureX, pTextureY, size[0], size[1]);
	}

	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		return this.onLoadBitmap(pBitmapConfig, false);
	}

	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig, final boolean pMutable) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = pBitmapConfig;
		options.inMutable = pMutable;
		return BitmapFactory.decodeFile(this.mFile.getPath(), options);
	}
}
