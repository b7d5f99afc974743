/*
 * A card holder with the same three fields and no behaviour of its own, kept as a separate
 * serializable type.
 */
package com.garretia.cardgames.game.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class CGTableSerializable extends CGCardHolderSerializable implements Serializable {

	private static final long serialVersionUID = 2L;

	public CGTableSerializable(ArrayList<CGCardSerializable> cards, int numberOfCardsFromDeck, CGCardSerializable cardFromDeck) {
		super(cards, numberOfCardsFromDeck, cardFromDeck);
	}
}
