/*
 * Handles interstitial events for the scene manager, which it reaches through the load runnable
 * that created it. A load and a failure both set adLoaded and call onInterstitialReady if the
 * startup checks are done, so a failed ad does not hold up startup. Dismissal destroys the ad and
 * shows the game scene.
 */
package com.garretia.cardgames.manager;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class InterstitialAdListenerImpl implements MoPubInterstitial.InterstitialAdListener {
	final InterstitialLoadRunnable loadRunnable;
	InterstitialAdListenerImpl(InterstitialLoadRunnable loadRunnable) {
		this.loadRunnable = loadRunnable;
	}
	
	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}
	
	/**
	 * The ad is released once it has been dismissed, and showGameScene follows even if the field
	 * was already cleared.
	 */
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		if (this.loadRunnable.sceneManager.interstitialAd != null) {
			this.loadRunnable.sceneManager.interstitialAd.destroy();
			this.loadRunnable.sceneManager.interstitialAd = null;
		}
		this.loadRunnable.sceneManager.showGameScene();
	}
	
	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		this.loadRunnable.sceneManager.adLoaded = true;
		if (this.loadRunnable.sceneManager.startupChecksDone) {
			this.loadRunnable.sceneManager.onInterstitialReady();
		}
	}
	
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		this.loadRunnable.sceneManager.adLoaded = true;
		if (this.loadRunnable.sceneManager.startupChecksDone) {
			this.loadRunnable.sceneManager.onInterstitialReady();
		}
	}
	
	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
	}
}
