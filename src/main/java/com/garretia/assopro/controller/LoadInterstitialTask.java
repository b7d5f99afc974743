/*
 * Runnable that creates the loading interstitial and stores it in MenuSceneManager.interstitialAd.
 * The listener it passes points back to this task, so dismissal reaches the same manager.
 */
package com.garretia.assopro.controller;

import com.garretia.advmanager.AdvManager;
import com.garretia.advmanager.model.Slot.SlotType;
import com.garretia.cardgames.CGMainActivity;

class LoadInterstitialTask implements Runnable
{
	final MenuSceneManager menuManager;
	
	LoadInterstitialTask(final MenuSceneManager mmanager)
	{
		menuManager = mmanager;
	}
	
	@Override
	public void run() 
	{
		menuManager.interstitialAd = AdvManager.getInstance().createInterstitial(CGMainActivity.getInstance(), 
    			SlotType.INTERSTITIAL_LOADING, new InterstitialListener(this));
	}
}
