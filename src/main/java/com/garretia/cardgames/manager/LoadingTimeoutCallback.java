package com.garretia.cardgames.manager;

import android.util.Log;

import com.garretia.cardgames.CGMainActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Runs once, 5 seconds after the menu appears, if startup has not finished by then. It opens the
 * game whether or not the ad and the update checks have answered.
 */
class LoadingTimeoutCallback implements ITimerCallback {
	final BaseSceneManager sceneManager;
	
	LoadingTimeoutCallback(BaseSceneManager sceneManager) {
		this.sceneManager = sceneManager;
	}
	
	@Override
	public void onTimePassed(TimerHandler timerHandler) {
		Log.d("Card Games", "CGSceneManager:displayLoadingScene TIMEOUT");
		// Unregistering the handler makes this a one-shot timer.
		CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(timerHandler);
		this.sceneManager.timeoutHandler = null;
		// The game is shown now, so a late config answer must not run the startup checks again.
		RemoteConfigManager.getInstance().removeListener(this.sceneManager);
		this.sceneManager.adLoaded = true;
		this.sceneManager.onInterstitialReady();
	}
}
