/*
 * Wraps a list of serializable cards for Java serialization and can build one from a Gson JSON
 * array, decoding each element with CGCardSerializable.fromJson.
 */
package com.garretia.cardgames.game.serializable;

import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;

public class CGDeckSerializable implements Serializable {

	private static final long                                serialVersionUID = 2L;

	private ArrayList<CGCardSerializable> cards;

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

	public CGDeckSerializable(ArrayList<CGCardSerializable> cards) {
		super();
		this.cards = cards;
	}

	public static CGDeckSerializable fromJsonArray(JsonArray jsonArray) {
		ArrayList<CGCardSerializable> cards = new ArrayList<CGCardSerializable>();
		// Keeps the array order in the list; an empty array gives an empty deck, and each element
		// must be a JSON object or getAsJsonObject throws.
		for (int i = 0; i < jsonArray.size(); i++) {
			cards.add(CGCardSerializable.fromJson(jsonArray.get(i).getAsJsonObject()));
		}
		return new CGDeckSerializable(cards);
	}
}
