/*
 * Holds one boolean and serializes it as a JSON object whose only property is "value", e.g.
 * {"value":true}.
 */
package com.garretia.cardgames.game.network;

import com.google.gson.JsonObject;

public class CGContinueEntity extends CGNetworkEntity {

	private static final long serialVersionUID = 2L;
	
	private boolean value;

	public CGContinueEntity(boolean value) {
		this.value = value;
	}

	@Override
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("value",value);
		return json;
	}
}
