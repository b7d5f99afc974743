/*
 * Round-trips a MOVE message along the same path the network uses: toJson, string bytes,
 * JsonParser, then CGNetworkMessage.fromJson. It checks that the type is written as userMove and
 * that the played card and both table cards come back with their suits, values and order intact.
 */
package com.garretia.cardgames.game.network;

import static org.junit.Assert.assertEquals;

import com.garretia.cardgames.game.CGCard.CardSuit;
import com.garretia.cardgames.game.network.CGNetworkMessage.MessageType;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGMoveSerializable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.junit.Test;

public class CGNetworkMessageTest {

	@Test
	public void moveMessageSurvivesTheWire() {
		ArrayList<CGCardSerializable> taken = new ArrayList<CGCardSerializable>();
		taken.add(new CGCardSerializable(CardSuit.COPPE, 3));
		taken.add(new CGCardSerializable(CardSuit.SPADE, 4));
		CGNetworkMessage sent = new CGNetworkMessage(MessageType.MOVE, new CGMoveSerializable(new CGCardSerializable(CardSuit.DENARI, 7), taken));

		byte[] wire = sent.toJson().toString().getBytes();
		JsonObject json = JsonParser.parseString(new String(wire)).getAsJsonObject();
		CGNetworkMessage received = CGNetworkMessage.fromJson(json);

		// The wire name of MOVE is userMove, not the enum constant's name, so both copies must
		// share that mapping.
		assertEquals("userMove", json.get("type").getAsString());
		assertEquals(MessageType.MOVE, received.getType());
		CGMoveSerializable move = (CGMoveSerializable) received.getDataObject();
		assertEquals(CardSuit.DENARI, move.getPlayerCard().getSuit());
		assertEquals(7, move.getPlayerCard().getValue());
		assertEquals(2, move.getTableCards().size());
		assertEquals(CardSuit.COPPE, move.getTableCards().get(0).getSuit());
		assertEquals(3, move.getTableCards().get(0).getValue());
		assertEquals(CardSuit.SPADE, move.getTableCards().get(1).getSuit());
		assertEquals(4, move.getTableCards().get(1).getValue());
	}
}
