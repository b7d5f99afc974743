/*
 * Detaches and disposes a card's back sprite on the update thread, then nulls the card's reference
 * to it.
 */
package com.garretia.cardgames.game;

class BackSpriteRemover implements Runnable {
	final CGCard card;

	BackSpriteRemover(CGCard card) {
		this.card = card;
	}

	@Override
	public void run() {
		card.backSprite.detachSelf();
		card.backSprite.dispose();
		card.backSprite = null;
	}
}
