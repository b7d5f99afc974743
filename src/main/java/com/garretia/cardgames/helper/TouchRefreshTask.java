/*
 * When run, calls GameContext.refreshTouch with the touch registry stored at construction.
 */
package com.garretia.cardgames.helper;

class TouchRefreshTask implements Runnable {
	
	final private GameContext owner;
	
	TouchRefreshTask(GameContext touchRegistry) {
		owner = touchRegistry;
	}
	
	public void run() {
		GameContext.refreshTouch(owner);
	}

}
