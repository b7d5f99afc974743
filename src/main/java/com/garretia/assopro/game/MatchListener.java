/*
 * Callback a MatchRound fires once its end-screen exit animation finishes.
 */
package com.garretia.assopro.game;

public interface MatchListener{
	public void onMatchEnded(MatchRound match);
}
