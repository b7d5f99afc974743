/*
 * Runnable posted by Deck.dispose that detaches and disposes the deck's count text and sets the
 * field to null.
 */
package com.garretia.cardgames.game;

class DeckTextRemover implements Runnable {

	final Deck deck;
	
	DeckTextRemover(Deck deck){
		this.deck = deck;
	}
	
	@Override
	public void run() {
		this.deck.countText.detachSelf();
		this.deck.countText.dispose();
		this.deck.countText = null;
	}
}
