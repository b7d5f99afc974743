/*
 * Checks CardHolder's row layout and deck-draw animation, and CGCard's flip. Each test runs on a
 * fresh CardGamesTestActivity, with a deck at (100, 400) and a 700 by 200 hand area at (480, 150).
 * The Hand subclass gives the holder a refresh that draws one owed card per call. setDeckCardCount
 * therefore drives an animated draw, which the tests wait out by idling the main looper.
 */
package com.garretia.cardgames.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.CardGamesTestActivity;
import com.garretia.cardgames.game.CGCard.CardFace;
import com.garretia.cardgames.game.CGCard.CardStatus;
import com.garretia.cardgames.game.CGCard.CardSuit;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.manager.GameManagerBase;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.primitive.Rectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CardHolderTest {

	/**
	 * A face-up hand that draws its owed cards one at a time, as the game's holders do.
	 */
	static class Hand extends CardHolder {
		Hand(Rectangle area, Deck deck) {
			super(area, CardFace.UP, deck);
		}

		@Override
		protected void refresh() {
			// Each call takes the deck's top card, keeps it in cardFromDeck, places it and lowers
			// the owed count; with nothing owed it does nothing, which ends the draw sequence.
			if (deckCardCount > 0) {
				cardFromDeck = deck.drawCard();
				placeCard(cardFromDeck);
				deckCardCount--;
			}
		}
	}

	private Deck deck;
	private Hand hand;

	@Before
	public void setUp() {
		Robolectric.buildActivity(CardGamesTestActivity.class).setup();
		deck = new Deck(100f, 400f);
		Rectangle area = new Rectangle(480f, 150f, 700f, 200f, CGMainActivity.getInstance().getVertexBufferObjectManager());
		hand = new Hand(area, deck);
	}

	@Test
	public void addedCardsAreLaidOutFaceUpInAnEvenRowCentredOnTheArea() {
		for (int i = 0; i < 3; i++) {
			hand.addCard(deck.drawCard());
		}

		CGCard left = hand.getCard(0);
		CGCard middle = hand.getCard(1);
		CGCard right = hand.getCard(2);
		// With three cards the middle one sits on the area's x of 480, and the two gaps are equal
		// and at least one card wide, so the cards never overlap.
		assertEquals(480f, middle.getX(), 0.01f);
		assertEquals(middle.getX() - left.getX(), right.getX() - middle.getX(), 0.01f);
		assertTrue(right.getX() - middle.getX() >= left.getWidth());
		for (int i = 0; i < 3; i++) {
			assertEquals(150f, hand.getCard(i).getY(), 0.01f);
			assertEquals(CardFace.UP, hand.getCard(i).getFace());
			assertEquals(0f, hand.getCard(i).getRotation(), 0.01f);
		}
	}

	@Test
	public void drawnCardTurnsUpOnItsWayAndJoinsTheRowWhenItLands() {
		for (int i = 0; i < 3; i++) {
			hand.addCard(deck.drawCard());
		}
		// The spacing between neighbouring cards, reused below to predict where a fourth card
		// lands.
		float step = hand.getCard(1).getX() - hand.getCard(0).getX();
		CGCard next = (CGCard) deck.getCards().get(0);

		// The draw starts at once: the holder counts one card in flight while that card still lies
		// face down outside the hand.
		hand.setDeckCardCount(1);

		assertEquals(1, hand.getCardFromDeckCount());
		assertFalse(hand.getCards().contains(next));
		assertEquals(CardFace.DOWN, next.getFace());

		// Two seconds of main-looper time run the whole draw animation.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		assertEquals(0, hand.getCardFromDeckCount());
		assertEquals(4, hand.getCardCount());
		assertSame(next, hand.getCard(3));
		assertEquals(CardFace.UP, next.getFace());
		// Four cards centred on 480 put the fourth at 480 plus 1.5 steps, for example 480 + 1.5 *
		// 120 = 660 with a spacing of 120.
		assertEquals(480f + 1.5f * step, next.getX(), 0.01f);
		assertEquals(150f, next.getY(), 0.01f);
		assertEquals(0f, next.getRotation(), 0.01f);
		// 40 cards, minus three added and one drawn, leave 36 in the deck.
		assertEquals(36, deck.getCardCount());
	}

	@Test
	public void aFaceUpCardFlipsDownAndATableViewCardTakesStatusesAndFlips() {
		CGCard card = deck.drawCard();
		card.setFace(CardFace.UP);
		card.flipCard(0f, 0.2f, 0f, 0.2f, 300f, 300f, false);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(CardFace.DOWN, card.getFace());

		// Built as the last-move view builds its cards.
		CGCard shown = new CGCard(new CGCardSerializable(CardSuit.COPPE, 3), 100f, 100f, GameManagerBase.getHelper(), 3);
		shown.setFace(CardFace.UP);
		shown.setStatus(CardStatus.SELECTED);
		// The status goes to SELECTED and back before the flip; the flip must still end face down
		// at x 300.
		shown.setStatus(CardStatus.DEFAULT);
		shown.flipCard(0f, 0.2f, 0f, 0.2f, 300f, 300f, false);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(CardFace.DOWN, shown.getFace());
		assertEquals(300f, shown.getX(), 0.01f);
	}
}
