/*
 * Runnable that detaches, disposes and nulls the player's card sprite on the engine update thread.
 */
package com.garretia.assopro.game;

class SpriteRemover implements Runnable {

	final AbstractPlayer player;
	SpriteRemover(AbstractPlayer player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		player.cardSprite.detachSelf();
		player.cardSprite.dispose();
		player.cardSprite = null;
	}
	
}
