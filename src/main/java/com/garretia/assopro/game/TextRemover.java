/*
 * Runnable that detaches, disposes and nulls the player's label text on the engine update thread.
 */
package com.garretia.assopro.game;

class TextRemover implements Runnable {

	final AbstractPlayer player;
	TextRemover(AbstractPlayer player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		player.label.detachSelf();
		player.label.dispose();
		player.label = null;
	}
	
}
