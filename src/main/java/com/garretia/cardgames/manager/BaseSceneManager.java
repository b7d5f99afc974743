/*
 * Runs the scene lifecycle of the game: a splash scene at creation, then a menu scene with a logo
 * while an interstitial ad and the remote config load, then a game scene chosen by a subclass.
 * showMenuScene clears two gates, adLoaded and startupChecksDone, and starts three things side by
 * side: the ad load on the UI thread, the remote config load whose callback runs the version
 * check, and a 5-second engine timer. onInterstitialReady runs once both gates are set, or
 * straight from the timer. The current scene is static, so it is shared by all instances, and the
 * pause, resume, stop, start and release methods forward to it.
 */
package com.garretia.cardgames.manager;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.scene.LogoScene;
import com.garretia.cardgames.scene.PlainBackgroundScene;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.helper.GameContext;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.List;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

public abstract class BaseSceneManager implements DialogListener, RemoteConfigListener {
	
	/**
	 * Static, so getCurrentScene works without a manager reference; it stays null until the first
	 * setCurrentScene call.
	 */
	private static GameContext currentScene = null;
	protected GameContext menuScene;
	protected GameContext gameScene;
	private GameContext splashScene;
	/**
	 * Set on the UI thread by InterstitialLoadRunnable and cleared by the release path and by the
	 * ad listener on dismissal, with destroy called before each clear.
	 */
	public MoPubInterstitial interstitialAd;
	/**
	 * Read and written only through the synchronized static accessors below, which lock on the
	 * class, so writes from the UI thread and the engine thread are seen by each other.
	 */
	private static boolean adsEnabled = false;
	public static synchronized boolean isAdsEnabled() {
		return adsEnabled;
	}
	public static synchronized void setAdsEnabled(boolean value) {
		adsEnabled = value;
	}
	
	public static GameContext getCurrentScene() {
		return BaseSceneManager.currentScene;
	}
	
	protected void setCurrentScene(GameContext scene) {
		BaseSceneManager.currentScene = scene;
	}
	
	private static boolean interstitialLoaded = false;
	public synchronized static boolean isInterstitialLoaded() {
		return interstitialLoaded;
	}
	public static synchronized void setInterstitialLoaded(boolean value) {
		interstitialLoaded = value;
	}
	
	protected BaseSceneManager() {
	}
	
	public void resumeCurrentScene() {
		if(getCurrentScene() != null) {
			getCurrentScene().resumeScene();
		}
	}

	/**
	 * Pauses the current scene. If that scene is the menu, it then moves to the game scene when
	 * the interstitial-loaded flag is set, and otherwise calls showMenuScene again, which restarts
	 * the ad and config loads.
	 */
	public void pauseCurrentScene() {
		if(getCurrentScene() != null) {
			getCurrentScene().pauseScene();
		}
		if(getCurrentScene() != null && getCurrentScene() == menuScene) {
    		if(BaseSceneManager.isInterstitialLoaded()) {
	    		showGameScene();
	    	}
	    	else {
	    		showMenuScene();
	    	}
		}
	}

	/**
	 * When the menu is released, the ad is destroyed and the logo is hidden; the cast holds
	 * because menuScene is built here as a LogoScene. When the game is released, the loading view
	 * is posted to the UI thread and the ad is destroyed. If ads are off, the menu then becomes
	 * current, being built first if needed, but it is not handed to the engine.
	 */
	public void releaseCurrentScene() {
		if(getCurrentScene() != null) {
			getCurrentScene().releaseScene();
		}
		if(getCurrentScene() != null && getCurrentScene() == menuScene) {
			if(interstitialAd != null) {
				interstitialAd.destroy();
				interstitialAd = null;
			}
			((LogoScene)getCurrentScene()).hideLogo();
		}
		if(getCurrentScene() != null && getCurrentScene() == gameScene) {
			CGMainActivity.getInstance().runOnUiThread(new ShowLoadingRunnable(this));
			if(interstitialAd != null) {
				interstitialAd.destroy();
				interstitialAd = null;
			}
			if(!BaseSceneManager.isAdsEnabled()) {
				if(menuScene == null) {
					menuScene = new LogoScene();
					menuScene.loadScene();
					
				}
				setCurrentScene(menuScene);
			}
		}
	}
	
	public void stopCurrentScene() {
		if(getCurrentScene() != null) {
			getCurrentScene().stopScene();
		}
	}
	
	public void startCurrentScene() {
		if(getCurrentScene() != null) {
			getCurrentScene().startScene();
		}
	}
	
	/**
	 * Engine entry point. The splash scene is built once and reused, set on the engine, and both
	 * graphics sets are prepared before the callback reports the scene as finished.
	 */
	public void createScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		if(splashScene == null) {
			splashScene = new PlainBackgroundScene();
			splashScene.loadScene();
			
		}
		setCurrentScene(splashScene);
		
		CGMainActivity.getInstance().getEngine().setScene(BaseSceneManager.getCurrentScene());
		CGGraphicManager.getInstance().prepareLoadingGraphics();
		CGGraphicManager.getInstance().prepareGameGraphics();
		
		pOnCreateSceneCallback.onCreateSceneFinished(BaseSceneManager.getCurrentScene());
    }
	
	public void showMenuScene() {
		if(menuScene == null) {
			menuScene = new LogoScene();
			menuScene.loadScene();
		}

		setCurrentScene(menuScene);
		
		CGMainActivity.getInstance().getEngine().setScene(BaseSceneManager.getCurrentScene());
		// The splash scene is disposed only after the engine has switched to the menu, so it is
		// never disposed while the engine still shows it.
		disposeSplashScene();
		
		// Both gates are cleared before the loads start. onInterstitialReady runs only after both
		// are set again, or when the timer fires.
		adLoaded = false;
		startupChecksDone = false;
		CGMainActivity.getInstance().runOnUiThread(new InterstitialLoadRunnable(this));
		RemoteConfigManager.getInstance().addListener(this);
		RemoteConfigManager.getInstance().loadGeneralConfig();
		
		if(BaseSceneManager.getCurrentScene() == menuScene) {
			((LogoScene)BaseSceneManager.getCurrentScene()).showLogo();
		}
		
		// A timer is registered only when none is pending, so calling showMenuScene again does not
		// stack timers. After 5.0 seconds LoadingTimeoutCallback forces the ready step.
		if(timeoutHandler == null) {
			timeoutHandler = new TimerHandler(5.0F, new LoadingTimeoutCallback(this));
			CGMainActivity.getInstance().getEngine().registerUpdateHandler(timeoutHandler);
		}
	}
	
	/**
	 * On a repeated call the dispose step is skipped because splashScene is already null, but
	 * releaseSplashGraphics still runs.
	 */
	private void disposeSplashScene() {
		if(splashScene != null) {
			splashScene.disposeScene();
			splashScene = null;
		}
		CGGraphicManager.getInstance().releaseSplashGraphics();
	}
	
	/**
	 * The pending timer is unregistered first, so it cannot call onInterstitialReady after the
	 * menu scene has been disposed.
	 */
	protected void disposeScenes() {
		if(timeoutHandler != null) {
			CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(timeoutHandler);
			timeoutHandler = null;
		}
		if(menuScene != null) {
			menuScene.disposeScene();
			menuScene = null;
		}
	}
	
	protected TimerHandler timeoutHandler;
	/**
	 * These are the startup gates. adLoaded is set by the ad listener on load or on failure, and
	 * by the timeout. startupChecksDone is set by the version check or by closing its dialog.
	 */
	protected boolean adLoaded = false;
	protected boolean startupChecksDone = false;
	
	/**
	 * The manager removes itself as a config listener first, so a later config callback does not
	 * run the check a second time.
	 */
	private void checkForUpdates() {
		RemoteConfigManager.getInstance().removeListener(this);
		
		//Check for app version
		float versionCode = CGMainActivity.getInstance().getLayout().getAppVersion();
		float currentVersion = AppPreferences.getInstance().getCurrentVersion();
		float limitVersion = AppPreferences.getInstance().getLimitVersion();
		
		// A version code of 0 skips the check. A code below currentVersion but at or above
		// limitVersion gets the dialog with cancel and download buttons; a code below limitVersion
		// gets the download-only dialog. Example: with current 5 and limit 3, code 4 gets the
		// first dialog and code 2 the second.
		if(versionCode != 0 && versionCode < currentVersion) {
			if(versionCode >= limitVersion) {
				//Popup with cancel and download buttons
				CGHelperDialog helperOK = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messagenewversion), CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_cancelbutton), CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_downloadbutton), BaseSceneManager.getCurrentScene(), this);
				helperOK.startShowAnimation();
				// The timer is dropped while a dialog is up, so the timeout cannot start the game
				// behind it. startupChecksDone stays false until onDialogFirstClosed sets it.
				if(timeoutHandler != null) {
					CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(timeoutHandler);
					timeoutHandler = null;
				}
			}
			else {
				//Popup with download button only
				CGHelperDialog helperOK = new CGHelperDialog(CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_messageoldversion), null, CGMainActivity.getInstance().getString(StringResourceIds.helper_alert_downloadbutton), BaseSceneManager.getCurrentScene(), this);
				helperOK.startShowAnimation();
				if(timeoutHandler != null) {
					CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(timeoutHandler);
					timeoutHandler = null;
				}
			}
		}
		else {
			// No update is needed. The manager goes on now if the ad side has already finished;
			// otherwise the ad listener calls onInterstitialReady later.
			startupChecksDone = true;
			if(adLoaded) {
				onInterstitialReady();
			}
		}
	}
	
	/**
	 * Subclasses supply the switch to the game scene and the step taken once both the ad and the
	 * startup checks are resolved.
	 */
	public abstract void showGameScene();
	protected abstract void onInterstitialReady();
	
	@Override
	public void onMoreAppsLoaded(List itemList) {
		//not used
	}
	
	@Override
	public void onConfigLoaded() {
		checkForUpdates();
	}
	
	@Override
	public void onThemesLoaded() {
		//not used
	}
	
	@Override
	public void onDecksLoaded() {
		//not used
	}
	
	/**
	 * Closing the first dialog button counts as finishing the startup checks, the same as the
	 * no-update branch of checkForUpdates.
	 */
	@Override
	public void onDialogFirstClosed(CGHelperDialog helper) {
		startupChecksDone = true;
		if(adLoaded) {
			onInterstitialReady();
		}
	}
	
	@Override
	public void onDialogSecondClosed(CGHelperDialog helper) {
		//not used
	}

}
