/*
 * Runnable posted by Deck.dispose that detaches and disposes the deck's count sprite and sets the
 * field to null.
 */
package com.garretia.cardgames.game;

class DeckSpriteRemover implements Runnable {
	final Deck deck;
	
	DeckSpriteRemover(Deck deck){
		this.deck = deck;
	}
	
	@Override
	public void run() {
		this.deck.countSprite.detachSelf();
		this.deck.countSprite.dispose();
		this.deck.countSprite = null;
	}
}
