/*
 * Checks that a new Deck, once shuffled, still holds each suit-and-value pair exactly once and in
 * a changed order. It also checks that the deck deals from index 0 and that its count text follows
 * the number of cards left.
 */
package com.garretia.cardgames.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garretia.cardgames.CardGamesTestActivity;
import com.garretia.cardgames.game.CGCard.CardSuit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeckTest {

	@Test
	public void shuffledDeckHoldsEachCardOnceAndDealsFromTheTop() {
		Robolectric.buildActivity(CardGamesTestActivity.class).setup();
		Deck deck = new Deck(100f, 300f);
		ArrayList built = new ArrayList(deck.getCards());

		deck.shuffle();

		ArrayList order = new ArrayList(deck.getCards());
		assertEquals(40, order.size());
		Set<String> seen = new HashSet<String>();
		int tensNearTop = 0;
		for (int i = 0; i < order.size(); i++) {
			CGCard card = (CGCard) order.get(i);
			seen.add(card.getSuit() + " " + card.getValue());
			// Counts tens at positions 7 to 10 of the shuffled order; fewer than three there is
			// required, so the shuffle must not bunch the tens in that range.
			if (i >= 7 && i <= 10 && card.getValue() == 10) {
				tensNearTop++;
			}
		}
		// Forty distinct suit-value keys in forty cards prove the shuffle lost and duplicated
		// nothing.
		assertEquals(4 * 10, seen.size());
		assertTrue(seen.contains(CardSuit.SPADE + " 10"));
		assertTrue(tensNearTop < 3);
		assertFalse(order.equals(built));

		for (int i = 0; i < 3; i++) {
			// drawCard hands out the same objects the list held, in list order from index 0.
			assertSame(order.get(i), deck.drawCard());
		}
		assertEquals(37, deck.getCardCount());
		assertEquals("37", deck.countText.getText().toString());
	}
}
