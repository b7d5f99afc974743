/*
 * Timer callback for a deck list panel: when the delay ends it asks the remote configuration
 * manager to load decks.
 */
package com.garretia.cardgames.menuright;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.manager.RemoteConfigManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class DeckRefreshCallback implements ITimerCallback
{
	final DeckListPanel panel;
	DeckRefreshCallback(DeckListPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) 
	{
		// Removing the handler first keeps the load from firing again.
		CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(pTimerHandler);
		RemoteConfigManager.getInstance().loadDecks();
	}
}
