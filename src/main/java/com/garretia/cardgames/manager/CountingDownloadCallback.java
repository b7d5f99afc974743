package com.garretia.cardgames.manager;

/**
 * Used for theme downloads. It counts down the shared pendingCount.
 */
final class CountingDownloadCallback implements DownloadCallback
{
	@Override
	public void onFailure()
	{
		// Each failing file reports, so the listener may get onFailure twice.
		ResourceDownloader.listener.onFailure();
	}
	@Override
	public void onSuccess()
	{
		ResourceDownloader.pendingCount--;
		// Skipped after a cancel, and also if a failure meant the count never reached 0.
		if (ResourceDownloader.pendingCount == 0 && !ResourceDownloader.downloading)
		{
			ResourceDownloader.listener.onSuccess();
		}
	}
	@Override
	public void onAllFinished()
	{
	}
}
