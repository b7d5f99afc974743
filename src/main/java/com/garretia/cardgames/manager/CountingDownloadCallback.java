package com.garretia.cardgames.manager;

/**
 * Used for theme downloads. It counts down the shared pendingCount.
 */
final class CountingDownloadCallback implements DownloadCallback
{
	@Override
	public void onFailure()
	{
		// The first failing file reports and marks the set as cancelled, so the other file's
		// failure is not reported again.
		if (!ResourceDownloader.cancelled)
		{
			ResourceDownloader.cancelled = true;
			ResourceDownloader.listener.onFailure();
		}
	}
	@Override
	public void onSuccess()
	{
		ResourceDownloader.pendingCount--;
		// Skipped after a cancel, and also if a failure meant the count never reached 0.
		if (ResourceDownloader.pendingCount == 0 && !ResourceDownloader.cancelled)
		{
			ResourceDownloader.listener.onSuccess();
		}
	}
	@Override
	public void onAllFinished()
	{
	}
}
