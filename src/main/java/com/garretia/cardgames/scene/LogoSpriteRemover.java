/*
 * Update-thread task that detaches and disposes the logo sprite and nulls the field; a second run
 * does nothing.
 */
package com.garretia.cardgames.scene;

class LogoSpriteRemover implements Runnable {
	
	final LogoScene logoScene;
	
	LogoSpriteRemover(LogoScene scene) {
		this.logoScene = scene;
	}

	@Override
	public void run() {
		if (logoScene.logoSprite!=null) {
			logoScene.logoSprite.detachSelf();
			logoScene.logoSprite.dispose();
			logoScene.logoSprite=null;
		}
	}

}
