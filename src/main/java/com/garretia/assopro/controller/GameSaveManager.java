/*
 * Singleton over SerializedFileStore that saves and loads two objects, the in-progress game and
 * the player stats, each under a file name read from string resources. setup must be given a
 * Context before any save or load, because every call passes that context to the store; setup also
 * sets the external directory suffix.
 */
package com.garretia.assopro.controller;

import android.content.Context;

import com.garretia.assopro.R;
import com.garretia.assopro.game.serializable.APGameSerializable;
import com.garretia.assopro.game.serializable.APStatsSerializable;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.manager.SerializedFileStore;

public class GameSaveManager extends SerializedFileStore 
{
	private static GameSaveManager instance = null;
	/**
	 * Set only by setup; it is null until then.
	 */
	private Context context;

	private GameSaveManager()
	{
	}
	
	public static GameSaveManager getInstance()
	{
		if(instance == null)
			instance = new GameSaveManager();
		
		return instance;
	}
	
	public void setup(Context context)
	{
		this.context = context;
		externalDirSuffix = "/CardGames/AssoPro/";
	}
	
	public void saveGame(APGameSerializable toSave)
	{
		saveObject(context, toSave, CGMainActivity.getInstance().getString(R.string.save_gamename));
	}
	
	/**
	 * The stored object is cast to APGameSerializable; GameManager.resumeGame treats a null result
	 * as having no saved game.
	 */
	public APGameSerializable loadGame()
	{
		return (APGameSerializable) loadObject(context, CGMainActivity.getInstance().getString(R.string.save_gamename));
	}
	
	public void saveStats(APStatsSerializable toSave)
	{
		saveObject(context, toSave, CGMainActivity.getInstance().getString(R.string.save_statname));
	}
	
	public APStatsSerializable loadStats()
	{
		return (APStatsSerializable) loadObject(context, CGMainActivity.getInstance().getString(R.string.save_statname));
	}
}
