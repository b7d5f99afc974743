/*
 * Runnable that lets onRoundStart show the online continue dialog on the UI thread.
 */
package com.garretia.assopro.controller;

class ShowContinueTask implements Runnable
{
	final GameManager gameManager;
	
	ShowContinueTask(final GameManager gmanager)
	{
		gameManager = gmanager;
	}
	
	@Override
	public void run() 
	{
		gameManager.showContinueDialog();
	}
}
