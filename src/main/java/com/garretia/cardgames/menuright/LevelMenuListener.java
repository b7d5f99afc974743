package com.garretia.cardgames.menuright;

/**
 * This interface should be used for listeners of Level Menu events.
 *
 * @see LevelMenu
 */

public interface LevelMenuListener {
	
	/**
	 * Receives the chosen level as an int.
	 */
	void onLevelChanged(int selectedLevel);
	/**
	 * Receives whether hints are switched on.
	 */
	void onHintToggled(boolean hintEnabled);

}
