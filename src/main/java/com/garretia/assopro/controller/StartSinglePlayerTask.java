/*
 * Runnable that starts a new single-player game on the UI thread; onRoundStart posts it.
 */
package com.garretia.assopro.controller;

class StartSinglePlayerTask implements Runnable
{
	final GameManager gameManager;
	
	StartSinglePlayerTask(final GameManager gmanager)
	{
		gameManager = gmanager;
	}
	
	@Override
	public void run() 
	{
		gameManager.startSinglePlayerGame();
	}
}
