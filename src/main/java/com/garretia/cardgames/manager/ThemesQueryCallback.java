package com.garretia.cardgames.manager;

import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class ThemesQueryCallback implements FindCallback
{
	final RemoteConfigManager manager;

	ThemesQueryCallback(RemoteConfigManager configManager)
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
		// Themes are saved only when the query succeeded. Listeners are notified either way.
		if (e == null)
		{
			CGThemeManager.getInstance().saveThemes(objects);
		}
		
		manager.notifyThemesLoaded();
	}
}
