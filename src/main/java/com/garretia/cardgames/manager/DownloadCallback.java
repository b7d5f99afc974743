/*
 * Receives a download's outcome: success, failure, or the end of a cancellation.
 */
package com.garretia.cardgames.manager;

public interface DownloadCallback
{
	public void onSuccess();
	public void onFailure();
	public void onAllFinished();
}
