/*
 * Carries a deck and a flag for whether the player is dealer. It converts them to and from a JSON
 * object with a "deck" array and a "dealer" boolean. toJson and fromJson use the same two keys.
 */
package com.garretia.cardgames.game.network;

import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGDeckSerializable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CGNetworkDeckSerializable extends CGNetworkEntity implements Serializable {

	private static final long serialVersionUID = 2L;

	private boolean isPlayerDealer;
	public boolean getIsPlayerDealer() {
		return isPlayerDealer;
	}

	private CGDeckSerializable deckSerializable;
	public CGDeckSerializable getDeckSerializable() {
		return deckSerializable;
	}

	public CGNetworkDeckSerializable(boolean isPlayerDealer, CGDeckSerializable deckSerializable) {
		this.isPlayerDealer = isPlayerDealer;
		this.deckSerializable = deckSerializable;
	}

	/**
	 * If "dealer" or "deck" is absent, get returns null and the following getAs call throws, so
	 * both keys are required.
	 */
	public static CGNetworkDeckSerializable fromJson(JsonObject json) {
		return new CGNetworkDeckSerializable(
				json.get("dealer").getAsBoolean(),
				CGDeckSerializable.fromJsonArray(json.get("deck").getAsJsonArray()));
	}

	@Override
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		JsonArray jsonDeck = new JsonArray();
		// Each card becomes one array element, in the order the list holds them.
		for(CGCardSerializable cardSerializable : (ArrayList<CGCardSerializable>) deckSerializable.getCards())
			jsonDeck.add(cardSerializable.toJson());
		json.add("deck", jsonDeck);
		json.addProperty("dealer", isPlayerDealer);
		return json;
	}
}
