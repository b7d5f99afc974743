package com.garretia.assopro.controller;

import com.garretia.cardgames.CGMainActivity;

/**
 * Hides the loading screen once the online game is built; must run on the UI thread.
 */
class HideLoadingTask implements Runnable 
{
	final GameManager gameManager;
	
	HideLoadingTask(GameManager gmanager)
	{
		gameManager = gmanager;
	}
	
	@Override
	public void run() 
	{
		// This goes through the activity singleton, so it acts on the instance created last.
		CGMainActivity.getInstance().hideLoading();
	}

}
