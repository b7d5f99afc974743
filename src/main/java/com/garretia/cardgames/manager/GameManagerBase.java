package com.garretia.cardgames.manager;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.menu.Refreshable;
import com.garretia.cardgames.menuright.LevelMenuListener;

import java.util.ArrayList;

/**
 * The Class GameManagerBase.
 */
public abstract class GameManagerBase implements Refreshable, LevelMenuListener {
	/** The helper. */
	protected static GameContext helper = null;

	/** The listeners. */
	protected ArrayList listeners = new ArrayList();

	/** The target points. */
	protected int targetPoints;

	/** Whether hints are on. */
	protected boolean hintEnabled;

	/** The enabled. */
	protected boolean enabled;

	/** The level. */
	protected int level;

	/** Whether chat is on. */
	protected boolean chatEnabled;

	/**
	 * Instantiates a new game manager base.
	 */
	protected GameManagerBase() {
	}

	/**
	 * Adds the listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public synchronized void addListener(GameStateListener listener) {
		// Duplicates are ignored, so a listener registered twice is still told only once per
		// change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Removes the listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public synchronized void removeListener(GameStateListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Notify listeners.
	 * 
	 * @param hintEnabled
	 *            whether hints are on
	 */
	protected synchronized void notifyListeners(boolean hintEnabled) {
		// Runs while holding this manager's lock, so a listener calling addListener or
		// removeListener from its callback re-enters on the same thread rather than blocking.
		for (int i = 0; i < listeners.size(); i++) {
			GameStateListener gameStateListener = (GameStateListener) listeners.get(i);
			gameStateListener.onHintEnabledChanged(hintEnabled);
		}
	}

	/**
	 * Gets the helper.
	 * 
	 * @return the helper
	 */
	public static GameContext getHelper() {
		return helper;
	}

	/**
	 * Sets the helper.
	 * 
	 * @param helper
	 *            the new helper
	 */
	public void setHelper(GameContext helper) {
		// The helper is static, so this replaces the context shared by every game manager
		// instance, not just this one.
		GameManagerBase.helper = helper;
	}

	/**
	 * Gets the target points.
	 * 
	 * @return the target points
	 */
	public int getTargetPoints() {
		return targetPoints;
	}

	/**
	 * Gets the level.
	 * 
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Checks if hints are on.
	 * 
	 * @return true, if hints are on
	 */
	public boolean isHintEnabled() {
		return hintEnabled;
	}

	/**
	 * Checks if is enabled.
	 * 
	 * @return true, if is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the enabled.
	 * 
	 * @param enabled
	 *            the new enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Update helper.
	 * 
	 * @param gameContext
	 *            the game context
	 */
	public void updateHelper(GameContext gameContext) {
		setHelper(gameContext);
	}

	/**
	 * Gets the level name.
	 * 
	 * @return the level name
	 */
	public String getLevelName() {
		// Easy is the default, so level 1 and any value outside 2 to 4, including 0 or negative,
		// yields the easy name.
		String levelName = CGMainActivity.getInstance().getString(
				StringResourceIds.game_leveleasy);

		switch (this.level) {
		case 2 :
			levelName = CGMainActivity.getInstance().getString(
					StringResourceIds.game_levelmedium);
			break;
		case 3 :
			levelName = CGMainActivity.getInstance().getString(
					StringResourceIds.game_levelhard);
			break;
		case 4 :
			levelName = CGMainActivity.getInstance().getString(
					StringResourceIds.game_levelpro);
			break;		
			
		}

		return levelName;
	}

	/**
	 * Gets the name of the given level.
	 * 
	 * @param i
	 *            the level
	 * @return the level name
	 */
	public String getLevelNameOf(int i) {
		// Same mapping as getLevelName but for an arbitrary level; for example 3 gives the hard
		// name and 7 gives the easy name.
		String levelName = CGMainActivity.getInstance().getString(
				StringResourceIds.game_leveleasy);

		switch (i) {
		case 2 :
			levelName = CGMainActivity.getInstance().getString(
					StringResourceIds.game_levelmedium);
			break;
		case 3 :
			levelName = CGMainActivity.getInstance().getString(
					StringResourceIds.game_levelhard);
			break;
		case 4 :
			levelName = CGMainActivity.getInstance().getString(
					StringResourceIds.game_levelpro);
			break;			
		}

		return levelName;
	}
	
	public int getLevelNumber() {
		// Any level outside 2 to 4 is reported as 1, so a stored level of 0 or 5 reads back as 1.
		int levelNumber = 1;

		switch (this.level) {
		case 2 :
			levelNumber = 2;
			break;
		case 3 :
			levelNumber = 3;
			break;
		case 4 :
			levelNumber = 4;
			break;		
			
		}

		return levelNumber;
	}

	public int toLevelNumber(int level) {
		// Clamps to the range 1 to 4: for example 4 stays 4, while 9 or -1 become 1.
		int levelNumber = 1;

		switch (level) {
		case 2 :
			levelNumber = 2;
			break;
		case 3 :
			levelNumber = 3;
			break;
		case 4 :
			levelNumber = 4;
			break;		
			
		}

		return levelNumber;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garretia.cardgames.menu.Refreshable#refresh()
	 */
	@Override
	public void refresh() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garretia.cardgames.menuright.LevelMenuListener#onLevelChanged(int)
	 */
	@Override
	public void onLevelChanged(int level) {
		// Stored as given without range checks; the name and number getters fall back to easy or 1
		// for unknown values.
		this.level = level;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.garretia.cardgames.menuright.LevelMenuListener#onHintToggled(boolean)
	 */
	@Override
	public void onHintToggled(boolean hintEnabled) {
		// Listeners are notified on every call, even when the flag does not actually change.
		this.hintEnabled = hintEnabled;

		notifyListeners(hintEnabled);
	}
}
