package com.garretia.cardgames.manager;

/**
 * The listener interface for receiving gameState events. The class that is
 * interested in processing a gameState event implements this interface, and the
 * object created with that class is registered with a game manager using its
 * <code>addListener</code> method. When hints are switched on or off, that
 * object's appropriate method is invoked.
 */

public interface GameStateListener {

	/**
	 * On hints switched on or off.
	 * 
	 * @param hintEnabled
	 *            whether hints are on
	 */
	void onHintEnabledChanged(boolean hintEnabled);
}
