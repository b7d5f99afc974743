package com.garretia.cardgames.game;

import com.garretia.cardgames.game.CGCard.CardFace;
import com.garretia.cardgames.game.serializable.CGTableSerializable;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.entity.primitive.Rectangle;

/**
 * The cards on the table. A card placed from a hand becomes a table card when its move ends,
 * and the table listeners are told.
 */
public abstract class CardTable extends CardHolder {

	/**
	 * This is the card currently travelling onto the table. Only this card is added when a move or
	 * turn ends, and the field is cleared once it lands.
	 */
	protected CGCard placedCard;

	public CardTable(Rectangle area, CardFace face, Deck deck) {
		super(area, face, deck);
	}

	public CardTable(CGTableSerializable table, Rectangle area, CardFace face, Deck deck) {
		super(table, area, face, deck);
	}

	public abstract void dealCards(int count);

	public abstract void drawPendingCards();

	public synchronized void addListener(CardTableListener l) {
		super.addListener(l);
	}

	public synchronized void removeListener(CardTableListener l) {
		super.removeListener(l);
	}

	/**
	 * Works on a copy of the list, so a listener may remove itself from its callback.
	 */
	protected synchronized void notifyCardPlaced(CGCard card) {
		ArrayList listeners = getListenersByInterface(CardTableListener.class);
		for (Iterator it=listeners.iterator(); it.hasNext(); ) {
			CardTableListener l = (CardTableListener)it.next();
			l.onCardPlaced(this, card);
		}
	}

	public CGTableSerializable toSerializable() {
		// When there is no card from the deck, null is stored in its place.
		return new CGTableSerializable(getSerializableCards(), deckCardCount, cardFromDeck != null ? cardFromDeck.toSerializable() : null);
	}

	/**
	 * A placed card that only slides (already face up) ends here.
	 */
	@Override
	public void onCardMoveFinished(CGCard card) {
		super.onCardMoveFinished(card);
		onCardPlaced(card);
	}

	/**
	 * A placed card that turns up on the way ends here.
	 */
	@Override
	public void onCardTurnFinished(CGCard card) {
		onCardPlaced(card);
	}

	private void onCardPlaced(CGCard card) {
		// Other cards finishing a move or turn are ignored. Because placedCard is cleared first, a
		// second end callback for the same card adds nothing.
		if (this.placedCard == card) {
			this.placedCard = null;
			card.resetZIndex();
			// The card joins the list before listeners are told, so they already see it on the
			// table.
			cards.add(card);
			notifyCardPlaced(card);
		}
	}
}
