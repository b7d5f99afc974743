package com.garretia.cardgames.game;

/**
 * Told, besides attach and detach, when a card placed on the table has landed there.
 */
public interface CardTableListener extends CardHolderListener {
	/**
	 * Called after the card is in the table's list, while the table's lock is held.
	 */
	void onCardPlaced(CardTable table, CGCard card);
}
