/*
 * Detaches and disposes the game's countdown text on the update thread, then clears the field.
 */
package com.garretia.assopro.game.online;

class TextRemovalTask implements Runnable
{
	final OnlineMultiplayerGame owner;

	TextRemovalTask(OnlineMultiplayerGame owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void run()
	{
		owner.countdownText.detachSelf();
		owner.countdownText.dispose();
		owner.countdownText=null;
	}
	
}
