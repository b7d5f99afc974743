/*
 * Detaches and disposes a card's face sprite on the update thread, then nulls the card's reference
 * to it.
 */
package com.garretia.cardgames.game;

class FaceSpriteRemover implements Runnable {
	final CGCard card;

	FaceSpriteRemover(CGCard card) {
		this.card = card;
	}

	@Override
	public void run() {
		card.faceSprite.detachSelf();
		card.faceSprite.dispose();
		card.faceSprite = null;
	}
}
