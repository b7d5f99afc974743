/*
 * Takes the result of the remote "General" lookup started by
 * RemoteConfigManager.loadGeneralConfig. It copies the current and minimum app versions and the
 * summer and Christmas points date windows into AppPreferences, then reports completion to the
 * manager's listeners.
 */
package com.garretia.cardgames.manager;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class AppConfigCallback implements GetCallback<ParseObject>
{
	final RemoteConfigManager manager;
	
	AppConfigCallback(RemoteConfigManager configManager)
	{
		manager = configManager;	
	}
	
	@Override
	public void done(ParseObject object, ParseException exception)
	{
		// With no object, as after a failed lookup, the stored preferences keep their earlier
		// values, but listeners are still notified below.
		if (object != null)
		{
			AppPreferences.getInstance().setCurrentVersion(object.getNumber("currentAppVersion").floatValue());
			AppPreferences.getInstance().setLimitVersion(object.getNumber("minimumAppVersion").floatValue());
			
			AppPreferences.getInstance().setSummerStart(object.getDate("summerPointsStartDate"));
			AppPreferences.getInstance().setSummerEnd(object.getDate("summerPointsEndDate"));

			AppPreferences.getInstance().setChristmasStart(object.getDate("christmasPointsStartDate"));
			AppPreferences.getInstance().setChristmasEnd(object.getDate("christmasPointsEndDate"));
		}
		
		manager.notifyConfigLoaded();
	}
}
