/*
 * Fetches app configuration, themes, decks and a list of other apps from a Parse backend and
 * announces each completion to registered RemoteConfigListeners. init must run first, since it
 * sets the context used for the connectivity check and initializes Parse. Each load either
 * notifies at once when offline or starts a background query whose callback stores the results and
 * then notifies. A load therefore reaches listeners whether the device is offline, the query fails
 * or it succeeds.
 */
package com.garretia.cardgames.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.parse.Parse;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfigManager
{
	private static RemoteConfigManager instance = null;
	private Context context;
	
	/**
	 * Raw list of RemoteConfigListener; add skips duplicates, and every add, remove and notify is
	 * synchronized on the singleton.
	 */
	private ArrayList listeners = new ArrayList();
	
	private RemoteConfigManager()
	{
	}
	
	public synchronized void addListener(RemoteConfigListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}		
	}
	
	public synchronized void removeListener(RemoteConfigListener listener)
	{
		if (listeners.contains(listener))
		{
			listeners.remove(listener);
		}		
	}
	
	/**
	 * The notifiers are package-private so the query callback classes can call them; listeners run
	 * in registration order while the lock is held.
	 */
	final synchronized void notifyConfigLoaded()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			((RemoteConfigListener)listeners.get(i)).onConfigLoaded();
		}
	}	

	final synchronized void notifyThemesLoaded()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			((RemoteConfigListener)listeners.get(i)).onThemesLoaded();
		}
	}
	
	final synchronized void notifyDecksLoaded()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			((RemoteConfigListener)listeners.get(i)).onDecksLoaded();
		}
	}
	
	synchronized void notifyMoreAppsLoaded(List apps)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			((RemoteConfigListener)listeners.get(i)).onMoreAppsLoaded(apps);
		}
	}	
	
	public static RemoteConfigManager getInstance()
	{
		if (instance == null)
		{
			instance = new RemoteConfigManager();
		}
		
		return instance;
	}	
	
	public void init(Context context)
	{
		this.context = context;
		// The application id, client key and server URL come from string resources; Parse must be
		// initialized before any query below runs.
		Parse.initialize(new Parse.Configuration.Builder(this.context).applicationId(this.context.getString(StringResourceIds.parse_key1)).clientKey(this.context.getString(StringResourceIds.parse_key2)).server(this.context.getString(StringResourceIds.parse_server)).build());
	}
	
	public boolean isNetworkAvailable()
	{
		// Requires init to have set context, otherwise context is null here.
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isConnected()))
		{
			return true;
		}
		
		return false;
	}
	
	public void loadGeneralConfig()
	{
		if (isNetworkAvailable() == false)
		{
			// When offline, listeners are told the config is loaded with nothing changed, so
			// AppPreferences keeps what it held.
			notifyConfigLoaded();
		}
		else
		{
			ParseQuery 	entityQuery = ParseQuery.getQuery("General");
			// Only the first General row whose appName matches this app's layout is used.
			entityQuery.whereEqualTo("appName", CGMainActivity.getInstance().getLayout().getAppName());
			entityQuery.getFirstInBackground(new AppConfigCallback(this));
		}
	}	

	public void loadThemes()
	{
		if (isNetworkAvailable() == false)
		{
			notifyThemesLoaded();
		}
		else
		{
			ParseQuery 	entityQuery = ParseQuery.getQuery("Themes");
			entityQuery.orderByAscending("position");
			entityQuery.findInBackground(new ThemesQueryCallback(this));
		}
	}
	
	public void loadDecks()
	{
		if (isNetworkAvailable() == false)
		{
			notifyDecksLoaded();
		}
		else
		{
			ParseQuery 	entityQuery = ParseQuery.getQuery("Decks");
			entityQuery.orderByAscending("position");
			entityQuery.findInBackground(new DecksQueryCallback(this));
		}
	}
	
	public void loadMoreApps()
	{
		if (isNetworkAvailable() == false)
		{
			// When offline, listeners get null rather than an empty list, so they must accept
			// null.
			notifyMoreAppsLoaded(null);
		}
		else
		{
			ParseQuery 	entityQuery = ParseQuery.getQuery("MoreApps_android");
			entityQuery.orderByAscending("order");
			// Sorted by order, and the row named after this app itself is left out.
			entityQuery.whereNotEqualTo("name", CGMainActivity.getInstance().getLayout().getName());
			entityQuery.findInBackground(new MoreAppsQueryCallback(this));
		}
	}	

}
