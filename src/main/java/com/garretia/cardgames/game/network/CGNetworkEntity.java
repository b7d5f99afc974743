/*
 * Base for message payloads, each supplying its own JsonObject form.
 */
package com.garretia.cardgames.game.network;

import com.google.gson.JsonObject;

import java.io.Serializable;

public abstract class CGNetworkEntity implements Serializable {

	private static final long serialVersionUID = 2L;

	public abstract JsonObject toJson();
}
