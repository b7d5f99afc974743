package com.garretia.cardgames.game.playgames;

/**
 * Told by GamesClientHelper how a sign-in to Play Games ended.
 */
public interface PlayerSignInListener
{
	public abstract void onSignInSucceeded();
	/**
	 * GamesClientHelper sends this after it has disconnected the client.
	 */
	public abstract void onSignInFailed();
}
