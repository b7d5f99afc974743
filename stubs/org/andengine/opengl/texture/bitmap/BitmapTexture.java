// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.opengl.texture.bitmap.BitmapTexture (an image file as a texture; only its size is kept).
package org.andengine.opengl.texture.bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTexture implements ITexture {

	private final TextureManager mTextureManager;
	private final int mWidth;
	private final int mHeight;

	/** Reads the image's size from the stream (and closes it); throws IOException if it is no image. */
	public BitmapTexture(final TextureManager pTextureManager, final InputStream pInputStream, final TextureOptions pTextureOptions) throws IOException {
		this.mTextureManager = pTextureManager;
		final int[] size = readSize(pInputStream);
		this.mWidth = size[0];
		this.mHeight = size[1];
	}

	public int getWidth() { return this.mWidth; }
	public int getHeight() { return this.mHeight; }

	public void load() {
		this.mTextureManager.loadTexture(this);
	}

	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}

	/**
	 * Width and height of a PNG (from its IHDR chunk) or JPEG (from its frame header) image,
	 * otherwise as BitmapFactory decodes the bounds. Closes the stream.
	 */
	public static int[] readSize(final InputStream pInputStream) throws IOException {
		final byte[] data;
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[8192];
			int read;
			while ((read = pInputStream.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			data = out.toByteArray();
		} finally {
			pInputStream.close();
		}

		// PNG: 8-byte signature, then the IHDR chunk with width and height (big-endian).
		if (data.length >= 24 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G'
				&& data[12] == 'I' && data[13] == 'H' && data[14] == 'D' && data[15] == 'R') {
			return new int[] { readInt(data, 16), readInt(data, 20) };
		}

		// JPEG: walk the segments up to a start-of-frame one, which holds height then width.
		if (data.length >= 4 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
			int pos = 2;
			while (pos + 9 < data.length) {
				if ((data[pos] & 0xFF) != 0xFF) {
					break;
				}
				final int marker = data[pos + 1] & 0xFF;
				final int length = ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
				if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
					final int height = ((data[pos + 5] & 0xFF) << 8) | (data[pos + 6] & 0xFF);
					final int width = ((data[pos + 7] & 0xFF) << 8) | (data[pos + 8] & 0xFF);
					return new int[] { width, height };
				}
				pos += 2 + length;
			}
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not a readable image");
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	private static int readInt(final byte[] pData, final int pOffset) {
		return ((pData[pOffset] & 0xFF) << 24) | ((pData[pOffset + 1] & 0xFF) << 16) | ((pData[pOffset + 2] & 0xFF) << 8) | (pData[pOffset + 3] & 0xFF);
	}
}
