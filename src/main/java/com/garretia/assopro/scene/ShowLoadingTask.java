/*
 * Shows the activity's loading indicator; the game scene posts it to the UI thread while exiting.
 */
package com.garretia.assopro.scene;

import com.garretia.cardgames.CGMainActivity;

class ShowLoadingTask implements Runnable
{
	final GameScene owner;

	ShowLoadingTask(GameScene owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		CGMainActivity.getInstance().showLoading();
	}
}
