package com.garretia.cardgames.game;

/**
 * Callbacks for the life of a card interaction, plus a reset of the whole holder.
 */
public interface CardEventListener {
	public void onCardPressed(CGCard card);
	public void onCardReleased(CGCard card);
	public void onCardCancelled(CGCard card);
	public void onCardRestored(CGCard card);
	public void onReset();
}
