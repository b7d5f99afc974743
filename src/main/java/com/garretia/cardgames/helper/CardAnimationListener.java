package com.garretia.cardgames.helper;

/**
 * Protocol definition for the CardAnimationEntity objects
 * 
 * The listener will be called each time the exit animation
 * of the object has finished.
 * 
 */
public interface CardAnimationListener {
	
	/**
	 * Called once when the exit move ends, just before the source releases itself.
	 */
	public void onExitFinished(CardAnimationEntity source);
}
