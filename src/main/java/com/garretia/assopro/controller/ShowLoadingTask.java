/*
 * Runnable that shows the activity's loading screen; GameManager posts it to the UI thread when
 * leaving a single-player game for online play.
 */
package com.garretia.assopro.controller;

import com.garretia.cardgames.CGMainActivity;

class ShowLoadingTask implements Runnable 
{
	final GameManager gameManager;
	
	ShowLoadingTask(GameManager gmanager)
	{
		gameManager = gmanager;
	}
	
	@Override
	public void run() 
	{
		CGMainActivity.getInstance().showLoading();
	}

}
