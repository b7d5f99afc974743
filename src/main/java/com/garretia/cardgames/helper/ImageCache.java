/*
 * Loads an image by URL through a disk cache file in the app's cache directory, named by the hex
 * MD5 of the URL. A file that decodes goes straight to the callback; otherwise one shared
 * AsyncHttpClient fetches the URL, and ImageDownloadHandler decodes it, calls back and writes that
 * same file.
 */
package com.garretia.cardgames.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageCache
{
	// Content types accepted by the download handler.
	private static String[] CONTENT_TYPES = { "image/png", "image/jpeg", "application/zip", "audio/mpeg", "*" };

	private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

	public static void loadImage(final Context context, final String url, final ImageCallback callback)
	{
		// Check if the file already exists.
		final File file = new File(context.getCacheDir().getPath() + "/" + md5Hex(url));
		Log.d("Card Games", "Path: " + url);
		final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap != null)
		{
			// Return by the callback.
			callback.onImageLoaded(bitmap);
		}
		else
			// Download the image from the internet.
			client.get(url, new ImageDownloadHandler(CONTENT_TYPES, callback, file));
	}
	/**
	 * Each digest byte becomes one or two hex digits, since toHexString does not pad: 0x0A gives a
	 * and 0xFF gives ff. getBytes uses the platform default charset.
	 */
	private static String md5Hex(final String str)
	{
		String md5Hex = "";
		MessageDigest md;
		try
		{
			md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes());
			final byte[] digest = md.digest();
			final StringBuffer result = new StringBuffer();
			for (int i = 0; i < digest.length; i++)
				result.append(Integer.toHexString(digest[i] & 0xFF));

			md5Hex = result.toString();
		}
		catch (final NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}

		return md5Hex;
	}
}
