/*
 * Detaches and disposes a match's player-turn text and nulls the field; MatchRound.dispose queues
 * it.
 */
package com.garretia.assopro.game;

class TurnTextDetachTask implements Runnable{
	final MatchRound match;
	
	TurnTextDetachTask(MatchRound match){
		this.match = match;
	}
	
	@Override
	public void run() {
		match.turnText.detachSelf();
		match.turnText.dispose();
	    match.turnText = null;
	}
}
