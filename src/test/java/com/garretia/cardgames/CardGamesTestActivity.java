/*
 * Boots a CGMainActivity with no real game content, so framework classes can be tested under
 * Robolectric. onCreateEngineOptions builds an anonymous GameLayout that only sets a top offset
 * and sizes the fixed-landscape camera from it. onCreateResources then sets up preferences,
 * graphics, fonts, sounds and the deck manager before signalling completion. onCreateScene makes
 * an inert GameContext and registers it as the shared helper through a throwaway GameManagerBase,
 * and getScene later reads it back.
 */
package com.garretia.cardgames;

import android.os.Bundle;

import com.garretia.advmanager.model.Slot.SlotType;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.AppPreferences;
import com.garretia.cardgames.manager.CGDeckManager;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.GameManagerBase;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * Test host for the framework: a landscape layout at the design size, the managers set up from
 * the app's assets, and one empty scene that is the game managers' helper.
 */
public class CardGamesTestActivity extends CGMainActivity {

	private GameLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static instance is set before super.onCreate, so code that reaches
		// CGMainActivity.getInstance() during the engine callbacks already finds this activity.
		instance = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The layout must exist before the camera is built, since its width and height size the
		// camera.
		layout = new GameLayout(this) {
			@Override
			public String getAppName() {
				return "CardGames";
			}

			@Override
			public String getName() {
				return "CardGames";
			}

			@Override
			public float getAppVersion() {
				return 1f;
			}

			@Override
			protected void initResources() {
			}

			@Override
			protected void initLayout() {
			}

			@Override
			protected void initSizes() {
				// Only the top offset is set; every other size keeps GameLayout's defaults.
				topOffset = 100;
			}
		};
		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				new Camera(0, 0, layout.getWidth(), layout.getHeight()));
		options.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);
		return options;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback callback) {
		AppPreferences.getInstance().Initialize(this);
		CGGraphicManager.getInstance().setContext(this);
		CGGraphicManager.getInstance().prepareGameGraphics();
		CGFontManager.getInstance().init(this);
		CGSoundManager.getInstance().init(this);
		CGDeckManager.getInstance().init(this);
		callback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback callback) {
		GameContext scene = new GameContext() {
			@Override
			public void initBackground() {
			}

			@Override
			public void onShow() {
			}

			@Override
			public void onResume() {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onPause() {
			}

			@Override
			public void onDestroy() {
			}

			@Override
			public void onBackPressed() {
			}
		};
		// An empty anonymous subclass is enough to call setHelper; getScene reads the scene back
		// through the static getHelper().
		new GameManagerBase() {
		}.setHelper(scene);
		callback.onCreateSceneFinished(scene);
	}

	@Override
	public void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) {
		callback.onPopulateSceneFinished();
	}

	public GameContext getScene() {
		return GameManagerBase.getHelper();
	}

	@Override
	public GameLayout getLayout() {
		return layout;
	}

	/**
	 * The ad, message and loading hooks do nothing in this host.
	 */
	@Override
	public void showAdSlot(SlotType slotType) {
	}

	@Override
	public void showMessage(String message) {
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}
}
