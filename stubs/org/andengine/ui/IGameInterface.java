// Stands in for AndEngine (GLES2-AnchorCenter): org.andengine.ui.IGameInterface.
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * The steps a game goes through: options, then resources, scene and population, each step
 * reporting its end through its callback.
 */
public interface IGameInterface {

	/**
	 * Lacks AndEngine's onReloadResources, onDestroyResources and onGameDestroyed steps.
	 */
	public EngineOptions onCreateEngineOptions();

	public Engine onCreateEngine(EngineOptions pEngineOptions);

	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;

	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;

	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;

	public void onGameCreated();

	public void onResumeGame();

	public void onPauseGame();

	public interface OnCreateResourcesCallback {
		public void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		public void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		public void onPopulateSceneFinished();
	}
}
