/*
 * Holds a player's name, level and chat setting, and converts them to and from a JSON object keyed
 * "userName", "userLevel" and "userChatEnabled". toJson and fromJSON read and write the same keys.
 */
package com.garretia.cardgames.game.network;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class CGNetworkPlayerSerializable extends CGNetworkEntity implements Serializable {

	private static final long serialVersionUID = 2L;

	private String playerName;
	public String getPlayerName() {
		return playerName;
	}

	private int playerLevel;
	public int getPlayerLevel() {
		return playerLevel;
	}

	private boolean isChatEnabled;
	public boolean getIsChatEnabled() {
		return isChatEnabled;
	}

	public CGNetworkPlayerSerializable(String playerName, int playerLevel, boolean isChatEnabled) {
		this.playerName = playerName;
		this.playerLevel = playerLevel;
		this.isChatEnabled = isChatEnabled;
	}

	@Override
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("userName", playerName);
		json.addProperty("userLevel", playerLevel);
		json.addProperty("userChatEnabled", isChatEnabled);
		return json;
	}

	/**
	 * A missing key makes get return null and the following getAs call throw, so all three keys
	 * are required.
	 */
	public static CGNetworkPlayerSerializable fromJSON(JsonObject json) {
		return new CGNetworkPlayerSerializable(
				json.get("userName").getAsString(), 
				json.get("userLevel").getAsInt(),
				json.get("userChatEnabled").getAsBoolean());
	}

}
