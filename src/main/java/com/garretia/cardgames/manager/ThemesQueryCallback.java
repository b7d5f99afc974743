/*
 * Completes RemoteConfigManager.loadThemes: on success the position-ordered theme records go to
 * CGThemeManager.saveThemes, and listeners hear onThemesLoaded even when the query failed.
 */
package com.garretia.cardgames.manager;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ThemesQueryCallback implements FindCallback<ParseObject>
{
	final RemoteConfigManager manager;

	ThemesQueryCallback(RemoteConfigManager configManager)
	{
		manager = configManager;	
	}
	
	@Override
	public void done(List<ParseObject> objects, ParseException e)
	{
		if (e == null)
		{
			CGThemeManager.getInstance().saveThemes(objects);
		}
		
		manager.notifyThemesLoaded();
	}
}
