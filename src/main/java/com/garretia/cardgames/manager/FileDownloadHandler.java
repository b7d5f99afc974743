/*
 * Handles one HTTP response that the library has saved to a temporary file. It reads the bytes,
 * writes them under external storage in a folder named by the task's directory and file name, and
 * extracts archives beside the written file. An IOException while reading or writing reports
 * failure to the task's callback and returns; otherwise success is reported once.
 */
package com.garretia.cardgames.manager;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

class FileDownloadHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler
{
	final DownloadTask task;
	
	FileDownloadHandler(DownloadTask t, Context c)
	{
		super(c);
		task = t;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file)
	{
		task.callback.onFailure();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, File file)
	{
		Log.d("Download", file.toString());
		
		// A failed read or write is reported as a failure.
		byte[] bytes = new byte[0];
		try
		{
			bytes = ResourceDownloader.readBytes(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			task.callback.onFailure();
			return;
		}
		
		String[] parts = task.url.split("/");
		String fileName = parts[parts.length - 1];
		
		Log.d("FileName", fileName);
		
		try
		{
			File outFile = new File(Environment.getExternalStorageDirectory()
					+ task.directory
					+ task.fileName);
			if (!outFile.exists())
			{
				outFile.mkdirs();
			}
			// The output name is the URL's last segment with .png and .mp3 removed; for example,
			// ".../7/wallpaper_7.png" with id "7" is saved as "/CardGames/Theme/7/wallpaper_7",
			// which is the name isThemeDownloaded checks for.
			outFile = new File(outFile.getPath() + "/" + fileName.replace(".png", "").replace(".mp3", ""));
			FileOutputStream fos = new FileOutputStream(outFile);
			try
			{
				fos.write(bytes);
				
				if (task.url.endsWith(".zip"))
				{
					// Archive entries are extracted into the folder that holds the zip itself.
					ResourceDownloader.unzip(outFile.getPath(), outFile.getParent());
				}
			}
			finally
			{
				fos.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			task.callback.onFailure();
			return;
		}
		
		task.callback.onSuccess();
	}
}
