/*
 * Stores app settings in one private SharedPreferences file: two version numbers, tournament date
 * windows as epoch milliseconds, music and sound toggles, and three share-used flags. A lazily
 * created singleton must receive a Context through Initialize before any getter or setter runs,
 * because each of them reopens the preferences from that stored context. Initialize writes
 * defaults only for missing keys, so calling it again keeps the user's choices. The static
 * HasPreferences check needs no instance and reports whether first-run seeding has happened. Every
 * setter commits synchronously.
 */
package com.garretia.cardgames.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;

public class AppPreferences
{
	/**
	 * Name of the single preferences file; every method opens it with MODE_PRIVATE, so all keys
	 * below live in the same file.
	 */
	private static String preferencesName = "com.garretia.cardgames.sharedPreferences";
	
	/**
	 * The presence of this key marks that first-run seeding has happened; HasPreferences and
	 * Initialize both test for it.
	 */
	private static String currentVersion = "com.garretia.cardgames.currentAppVersion";
	/**
	 * The summer keys have setters here but no getters.
	 */
	private static String summerStart = "com.garretia.cardgames.summerTournamentStartDate";
	private static String summerEnd = "com.garretia.cardgames.summerTournamentEndDate";
	private static String christmasStart = "com.garretia.cardgames.christmasTournamentStartDate";
	private static String christmasEnd = "com.garretia.cardgames.christmasTournamentEndDate";
	private static String limitVersion = "com.garretia.cardgames.limitAppVersion";
	
	private static String musicEnabled = "com.garretia.cardgames.isMusicEnabled";
	private static String soundEnabled = "com.garretia.cardgames.isSoundEnabled";
	
	private static String share1 = "com.garretia.cardgames.share1Key";
	private static String share2 = "com.garretia.cardgames.share2Key";
	private static String share3 = "com.garretia.cardgames.share3Key";
	
	/**
	 * Created on the first getInstance call; it holds no usable state until Initialize gives it a
	 * context.
	 */
	private static AppPreferences instance = null;
	public static AppPreferences getInstance()
	{
		if(instance == null)
			instance = new AppPreferences();
		return instance;
	}
	
	/**
	 * Being static, this can test for seeded preferences before the singleton is initialized; it
	 * returns true once Initialize has written the version key.
	 */
	public static boolean HasPreferences(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.contains(currentVersion);
	}
	
	/**
	 * Null until Initialize runs; every instance getter and setter dereferences it.
	 */
	private Context context;
	
	public void Initialize(Context ctx)
	{
		context = ctx;
		
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		// Both version keys and both audio flags are seeded together, only on first run, and the
		// two versions start out equal.
		if(!settings.contains(currentVersion))
		{
			// The version stays 0 when the package lookup fails or versionName does not parse as a
			// float; for example "1.2" gives 1.2f, while "1.2.3" throws NumberFormatException and
			// 0 is stored.
			float version = 0;
			try
			{
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				String versionString = pInfo.versionName;
				version = Float.valueOf(versionString);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			
			SharedPreferences.Editor editor = settings.edit();
			editor.putFloat(currentVersion, version);
			editor.putFloat(limitVersion, version);
			editor.putBoolean(musicEnabled, true);
			editor.putBoolean(soundEnabled, true);
			// commit writes to storage synchronously before it returns.
			editor.commit();
		}
		// The share flags are seeded apart from the version key, so they get defaults even when
		// the version keys already exist; share1 alone stands for all three.
		if(!settings.contains(share1))
		{
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(share1, false);
			editor.putBoolean(share2, false);
			editor.putBoolean(share3, false);
			editor.commit();
		}
	}
	
	public float getCurrentVersion()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		// Both version getters return 0 when their key is absent.
		return settings.getFloat(currentVersion, 0);
	}
	
	public void setCurrentVersion(float version)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(currentVersion, version);
		editor.commit();
	}
	
	public float getLimitVersion()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getFloat(limitVersion, 0);
	}
	
	public void setLimitVersion(float version)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(limitVersion, version);
		editor.commit();
	}
	
	/**
	 * Dates are stored as epoch milliseconds from Date.getTime, so a null date throws here.
	 */
	public void setSummerStart(Date date)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(summerStart, date.getTime());
		editor.commit();
	}
	
	public void setSummerEnd(Date date)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(summerEnd, date.getTime());
		editor.commit();
	}

	
	public void setChristmasStart(Date date)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(christmasStart, date.getTime());
		editor.commit();
	}
	
	public void setChristmasEnd(Date date)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(christmasEnd, date.getTime());
		editor.commit();
	}
	
	/**
	 * Returns 0 when the key was never set; GameStatistics.recordResult treats 0 as "no Christmas
	 * window".
	 */
	public long getChristmasStart()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getLong(christmasStart, 0);
	}
	
	public long getChristmasEnd()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getLong(christmasEnd, 0);
	}
	
	public boolean isMusicEnabled()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		// Defaults to true, which matches the first-run seed; isSoundEnabled works the same way.
		return settings.getBoolean(musicEnabled, true);
	}
	
	public void setMusicEnabled(boolean enabled)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(musicEnabled, enabled);
		editor.commit();
	}
	
	public boolean isSoundEnabled()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getBoolean(soundEnabled, true);
	}
	
	public void setSoundEnabled(boolean enabled)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(soundEnabled, enabled);
		editor.commit();
	}
	
	/**
	 * Defaults to false when unset; share2 and share3 follow the same pattern.
	 */
	public boolean isShare1Used()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getBoolean(share1, false);
	}
	
	public void setShare1Used(boolean enabled)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(share1, enabled);
		editor.commit();
	}
	
	public boolean isShare2Used()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getBoolean(share2, false);
	}
	
	public void setShare2Used(boolean enabled)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(share2, enabled);
		editor.commit();
	}
	
	public boolean isShare3Used()
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return settings.getBoolean(share3, false);
	}
	
	public void setShare3Used(boolean enabled)
	{
		SharedPreferences settings = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(share3, enabled);
		editor.commit();
	}
}
