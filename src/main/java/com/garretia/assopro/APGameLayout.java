package com.garretia.assopro;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;

import com.garretia.cardgames.GameLayout;

/**
 * This game's geometry: the 960x640 design scaled to the screen, with a 100-unit bar on top.
 */
public class APGameLayout extends GameLayout
{
	private String appName;
	private String version;

	public APGameLayout(Context context)
	{
		super(context);
	}

	@Override
	public String getAppName()
	{
		return appName;
	}

	@Override
	public String getName()
	{
		return appName;
	}

	/**
	 * The app version as a number: shown beside the name and compared with the remote config.
	 */
	@Override
	public float getAppVersion()
	{
		// versionName must be a plain decimal such as "2.5": Float.parseFloat throws
		// NumberFormatException on other forms and NullPointerException on null.
		return Float.parseFloat(version);
	}

	@Override
	protected void initResources()
	{
		appName = context.getString(R.string.app_name);
		try
		{
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (NameNotFoundException e)
		{
			// This fallback keeps getAppVersion parseable, giving 1.0, when the package lookup
			// fails.
			version = "1.0";
		}
	}

	@Override
	protected void initLayout()
	{
		// Only large and xlarge screens count as tablets, and only tablets are scaled.
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		tablet = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		scaled = tablet;
	}

	@Override
	protected void initSizes()
	{
		// For example, a smallScale of 0.5 makes the top bar 50 screen units.
		topOffset = 100F * smallScale;
	}
}
