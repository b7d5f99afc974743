package com.garretia.cardgames.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

// Declare the binary responder.
final class ImageDownloadHandler extends BinaryHttpResponseHandler
{
	final ImageCallback callback;
	final File cacheFile;

	ImageDownloadHandler(final String[] contentTypes, final ImageCallback callback, final File cacheFile)
	{
		super(contentTypes);
		this.callback = callback;
		this.cacheFile = cacheFile;
	}

	/**
	 * Success handler: the callback runs before the cache write, so a write failure is only
	 * printed; onImageFailed is not called after onImageLoaded.
	 */
	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] binaryData)
	{
		boolean loaded = false;
		try
		{
			// Decode the downloaded bytes into a bitmap.
			final Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
			if (bitmap != null)
			{
				// Return by the callback.
				loaded = true;
				this.callback.onImageLoaded(bitmap);

				// Create a file output stream.
				final FileOutputStream fos = new FileOutputStream(this.cacheFile.getAbsoluteFile());
				// Saved as PNG whatever the source format; quality 100 is ignored for PNG.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			}
			else
				this.callback.onImageFailed();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			if (!loaded)
				this.callback.onImageFailed();
		}
	}

	/**
	 * Network or status failure; the cache is left untouched.
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] binaryData, final Throwable error)
	{
		this.callback.onImageFailed();
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
	}
}
