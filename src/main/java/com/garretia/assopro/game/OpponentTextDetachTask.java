/*
 * Detaches and disposes a match's opponent-turn text, then nulls the field; MatchRound.dispose
 * queues it.
 */
package com.garretia.assopro.game;

class OpponentTextDetachTask implements Runnable{
	final MatchRound match;
	
	OpponentTextDetachTask(MatchRound match){
		this.match = match;
	}
	
	@Override
	public void run() {
		match.opponentTurnText.detachSelf();
		match.opponentTurnText.dispose();
	    match.opponentTurnText = null;
	}
}
