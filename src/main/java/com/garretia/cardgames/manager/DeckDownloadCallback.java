/*
 * Passes a deck download's single result to the shared listener: failure always, success only if
 * nothing was cancelled.
 */
package com.garretia.cardgames.manager;

final class DeckDownloadCallback implements DownloadCallback
{
	@Override
	public void onFailure()
	{
		ResourceDownloader.listener.onFailure();
	}

	@Override
	public void onSuccess()
	{
		if (!ResourceDownloader.cancelled)
		{
			ResourceDownloader.listener.onSuccess();
		}
	}

	@Override
	public void onAllFinished()
	{
	}
}
