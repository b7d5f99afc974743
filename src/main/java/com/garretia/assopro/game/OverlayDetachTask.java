/*
 * Detaches and disposes a round's overlay sprite, then sets the round's overlay field to null.
 */
package com.garretia.assopro.game;

class OverlayDetachTask implements Runnable{
	final GameRound round;
	
	OverlayDetachTask(GameRound round){
		this.round = round;
	}
	
	@Override
	public void run() {
		round.overlay.detachSelf();
		round.overlay.dispose();
	    round.overlay = null;
	}
}
