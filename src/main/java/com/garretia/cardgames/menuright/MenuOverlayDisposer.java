/*
 * Runnable that detaches an overlay's children, removes it from its parent, then disposes it.
 */
package com.garretia.cardgames.menuright;

class MenuOverlayDisposer implements Runnable {
	
	final MenuOverlay overlay;
	
	MenuOverlayDisposer(MenuOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		overlay.detachChildren();
		overlay.detachSelf();
		overlay.dispose();
	}

}
