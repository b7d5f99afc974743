package com.garretia.assopro.scene;

import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.scene.ThemedMainScene;

public class GameScene extends ThemedMainScene
{
	@Override
	public void initBackground()
	{
		super.initBackground();

		// Register scene
		MenuManager.getInstance().initialize(this);

		// Load statistics
		APStatsManager.getInstance().loadStats();

		// Register game listener
		GameManager.getInstance().updateHelper(this);
	}

	@Override
	public void onStop()
	{
		// Stats are saved and the game paused before the base stop handling runs.
		APStatsManager.getInstance().onStart();

		GameManager.getInstance().pauseGame();

		super.onStop();
	}

	@Override
	public void showExitDialog()
	{
		// Hide menulayout
		MenuManager.getInstance().releaseSelection();
		super.showExitDialog();
	}

	@Override
	public void onDestroy()
	{
		// The menu manager is released only when no exit dialog exists.
		if (exitDialog == null)
		{
			MenuManager.getInstance().release();
		}

		super.onDestroy();
	}

	@Override
	public void onDialogFirstClosed(CGHelperDialog dialog)
	{
		// First button of the exit dialog: flush stats and stop the game before the process ends.
		super.onDialogFirstClosed(dialog);
		// Save stats (if something has been not saved)
		APStatsManager.getInstance().onStop();
		// Stop game
		GameManager.getInstance().stopGame();
		// Posted to the UI thread, but System.exit right after may end the process before the
		// loading screen shows.
		CGMainActivity.getInstance().runOnUiThread(new ShowLoadingTask(this));
		// Stop JVM
		System.exit(0);
	}

	@Override
	public void onDialogSecondClosed(CGHelperDialog dialog)
	{
		super.onDialogSecondClosed(dialog);
	}

}
