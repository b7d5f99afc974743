/*
 * Represents one card as a suit and an integer value that can travel through Java serialization or
 * as a Gson JSON object keyed cardValue and cardSuit. toJson writes the suit as its enum ordinal
 * and fromJson maps that number back to a suit.
 */
package com.garretia.cardgames.game.serializable;

import com.garretia.cardgames.game.CGCard.CardSuit;
import com.garretia.cardgames.game.network.CGNetworkEntity;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class CGCardSerializable extends CGNetworkEntity implements Serializable, Comparable<CGCardSerializable> {

	static final long serialVersionUID = 2L;

	private CardSuit  suit;
	private int              value;

	/**
	 * @param suit the suit to set
	 */
	public void setSuit(CardSuit suit) {
		this.suit = suit;
	}

	/**
	 * @return the suit
	 */
	public CardSuit getSuit() {
		return suit;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	public CGCardSerializable(CardSuit suit, int value) {
		this.suit = suit;
		this.value = value;
	}

	@Override
	public int compareTo(CGCardSerializable otherCardSerializable) {
		// Orders by value alone and ignores suit: a 3 against a 7 gives -1, and two cards of equal
		// value in different suits compare as 0.
		return value > otherCardSerializable.value ? 1 : value < otherCardSerializable.value ? -1 : 0;
	}

	@Override
	public JsonObject toJson() {
		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("cardValue", value);
		jsonObject.addProperty("cardSuit", suit.ordinal());
		return jsonObject;
	}

	public static CGCardSerializable fromJson(JsonObject jsonObject) {
		CardSuit suit = null;
		// Numbers 0 to 3 map to fixed suits rather than by ordinal, so the CardSuit declaration
		// order must match this list for a card to read back unchanged; any other number leaves
		// suit null.
		switch (jsonObject.get("cardSuit").getAsInt()) {
		case 0:
			suit = CardSuit.COPPE;
			break;
		case 1:
			suit = CardSuit.DENARI;
			break;
		case 2:
			suit = CardSuit.BASTONI;
			break;
		case 3:
			suit = CardSuit.SPADE;
			break;
		default:
			break;
		}
		return new CGCardSerializable(suit, jsonObject.get("cardValue").getAsInt());
	}
}
