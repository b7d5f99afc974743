/*
 * Detaches the card's children and the card itself, then disposes the card; CGCard.release queues
 * it.
 */
package com.garretia.cardgames.game;

class CardDisposer implements Runnable {
	final CGCard card;

	CardDisposer(CGCard card) {
		this.card = card;
	}

	@Override
	public void run() {
		card.detachChildren();
		card.detachSelf();
		card.dispose();
	}
}
