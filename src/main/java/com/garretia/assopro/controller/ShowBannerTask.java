/*
 * Runnable that shows the offline banner ad slot; MenuSceneManager posts it to the UI thread at
 * the end of showGameScene.
 */
package com.garretia.assopro.controller;

import com.garretia.advmanager.model.Slot.SlotType;
import com.garretia.cardgames.CGMainActivity;

class ShowBannerTask implements Runnable
{
	final MenuSceneManager menuManager;
	
	ShowBannerTask(final MenuSceneManager mmanager)
	{
		menuManager = mmanager;
	}
	
	@Override
	public void run() 
	{
		CGMainActivity.getInstance().showAdSlot(SlotType.BANNER_OFFLINE);
	}
}
