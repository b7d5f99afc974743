/*
 * Wraps a single boolean, written out as a JSON object with one "value" property, e.g.
 * {"value":false}.
 */
package com.garretia.cardgames.game.network;

import com.google.gson.JsonObject;

public class CGReadyMatchEntity extends CGNetworkEntity {

	private static final long serialVersionUID = 2L;
	
	private boolean value;

	public CGReadyMatchEntity(boolean value) {
		this.value = value;
	}

	@Override
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("value",value);
		return json;
	}
}
