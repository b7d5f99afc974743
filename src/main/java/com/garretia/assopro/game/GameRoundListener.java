/*
 * Receives a GameRound's start and end notifications, each carrying the round.
 */
package com.garretia.assopro.game;

public interface GameRoundListener{
	public void onRoundStart(GameRound round);
	public void onRoundEnd(GameRound round);
}
