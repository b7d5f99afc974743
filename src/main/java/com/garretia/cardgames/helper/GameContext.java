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

	public abstract void onHide();

	public abstract void onStart();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void onBackPressed();

	public void loadScene() {
		initBackground();
	}

	public void startScene() {
		onShow();
	}

	/**
	 * onStart holds the stop work: the game scene saves the stats and pauses the game there.
	 */
	public void stopScene() {
		onStart();
	}

	public void pauseScene() {
		onPause();
	}

	/**
	 * onHide holds the resume work: the themed scene resumes the music there.
	 */
	public void resumeScene() {
		onHide();
	}

	public void releaseScene() {
		onShow();
	}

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
