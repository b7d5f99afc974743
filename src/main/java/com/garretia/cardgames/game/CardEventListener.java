package com.garretia.cardgames.game;

/**
 * Told when a card's animation ends (move, move then flip, turn then move, rotate and land), and
 * when an animation deselects the card.
 */
public interface CardEventListener {
	public void onCardTurnFinished(CGCard card);
	public void onCardRotateFinished(CGCard card);
	public void onCardMoveFinished(CGCard card);
	public void onCardFlipFinished(CGCard card);
	public void onCardDeselected();
}
