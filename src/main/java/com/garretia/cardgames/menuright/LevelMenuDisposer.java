package com.garretia.cardgames.menuright;

/**
 * Detaches and disposes a {@link LevelMenu}; it is posted to the update thread.
 */
class LevelMenuDisposer implements Runnable {
	
	/**
	 * Held until run, so the menu stays reachable until disposal.
	 */
	final LevelMenu menu;
	
	LevelMenuDisposer(LevelMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		// Children are detached first, then the menu itself, then its resources are disposed.
		menu.detachChildren();
		menu.detachSelf();
		menu.dispose();
	}

}
