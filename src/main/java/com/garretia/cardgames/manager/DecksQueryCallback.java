package com.garretia.cardgames.manager;

import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class DecksQueryCallback implements FindCallback
{
	final RemoteConfigManager manager;

	DecksQueryCallback(RemoteConfigManager configManager)
	{
		manager = configManager;	
	}
	
	@Override
	public void done(Object arg0, Throwable arg1)
	{
		done((List)arg0, (ParseException)arg1);
	}

	@Override
	public void done(List objects, ParseException e)
	{
		// Decks are cached only when the query succeeded. Listeners are notified either way.
		if (e == null)
		{
			CGDeckManager.getInstance().cacheDecksFromParse(objects);
		}
		
		manager.notifyDecksLoaded();		
	}
}
