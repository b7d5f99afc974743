/*
 * Downloads themes and decks into folders under external storage and checks whether they are
 * already present. A theme needs two files, a wallpaper and a music track, so downloadTheme sets a
 * pending count of two and shares one counting callback between them; a deck is a single zip that
 * the handler extracts. The static pendingCount, listener and cancelled fields are shared by every
 * callback, so only one download set is tracked at a time and each new request replaces the
 * listener. Each download starts by posting a DownloadTask to the UI thread of the Activity passed
 * as context.
 */
package com.garretia.cardgames.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ResourceDownloader
{
	/**
	 * Relative paths appended to the external storage root; theme and deck folders are then named
	 * by their id.
	 */
	private static String themeDirectory = "/CardGames/Theme/";
	private static String deckDirectory = "/CardGames/Deck/";
	/**
	 * %id% is replaced with the theme or deck id; for example, id "7" gives "7/wallpaper_7.png".
	 */
	private static String wallpaperPattern = "%id%/wallpaper_%id%.png";
	private static String musicPattern = "%id%/music_%id%.mp3";
	private static String zipPattern = "%id%.zip";
	
	private static String[] mimeTypes = new String[] { "image/png", "image/jpeg", "application/zip", "audio/mpeg", "*" };
	
	/**
	 * A single shared client; cancelDownloads cancels its requests by context.
	 */
	static com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
	
	// THEME
	public static String getThemeDirectory(String IdTheme)
	{
		return Environment.getExternalStorageDirectory() + themeDirectory + IdTheme;
	}
	
	public static boolean isThemeDownloaded(String IdTheme)
	{
		// Checks for names without extensions, because FileDownloadHandler strips .png and .mp3
		// when it saves.
		return new File(getThemeDirectory(IdTheme)).exists()
				&& new File(getThemeDirectory(IdTheme) + "/"
						+ "wallpaper_" + IdTheme).exists()
				&& new File(getThemeDirectory(IdTheme) + "/"
						+ "music_" + IdTheme).exists();
	}
	
	/**
	 * Shared with the callbacks: pendingCount counts theme files still outstanding, cancelled
	 * suppresses later success reports, and listener receives the final result.
	 */
	static int pendingCount;
	static DownloadCallback listener;
	static boolean cancelled;
	
	public static void downloadTheme(Context context, String IdTheme, DownloadCallback listener)
	{
		pendingCount = 2;
		// Resetting it re-enables success reports after an earlier cancel.
		cancelled = false;
		
		ResourceDownloader.listener = listener;
		
		String url = CGMainActivity.getInstance().getString(StringResourceIds.parse_url);
		// The base URL and theme path come from string resources; only the id-based suffix differs
		// between the two URLs.
		String wallpaperUrl = url + CGMainActivity.getInstance().getString(StringResourceIds.parse_paththeme) + wallpaperPattern.replace("%id%", IdTheme);
		String musicUrl = url + CGMainActivity.getInstance().getString(StringResourceIds.parse_paththeme) + musicPattern.replace("%id%", IdTheme);
		
		DownloadCallback callback = new CountingDownloadCallback();
		
		startDownload(context, wallpaperUrl, IdTheme, themeDirectory, callback);
		startDownload(context, musicUrl, IdTheme, themeDirectory, callback);
	}
	
	// DECK
	public static String getDeckDirectory(String IdDeck)
	{
		return Environment.getExternalStorageDirectory() + deckDirectory + IdDeck;
	}
	
	public static boolean isDeckDownloaded(String IdDeck)
	{
		// A deck is complete when file "0" exists and files A, B, C and D exist for every number
		// from 1 to 10, which is 41 files in all.
		boolean result = new File(getDeckDirectory(IdDeck)).exists() && new File(getDeckDirectory(IdDeck) + "/0").exists();
		if (result)
		{
		    for (int i = 1; i < 11; i++)
		    {
		        if (!(new File(getDeckDirectory(IdDeck) + "/A" + i).exists()
		                && new File(getDeckDirectory(IdDeck) + "/B" + i).exists()
		                && new File(getDeckDirectory(IdDeck) + "/C" + i).exists()
		                && new File(getDeckDirectory(IdDeck) + "/D" + i).exists()))
		        {
		            result = false;
		            break;
		        }
		    }
		}
		return result;
	}
	
	public static void downloadDeck(Context context, String IdDeck, DownloadCallback listener)
	{
		// No pending count is set, because the single zip reports through DeckDownloadCallback.
		cancelled = false;
		ResourceDownloader.listener = listener;
		
		String url = CGMainActivity.getInstance().getString(StringResourceIds.parse_url)
				+ CGMainActivity.getInstance().getString(StringResourceIds.parse_pathdeck) 
				+ zipPattern.replace("%id%", IdDeck);
		
		DownloadCallback callback = new DeckDownloadCallback();
		startDownload(context, url, IdDeck, deckDirectory, callback);
	}
	
	public static void cancelDownloads(Context context)
	{
		// Cancels in-flight requests for this context, allowing interruption, then marks the set
		// cancelled so that later successes are not reported, and finally tells the listener
		// onAllFinished.
		httpClient.cancelRequests(context, true);
		
		cancelled = true;
		if(listener != null)
			listener.onAllFinished();
	}
	
	/**
	 * The context must be an Activity; any other Context makes the cast throw.
	 */
	private static void startDownload(Context context, String url, String fileName, String directory, DownloadCallback callback)
	{
		((Activity)context).runOnUiThread(new DownloadTask(url, context, callback, directory, fileName));
	}
	
	// METHOD
	static byte[] readBytes(File file) throws IOException
	{
		// The buffer is sized from the file length, cast to int.
		byte[] result = new byte[(int) file.length()];
		FileInputStream is = new FileInputStream(file);
		is.read(result);
		is.close();
		Log.d("Binary", "OK");
		return result;
	}
	
	static boolean unzip(String source, String target)
	{
		boolean isSuccess = false;
        try (FileInputStream fis = new FileInputStream(source);
             ZipInputStream zipIs = new ZipInputStream(new BufferedInputStream(fis)))
        {
            ZipEntry entry = null;
            while ((entry = zipIs.getNextEntry()) != null)
            {
                ByteArrayOutputStream data = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];

                // Entry paths are flattened: only the last path segment is kept and .png is
                // removed, so every entry lands directly in target.
                String fileNames[] = entry.getName().split("/");
                String FName = fileNames[fileNames.length - 1];

                try (FileOutputStream fos = new FileOutputStream(target + "/" + FName.replace(".png", "")))
                {
                    int count;
                    while ((count = zipIs.read(buffer)) != -1)
                    {
                        data.write(buffer, 0, count);
                        // Each chunk passes through the ByteArrayOutputStream and is then reset,
                        // so fos receives exactly the bytes read in that pass.
                        fos.write(data.toByteArray());
                        data.reset();
                    }
                }
                zipIs.closeEntry();
            }

            // Set to true only when every entry was extracted without an IOException.
            isSuccess = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return isSuccess;
        
	}
}
