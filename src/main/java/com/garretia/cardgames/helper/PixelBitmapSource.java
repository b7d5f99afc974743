/*
 * Texture atlas source that copies a bitmap's ARGB pixels into an int array at construction and
 * keeps no reference to the bitmap. It rebuilds fresh bitmaps from that array on load and on deep
 * copy.
 */
package com.garretia.cardgames.helper;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class PixelBitmapSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource
{
	private final int[] pixels;

	public PixelBitmapSource(final Bitmap pBitmap)
	{
		super(0, 0, pBitmap.getWidth(), pBitmap.getHeight());

		// Stored row by row: pixel (x, y) goes to index y * width + x, so in a 4-wide bitmap (1,
		// 2) is index 9.
		this.pixels = new int[super.mTextureWidth * mTextureHeight];
		for (int y = 0; y < mTextureHeight; y++)
			for (int x = 0; x < mTextureWidth; x++)
				this.pixels[(y * mTextureWidth) + x] = pBitmap.getPixel(x, y);
	}

	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig, final boolean flag)
	{
		return null;
	}
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig)
	{
		// Always built as ARGB_8888, whatever config is requested.
		return Bitmap.createBitmap(this.pixels, super.mTextureWidth, super.mTextureHeight, Bitmap.Config.ARGB_8888);
	}

	public IBitmapTextureAtlasSource deepCopy()
	{
		final Bitmap copyBitmap = Bitmap.createBitmap(this.pixels, super.mTextureWidth, super.mTextureHeight, Bitmap.Config.ARGB_8888);
		return new PixelBitmapSource(copyBitmap);
	}
}
