/*
 * Holds a list of serializable cards together with a count and a single card, as a plain data
 * object for Java serialization. The constructor and setters store the given references directly.
 * So the list passed in, and the list returned by getCards, is the same object the caller holds,
 * and changes on either side show up in both.
 */
package com.garretia.cardgames.game.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class CGCardHolderSerializable implements Serializable {

	/**
	 * Java serialization checks this number when reading, so changing it makes instances written
	 * earlier fail to deserialize.
	 */
	private static final long                               serialVersionUID = 2L;

	private ArrayList<CGCardSerializable> cards;
	private int                                             numberOfCardsFromDeck;
	private CGCardSerializable         cardFromDeck;

	/**
	 * @return the cards
	 */
	public ArrayList<CGCardSerializable> getCards() {
		return cards;
	}

	/**
	 * @param cards
	 *            the cards to set
	 */
	public void setCards(ArrayList<CGCardSerializable> cards) {
		this.cards = cards;
	}

	/**
	 * @return the numberOfCardsFromDeck
	 */
	public int getNumberOfCardsFromDeck() {
		return numberOfCardsFromDeck;
	}

	/**
	 * @param numberOfCardsFromDeck
	 *            the numberOfCardsFromDeck to set
	 */
	public void setNumberOfCardsFromDeck(int numberOfCardsFromDeck) {
		this.numberOfCardsFromDeck = numberOfCardsFromDeck;
	}

	/**
	 * @return the cardFromDeck
	 */
	public CGCardSerializable getCardFromDeck() {
		return cardFromDeck;
	}

	/**
	 * @param currentCardFromDeck
	 *            the cardFromDeck to set
	 */
	public void setCurrentCardFromDeck(CGCardSerializable currentCardFromDeck) {
		this.cardFromDeck = currentCardFromDeck;
	}

	public CGCardHolderSerializable(ArrayList<CGCardSerializable> cards, int numberOfCardsFromDeck, CGCardSerializable cardFromDeck) {
		super();
		this.cards = cards;
		this.numberOfCardsFromDeck = numberOfCardsFromDeck;
		this.cardFromDeck = cardFromDeck;
	}
}
