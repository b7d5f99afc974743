/*
 * Wraps a message type and a JSON payload, and maps them to and from a JSON envelope with a "type"
 * string and a "data" object. Outgoing messages are built from an entity's toJson or from a ready
 * JsonObject. Incoming ones are parsed from the envelope, and getDataObject then turns the payload
 * back into a player, deck or move entity according to the type. Wire names differ from enum
 * names; for example, MOVE travels as "userMove".
 */
package com.garretia.cardgames.game.network;

import com.garretia.cardgames.game.serializable.CGMoveSerializable;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class CGNetworkMessage extends CGNetworkEntity implements Serializable {

	private static final long serialVersionUID = 2L;

	public static enum MessageType {
		USER_INFO,
		READY_MATCH,
		DECK,
		MOVE,
		CHAT_STATUS,
		CHAT_MESSAGE,
		CONTINUE
	}

	private MessageType type;
	public MessageType getType() {
		return type;
	}

	private JsonObject data;
	public JsonObject getData() {
		return data;
	}

	public CGNetworkMessage(MessageType messageType, CGNetworkEntity entity) {
		this.type = messageType;
		this.data = entity.toJson();
	}
	public CGNetworkMessage(MessageType messageType , JsonObject jsonObject) {
		this.type = messageType;
		this.data = jsonObject;
	}

	/**
	 * An unrecognised type string leaves type null, and then description and getDataObject throw.
	 * A missing "data" key throws here, while a JSON null leaves data null.
	 */
	public CGNetworkMessage(JsonObject json) {
		String typeValue = json.get("type").getAsString();
		if (typeValue.equals("userInfo"))
			this.type = MessageType.USER_INFO;
		else if (typeValue.equals("matchReady"))
			this.type = MessageType.READY_MATCH;
		else if (typeValue.equals("userMove"))
			this.type = MessageType.MOVE;
		else if (typeValue.equals("deck"))
			this.type = MessageType.DECK;
		else if (typeValue.equals("chatEnabled"))
			this.type = MessageType.CHAT_STATUS;
		else if (typeValue.equals("chatMessage"))
			this.type = MessageType.CHAT_MESSAGE;
		else if (typeValue.equals("continue"))
			this.type = MessageType.CONTINUE;

		if (!json.get("data").isJsonNull())
			this.data = json.get("data").getAsJsonObject();
	}

	public String description() {
		return this.type.name();
	}

	/**
	 * Returns null for READY_MATCH, CHAT_STATUS, CHAT_MESSAGE and CONTINUE, whose payloads stay as
	 * raw JSON in getData.
	 */
	public Object getDataObject() {
		CGNetworkEntity networkEntity = null;

		switch (this.type) {
		case USER_INFO:
			networkEntity = CGNetworkPlayerSerializable.fromJSON(this.data);
			break;
		case DECK:
			networkEntity = CGNetworkDeckSerializable.fromJson(this.data);
			break;
		case MOVE:
			networkEntity = CGMoveSerializable.fromJson(this.data);
			break;
		default:
			break;
		}

		return networkEntity;
	}

	@Override
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		// A null type is written as "error".
		json.addProperty("type",
				this.type == MessageType.USER_INFO ? "userInfo" :
					this.type == MessageType.READY_MATCH ? "matchReady" :
						this.type == MessageType.MOVE ? "userMove" :
							this.type == MessageType.DECK ? "deck" :
								this.type == MessageType.CHAT_STATUS ? "chatEnabled" :
									this.type == MessageType.CHAT_MESSAGE ? "chatMessage" :
										this.type == MessageType.CONTINUE ? "continue" : "error");
		json.add("data", getData());
		return json;
	}

	public static CGNetworkMessage fromJson(JsonObject json) {
		return new CGNetworkMessage(json);
	}
}
