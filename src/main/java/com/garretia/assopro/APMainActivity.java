/*
 * Wires the game's singleton managers to this activity and runs the AndEngine life cycle, with
 * scene work handed to MenuSceneManager. onCreate prepares preferences, remote config, saves and
 * multiplayer before the engine starts. The engine then asks for options (building the layout and
 * camera), the content view, resources and the scene. A transparent Android layer is stacked over
 * the game view and holds the ad banner, a full-screen web page and a dimmed loading spinner. Each
 * lifecycle event is passed to the current scene.
 */
package com.garretia.assopro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garretia.advmanager.AdvManager;
import com.garretia.advmanager.model.Slot.SlotType;
import com.garretia.assopro.controller.GameSaveManager;
import com.garretia.assopro.controller.MenuSceneManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.manager.AppPreferences;
import com.garretia.cardgames.manager.BaseSceneManager;
import com.garretia.cardgames.manager.CGDeckManager;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGThemeManager;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.garretia.cardgames.manager.RemoteConfigManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * The game's activity: sets up the managers, hands the engine's start-up to the scene manager and
 * shows the Android views that sit over the game (banner, web page, loading).
 */
public class APMainActivity extends CGMainActivity
{
	/**
	 * Created in onCreateEngineOptions, so getLayout returns null before the engine asks for its
	 * options.
	 */
	private APGameLayout layout;
	/**
	 * These three views are created in onSetContentView and used by showAdSlot, showMessage and
	 * the loading methods.
	 */
	private FrameLayout bannerHolder;
	private WebView webView;
	private FrameLayout loadingView;
	// The Parse SDK is set up once per process; Android may create this activity again in it.
	private static boolean remoteConfigReady;

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		// The layout and the managers reach this activity through getInstance().
		instance = this;
		AppPreferences.getInstance().Initialize(this);
		if (!remoteConfigReady)
		{
			RemoteConfigManager.getInstance().init(getApplicationContext());
			remoteConfigReady = true;
		}
		GameSaveManager.getInstance().setup(this);
		MultiplayerManager.getInstance().connect();
		// Runs last because AndEngine's onCreate calls back onCreateEngineOptions and
		// onSetContentView, which need the setup above.
		super.onCreate(pSavedInstanceState);
	}

	@Override
	protected void onSetContentView()
	{
		// The parent sets the engine's render surface as the content view. addContentView below
		// then lays the overlay over it.
		super.onSetContentView();
		FrameLayout overlay = new FrameLayout(this);

		bannerHolder = new FrameLayout(this);
		// Children are drawn in order, so the loading layer covers the web page, and the web page
		// covers the banner.
		overlay.addView(bannerHolder, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

		webView = new WebView(this);
		webView.setVisibility(View.GONE);
		overlay.addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		loadingView = new FrameLayout(this);
		// Alpha 160 of 255 dims the game behind the spinner without hiding it.
		loadingView.setBackgroundColor(Color.argb(160, 0, 0, 0));
		loadingView.addView(new ProgressBar(this), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		loadingView.setVisibility(View.GONE);
		overlay.addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		addContentView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		layout = new APGameLayout(this);
		// The camera uses the layout's units, and FillResolutionPolicy stretches them over the
		// whole screen.
		Camera camera = new Camera(0, 0, layout.getWidth(), layout.getHeight());
		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), camera);
		options.getAudioOptions().setNeedsSound(true);
		options.getAudioOptions().setNeedsMusic(true);
		return options;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback)
	{
		CGGraphicManager.getInstance().setContext(this);
		CGGraphicManager.getInstance().prepareSplashGraphics();
		CGFontManager.getInstance().init(this);
		CGSoundManager.getInstance().init(this);
		CGThemeManager.getInstance().init(this);
		CGDeckManager.getInstance().init(this);
		// Only the splash graphics are prepared here. The engine moves on to onCreateScene only
		// after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
	{
		// The scene manager builds the first scene and hands it to the callback.
		MenuSceneManager.getInstance().createScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback)
	{
		pOnPopulateSceneCallback.onPopulateSceneFinished();
		// Called after the populate callback, once the engine has its scene.
		MenuSceneManager.getInstance().showMenuScene();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		MultiplayerManager.getInstance().signIn();
		// Starting calls super first and then the scene. Pausing and stopping below run the scene
		// before super, in mirrored order.
		MenuSceneManager.getInstance().startCurrentScene();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MenuSceneManager.getInstance().resumeCurrentScene();
	}

	@Override
	public void onPause()
	{
		MenuSceneManager.getInstance().pauseCurrentScene();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		MenuSceneManager.getInstance().stopCurrentScene();
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		MenuSceneManager.getInstance().releaseCurrentScene();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result also goes to the multiplayer manager, after the default handling.
		MultiplayerManager.getInstance().handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes to the current scene when there is one. Otherwise it falls to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && BaseSceneManager.getCurrentScene() != null)
		{
			BaseSceneManager.getCurrentScene().onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public GameLayout getLayout()
	{
		return layout;
	}

	@Override
	public void showAdSlot(SlotType slotType)
	{
		// The banner is placed in bannerHolder, which sits at the top centre of the overlay.
		AdvManager.getInstance().showBanner(this, slotType, bannerHolder);
	}

	@Override
	public void showMessage(String message)
	{
		// The message is loaded as a URL and fills the screen over the game until hideLoading
		// hides it.
		webView.loadUrl(message);
		webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading()
	{
		// Stays shown until hideLoading is called, for example by HideLoadingTask on the UI
		// thread.
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading()
	{
		// Also closes the page that showMessage opened: ClosablePopup.close is its only caller.
		webView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
}
