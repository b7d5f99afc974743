/*
 * Starts a user-initiated Play Games sign-in; MultiplayerManager.refreshOnUiThread posts it to the
 * UI thread.
 */
package com.garretia.cardgames.manager;

class UiThreadRunnable implements Runnable
{
	final MultiplayerManager manager;
	
	UiThreadRunnable(MultiplayerManager multiplayerManager)
	{
		manager = multiplayerManager;
	}
	
	public void run()
	{
		manager.gamesClient.beginUserInitiatedSignIn();
	}

}
