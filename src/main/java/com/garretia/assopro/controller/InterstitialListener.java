/*
 * Ad listener for the interstitial built by LoadInterstitialTask; it reaches MenuSceneManager
 * through the task's menuManager field. Only dismissal acts: the ad is destroyed, the manager's
 * field is cleared, and the game scene is shown.
 */
package com.garretia.assopro.controller;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialListener implements MoPubInterstitial.InterstitialAdListener
{
	/**
	 * Held only so the dismissal callback can reach the task's MenuSceneManager.
	 */
	final LoadInterstitialTask loadTask;
	
	InterstitialListener(final LoadInterstitialTask task)
	{
		loadTask = task;
	}
	
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) 
	{
		
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) 
	{
		
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) 
	{
		
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) 
	{
		
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) 
	{
		// The ad is destroyed before moving on so showGameScene never sees a used ad.
		if(loadTask.menuManager.interstitialAd != null)
		{
			loadTask.menuManager.interstitialAd.destroy();
			loadTask.menuManager.interstitialAd = null;
		}
		
		loadTask.menuManager.showGameScene();
	}
}
