/*
 * Keeps a row of cards centred on the given rectangle, all shown with one face, and lays it out
 * either at once (layoutCards) or with slide animations (layoutCardsWithDelay, placeCard).
 * placeCard makes the holder the card's event listener. So when the card taken from the deck
 * (cardFromDeck) finishes its move or flip, that card joins the row and the subclass's refresh
 * runs. Cards leave through the remove methods or go back to the deck through returnCardsToDeck.
 * dispose releases every card and sets the list and deck to null, so the holder cannot be used
 * after it.
 */
package com.garretia.cardgames.game;

import com.garretia.cardgames.game.CGCard.CardFace;
import com.garretia.cardgames.game.CGCard.CardOrientation;
import com.garretia.cardgames.game.serializable.CGCardHolderSerializable;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.manager.CGDeckManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.entity.primitive.Rectangle;

public abstract class CardHolder implements CardEventListener {
	
	/**
	 * Card on its way in from the deck. It stays outside cards until its move or flip callback
	 * adds it, and it is null when no such card exists.
	 */
	protected CGCard cardFromDeck;
	/**
	 * Set by setDeckCardCount, which then calls refresh; dispose resets it to 0.
	 */
	protected int deckCardCount;
	protected Deck deck;
	protected ArrayList cards;
	protected CardFace face;
	protected Rectangle area;
	/**
	 * Raw list of CardHolderListener. addListener and removeListener are synchronized, skip
	 * duplicates and ignore entries that are absent.
	 */
	protected ArrayList listeners = new ArrayList();
	
	protected synchronized void addListener(CardHolderListener l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}
	
	protected synchronized void removeListener(CardHolderListener l) {
		if (listeners.contains(l)) {
			listeners.remove(l);
		}
	}
	
	/**
	 * Returns the listeners whose class, or one of its superclasses, names interfaceClass directly
	 * among its interfaces. getInterfaces lists only direct interfaces, so an interface reached
	 * only through another interface does not match.
	 */
	protected ArrayList getListenersByInterface(Class interfaceClass) {
		ArrayList listeners = new ArrayList();
		for (Iterator it=this.listeners.iterator(); it.hasNext(); ) {
			CardHolderListener l = (CardHolderListener)it.next();
			boolean stop=false;
			// stop ends the superclass walk after a match, so each listener is added at most once.
			for (Class c = l.getClass(); (c != null); c = c.getSuperclass()) {
				Class[] interfaces = c.getInterfaces();
				for (int i=0, n= interfaces.length; i<n; i++) {
					if (interfaces[i] == interfaceClass) {
						listeners.add(l);
						stop=true;
						break;
					}
				}
				if (stop) break;	
			}
		}
		
		return listeners;
	}
	
	/**
	 * Holds the lock while calling listeners; they are called from a copy, since a listener may
	 * hand itself on to another holder from its callback.
	 */
	protected synchronized void notifyAttached() {
		for (Iterator it=new ArrayList(listeners).iterator(); it.hasNext(); ) {
			CardHolderListener l = (CardHolderListener)it.next();
			l.onHolderAttached(this);
		}
	}
	
	/**
	 * Iterates a copy, as notifyAttached does, so a listener can remove itself during its
	 * callback.
	 */
	protected synchronized void notifyDetached() {
		for (Iterator it=new ArrayList(listeners).iterator(); it.hasNext(); ) {
			CardHolderListener l = (CardHolderListener)it.next();
			l.onHolderDetached(this);
		}
	}
	
	public Rectangle getArea() {
		return this.area;
	}
	
	/**
	 * Returns the live list. Changes made through it bypass every relayout.
	 */
	public ArrayList getCards() {
		return this.cards;
	}
	
	public CardHolder(Rectangle area, CardFace face, Deck deck) {
		this.area = area;
		this.cards = new ArrayList();
		this.face= face;
		this.deck = deck;
		this.deckCardCount = 0;
		this.cardFromDeck = null;
	}
	
	/**
	 * Rebuilds the holder from saved state. Saved cards are created at the area origin and then
	 * moved into place by layoutCards. The deck card, if one was saved, starts at the deck
	 * position and is kept out of cards.
	 */
	public CardHolder(CGCardHolderSerializable result, Rectangle area, CardFace face, Deck deck) {
		this.area = area;
		this.cards = new ArrayList();
		for (Iterator it=result.getCards().iterator(); it.hasNext(); ) {
			CGCardSerializable card = (CGCardSerializable)it.next();
			this.cards.add(new CGCard(card, this.area.getX(), this.area.getY()));
		}
		this.face= face;
		this.deck = deck;
		this.deckCardCount = result.getNumberOfCardsFromDeck();
		CGCardSerializable cardFromDeck = result.getCardFromDeck();
		if (cardFromDeck != null) {
			this.cardFromDeck = new CGCard(cardFromDeck, deck.getX(), deck.getY());
		}
		layoutCards();
	}
	
	public int getCardCount() {
		return this.cards.size();
	}
	
	public CGCard getCard(int index) {
		return (CGCard)this.cards.get(index);
	}
	
	protected abstract void refresh();
		
	/**
	 * The deck appends these elements to its own list, so clearing this list afterwards leaves the
	 * cards in the deck.
	 */
	public void returnCardsToDeck () {
		if (this.cards.size()>0) {
			deck.returnCards(this.cards);
			this.cards.clear();
		}
	}
	
	public void addCard(CGCard card) {
		this.cards.add(card);
		layoutCards();
	}
	
	/**
	 * Animates the remaining cards into place with no delay. The removed card is not released,
	 * unlike in removeCardBySerializable.
	 */
	public void removeCard(CGCard card) {
		this.cards.remove(card);
		relayoutCards(this.cards.size());
	}
	
	public void removeCardWithDelay(CGCard card, float delay) {
		this.cards.remove(card);
		layoutCardsWithDelay(this.cards.size(), delay);
	}
	
	public void removeCards(ArrayList list) {
		this.cards.removeAll(list);
		relayoutCards(this.cards.size());
	}
	
	/**
	 * Returns 1 while a deck card is in flight and 0 otherwise.
	 */
	public int getCardFromDeckCount() {
		int count = 0;
		if (cardFromDeck != null) {
			count = 1;
		}
		return count;
	}
	
	public void setDeckCardCount(int value) {
		this.deckCardCount = value;
		this.refresh();
	}
	
	/**
	 * Matches by suit and value, not by identity, so a different instance (for example one rebuilt
	 * from saved state) still finds its counterpart in the row.
	 */
	public boolean removeMatchingCard(CGCard card) {
		return removeCardBySerializable(card.toSerializable());
	}
	
	public boolean removeCardBySerializable(CGCardSerializable cardToRemove) {
		CGCard theCard = null;
		for (Iterator it=this.cards.iterator(); it.hasNext(); ) {
			CGCard c = (CGCard)it.next();
			if (c.getSuit() == cardToRemove.getSuit() && c.getValue() == cardToRemove.getValue()) {
				theCard = c;
				break;
			}
		}
		
		// Returns false when no card has that suit and value. On a match the card is released and
		// the rest snap into place without animation.
		boolean removed = false;
		if (theCard != null) {
			this.cards.remove(theCard);
			theCard.release();
			removed = true;
			layoutCards();
		} 
		
		return removed;
	}
	
	/**
	 * After this, cards and deck are null, so any later call that touches them throws
	 * NullPointerException.
	 */
	public void dispose() {
		this.listeners.clear();
		for (Iterator it=cards.iterator(); it.hasNext(); ) {
			CGCard c = (CGCard)it.next();
			c.release();
		}
		cards.clear();
		cards = null;
		deck = null;
		deckCardCount = 0;
		if (cardFromDeck != null) {
			cardFromDeck.release();
			cardFromDeck = null;
		}	
	}
	
	/**
	 * Animates a card to the slot after the current last card but does not add it to cards. The
	 * deck card is added later, in onCardMoveFinished or onCardFlipFinished.
	 */
	protected void placeCard(CGCard card) {
		float placeX = area.getX();
		float placeY = area.getY();
		
		if (getCardCount() > 0) {
			// Padding starts at placeholder width minus deck width and drops by 1 until count+1
			// slots fit the area; it may go negative, which overlaps the cards. Example: width
			// 300, deck 60, placeholder 80, 3 cards. Padding falls from 20 to 15 (4×75=300), the
			// offset is 3×75×0.5=112.5, and this matches the last slot layoutCards gives for 4
			// cards.
			float padding = CGDeckManager.getInstance().getPlaceholderWidth() - CGDeckManager.getInstance().getDeckWidth();
			while (area.getWidth() < (getCardCount()+1) * (CGDeckManager.getInstance().getDeckWidth() + padding)) padding--;
			float offset = (float)getCardCount() * (CGDeckManager.getInstance().getDeckWidth() + padding) * 0.5f;
			placeX += offset;
		}	

		// The listener must be set before the animation starts, so that the end callback reaches
		// this holder.
		card.setEventListener(this);
		card.moveForward();
		
		if (card.getFace() == this.face) {
			card.slideTo(0.0f, 0.3f, placeX, placeY, true);
		} else {
			card.moveCard(0.0f, 0.3f, placeX, placeY, 0.0f, 0.1f, true);
		}
	}
	
	/**
	 * Callers pass cards.size(); the count sets the spacing.
	 */
	protected void relayoutCards(int count) {
		layoutCardsWithDelay(count, 0.0f);
	}
	
	/**
	 * Slides every card to evenly spaced slots centred on the area's x, using the same padding
	 * rule as placeCard. A count other than cards.size() puts the row off centre. Example: 2
	 * cards, deck 60, padding 20 gives x−40 and x+40. A count of 0 moves nothing.
	 */
	protected void layoutCardsWithDelay(int count, float delay) {
		if (count > 0) {
			float padding = CGDeckManager.getInstance().getPlaceholderWidth() - CGDeckManager.getInstance().getDeckWidth();
			while (area.getWidth() < (count) * (CGDeckManager.getInstance().getDeckWidth() + padding)) padding--;
			float currentX = area.getX() - (float)(count-1) * (CGDeckManager.getInstance().getDeckWidth() + padding) * 0.5f;
			float currentY = area.getY();
			
			for (Iterator it=this.cards.iterator(); it.hasNext(); ) {
				CGCard card = (CGCard)it.next();
				card.slideTo(delay, 0.3f, currentX, currentY, false);
				currentX += CGDeckManager.getInstance().getDeckWidth() + padding;
			}	
		}
	}
	
	/**
	 * Instant version of the layout. It also forces the holder's face and NORMAL orientation on
	 * every card. On an empty row the while test compares against 0, so neither loop runs.
	 */
	protected void layoutCards() {
		float padding = CGDeckManager.getInstance().getPlaceholderWidth() - CGDeckManager.getInstance().getDeckWidth();
		while (area.getWidth() < (getCardCount()) * (CGDeckManager.getInstance().getDeckWidth() + padding)) padding--;
		float currentX = area.getX() - (float)(getCardCount()-1) * (CGDeckManager.getInstance().getDeckWidth() + padding) * 0.5f;
		float currentY = area.getY();
		
		for (Iterator it=this.cards.iterator(); it.hasNext(); ) {
			CGCard card = (CGCard)it.next();
			card.setPosition(currentX, currentY);
			card.setFace(face);
			card.setOrientation(CardOrientation.NORMAL);
			currentX += CGDeckManager.getInstance().getDeckWidth() + padding;
		}
	}
	
	/*
	 * This assumes that the card taken from the deck is the same instance we get here;
	 * cards are compared by identity.
	 */
	
	@Override
	public void onCardRotateFinished(CGCard card) {
		
	}

	@Override
	public void onCardTurnFinished(CGCard card) {
		
	}

	@Override
	public void onCardMoveFinished(CGCard card) {
		// Puts the deck card back into the row when its move finishes. Comparison is by
		// identity, and the contains check avoids adding it twice.
		if (this.cardFromDeck == card && !cards.contains(card)) {
			this.cardFromDeck = null;
			card.resetZIndex();
			cards.add(card);
			// refresh runs after the add, so the subclass sees the card in the row.
			this.refresh();
		}
	}

	@Override
	public void onCardDeselected() {

	}

	/**
	 * Does the same as the end of a move: the deck card rejoins the row and the holder refreshes.
	 */
	@Override
	public void onCardFlipFinished(CGCard card) {
		if (this.cardFromDeck == card && !cards.contains(card)) {
			this.cardFromDeck = null;
			card.resetZIndex();
			cards.add(card);
			this.refresh();
		}
	}
	
	/**
	 * Builds a new list of each card's serializable form, in row order.
	 */
	protected ArrayList getSerializableCards() {
		ArrayList list = new ArrayList();
		for (Iterator it = this.cards.iterator(); it.hasNext(); ) {
			CGCard card = (CGCard)it.next();
			list.add(card.toSerializable());
		}
		return list;
	}
	
}
