/*
 * Pair of callbacks that CardHolder calls on every registered listener from notifyAttached and
 * notifyDetached.
 */
package com.garretia.cardgames.game;

public interface CardHolderListener {
	void onHolderAttached(CardHolder holder);
	void onHolderDetached(CardHolder holder);
}
