/*
 * Posted to the UI thread by showMenuScene. It creates the loading interstitial through AdvManager
 * and stores it on the scene manager, with a listener that reports back to the same manager.
 */
package com.garretia.cardgames.manager;

import com.garretia.advmanager.AdvManager;
import com.garretia.advmanager.model.Slot;
import com.garretia.cardgames.CGMainActivity;

class InterstitialLoadRunnable implements Runnable {
	 final BaseSceneManager sceneManager;
	
	 InterstitialLoadRunnable(BaseSceneManager sceneManager) {
		this.sceneManager = sceneManager;
	}
	
	@Override
	public void run() {
		this.sceneManager.interstitialAd = AdvManager.getInstance().createInterstitial(CGMainActivity.getInstance(), Slot.SlotType.INTERSTITIAL_LOADING, new InterstitialAdListenerImpl(this));
	}
}
