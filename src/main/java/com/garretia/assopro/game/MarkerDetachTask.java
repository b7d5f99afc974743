/*
 * Detaches and disposes a round's marker sprite, then sets the round's field to null.
 */
package com.garretia.assopro.game;

class MarkerDetachTask implements Runnable{
	final GameRound round;
	
	MarkerDetachTask(GameRound round){
		this.round = round;
	}
	
	@Override
	public void run() {
		round.marker.detachSelf();
		round.marker.dispose();
	    round.marker = null;
	}
}
