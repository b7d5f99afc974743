/*
 * Describes a move as one player card plus zero or more table cards, and converts it to and from a
 * Gson JSON object with the keys userCard and tableCards. Every constructor chains to the
 * single-card one, which creates a fresh table list. The other constructors then add into that
 * list rather than keeping the caller's.
 */
package com.garretia.cardgames.game.serializable;

import com.garretia.cardgames.game.network.CGNetworkEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CGMoveSerializable extends CGNetworkEntity implements Serializable {

	static final long                                      serialVersionUID = 2L;

	private CGCardSerializable  playerCard;
	private ArrayList<CGCardSerializable> tableCards;

	/**
	 * @return the playerCard
	 */
	public CGCardSerializable getPlayerCard() {
		return playerCard;
	}

	/**
	 * @return the tableCards
	 */
	public ArrayList<CGCardSerializable> getTableCards() {
		return tableCards;
	}

	public CGMoveSerializable(CGCardSerializable playerCard) {
		this.playerCard = playerCard;
		this.tableCards = new ArrayList<CGCardSerializable>();
	}

	public CGMoveSerializable(CGCardSerializable playerCard, CGCardSerializable tableCard) {
		this(playerCard);
		this.tableCards.add(tableCard);
	}

	public CGMoveSerializable(CGCardSerializable playerCard, ArrayList<CGCardSerializable> tableCards) {
		this(playerCard);
		// addAll copies only the element references, so later changes to the caller's list do not
		// alter this move's table cards, though the card objects themselves are shared.
		this.tableCards.addAll(tableCards);
	}

	public CGMoveSerializable(ArrayList<CGCardSerializable> tableCards) {
		this(null, tableCards);
	}

	@Override
	public JsonObject toJson() {
		JsonObject jsonObject = new JsonObject();
		JsonArray jsonArray = new JsonArray();
		for (CGCardSerializable card : tableCards) {
			jsonArray.add(card.toJson());
		}
		jsonObject.add("userCard", playerCard.toJson());
		jsonObject.add("tableCards", jsonArray);
		return jsonObject;
	}

	public static CGMoveSerializable fromJson(JsonObject jsonObject) {
		ArrayList<CGCardSerializable> tableCards = new ArrayList<CGCardSerializable>();
		// Reads the same keys that toJson writes, and the table cards keep their array order.
		JsonArray jsonArray = jsonObject.get("tableCards").getAsJsonArray();
		for (int i = 0; i < jsonArray.size(); i++) {
			tableCards.add(CGCardSerializable.fromJson(jsonArray.get(i).getAsJsonObject()));
		}
		return new CGMoveSerializable(CGCardSerializable.fromJson(jsonObject.get("userCard").getAsJsonObject()), tableCards);
	}
}
