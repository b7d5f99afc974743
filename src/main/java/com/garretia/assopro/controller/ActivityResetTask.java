package com.garretia.assopro.controller;

import com.garretia.cardgames.CGMainActivity;

/**
 * Shows the loading screen; must run on the UI thread.
 */
class ActivityResetTask implements Runnable 
{
	final GameManager gameManager;
	
	ActivityResetTask(GameManager gmanager)
	{
		gameManager = gmanager;
	}
	
	@Override
	public void run() 
	{
		CGMainActivity.getInstance().showLoading();
	}

}
