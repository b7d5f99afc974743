/*
 * A Runnable that starts one asynchronous HTTP GET on the shared client and hands its own fields
 * to a FileDownloadHandler, which saves the response and reports to the callback.
 */
package com.garretia.cardgames.manager;

import android.content.Context;

final class DownloadTask implements Runnable
{
	final String url;
	final Context context;
	final DownloadCallback callback;
	final String directory;
	final String fileName;
	
	DownloadTask(String u, Context c, DownloadCallback cb, String d, String f)
	{
		url = u;
		context = c;
		callback = cb;
		directory = d;
		fileName = f;
	}
	@Override
	public void run()
	{
		ResourceDownloader.httpClient.get(url, new FileDownloadHandler(this, context));
	}
}
