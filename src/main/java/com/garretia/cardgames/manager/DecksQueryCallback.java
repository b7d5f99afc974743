/*
 * Completes RemoteConfigManager.loadDecks: after a successful query the position-ordered deck
 * records go into CGDeckManager's cache, and listeners hear onDecksLoaded even when the query
 * failed.
 */
package com.garretia.cardgames.manager;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class DecksQueryCallback implements FindCallback<ParseObject>
{
	final RemoteConfigManager manager;

	DecksQueryCallback(RemoteConfigManager configManager)
	{
		manager = configManager;	
	}
	
	@Override
	public void done(List<ParseObject> objects, ParseException e)
	{
		if (e == null)
		{
			CGDeckManager.getInstance().cacheDecksFromParse(objects);
		}
		
		manager.notifyDecksLoaded();		
	}
}
