package com.garretia.cardgames.helper;

import org.andengine.entity.scene.Scene;

/**
 * Base of every scene. The scene managers drive it through the *Scene methods, each of which
 * hands on to the hook whose subclass bodies do that work.
 */
public abstract class GameContext extends Scene {

	/**
	 * Set by the game manager around rounds; touches are not filtered by it.
	 */
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public abstract void initBackground();

	public abstract void onShow();

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void onBackPressed();

	/**
	 * Loading a scene builds its background.
	 */
	public void loadScene() {
		initBackground();
	}

	public void startScene() {
		onShow();
	}

	/**
	 * The game scene saves the stats and pauses the game in onStop.
	 */
	public void stopScene() {
		onStop();
	}

	public void pauseScene() {
		onPause();
	}

	/**
	 * The themed scene resumes the music in onResume.
	 */
	public void resumeScene() {
		onResume();
	}

	public void releaseScene() {
		onShow();
	}

	/**
	 * disposeScene is the only method here that leads to onDestroy. Other methods must not be used
	 * after it.
	 */
	public void disposeScene() {
		onDestroy();
	}

	/**
	 * Touch areas are hit-tested at each touch from their current place, so nothing is cached
	 * here to refresh.
	 */
	public static void refreshTouch(GameContext touchRegistry) {
	}
}
