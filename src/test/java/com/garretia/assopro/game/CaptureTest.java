package com.garretia.assopro.game;

import com.garretia.assopro.AppDriver;

import static org.junit.Assert.assertEquals;

import com.garretia.cardgames.helper.CardAnimationEntity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.garretia.assopro.AppTestRunner;

/**
 * The human taps a card; the capture the rules allow is chosen and played out to the taken pile.
 */
@RunWith(AppTestRunner.class)
public class CaptureTest {

	/**
	 * Deals the cards, lets the human tap the one in hand and runs the game until the next deal
	 * is in both hands.
	 */
	private HumanPlayer play(int[] hand, int[] table, ArrayList expectedMove) {
		final SinglePlayerGame game = TestGame.start();
		final HumanPlayer human = (HumanPlayer) game.playerOne;
		// The robot gets no cards; the rest stay in the deck.
		TestGame.deal(game, hand, table, new int[0]);
		human.startTurn();

		ArrayList moves = human.findCaptures();
		// The rules allow exactly one capture for each of these deals.
		assertEquals(1, moves.size());
		Move move = (Move) moves.get(0);
		assertEquals(expectedMove, TestGame.values(move.getAllCards()));

		TestGame.tap(human.getCard(0));
		TestGame.runUntil(new AppDriver.Condition() {
			public boolean holds() {
				// Both hands at 3 means the one-card hand was played and the next deal is in.
				return human.getCardCount() == 3 && game.playerTwo.getCardCount() == 3 && !CardAnimationEntity.isAnimating();
			}
		});
		return human;
	}

	@Test
	public void singleCardOfEqualValueIsTakenBeforeAnySum() {
		// 3 + 4 also makes 7, but the single 7 is taken.
		HumanPlayer human = play(new int[] {7}, new int[] {3, 4, 7}, new ArrayList(Arrays.asList(7, 7)));

		assertEquals(Arrays.asList(7, 7), TestGame.values(human.getTakenCards()));
		assertEquals(Arrays.asList(3, 4), TestGame.values(human.table.getCards()));
	}

	@Test
	public void tableCardsAddingUpToTheCardAreTaken() {
		HumanPlayer human = play(new int[] {7}, new int[] {3, 4, 5}, new ArrayList(Arrays.asList(7, 3, 4)));

		// The table cards go into the pile before the played card: 3, 4, then 7.
		assertEquals(Arrays.asList(3, 4, 7), TestGame.values(human.getTakenCards()));
		assertEquals(Arrays.asList(5), TestGame.values(human.table.getCards()));
	}

	@Test
	public void aceWithNoMatchClearsTheTable() {
		// With no 1 on the table, the ace takes 3, 4 and 5.
		HumanPlayer human = play(new int[] {1}, new int[] {3, 4, 5}, new ArrayList(Arrays.asList(1, 3, 4, 5)));

		assertEquals(Arrays.asList(3, 4, 5, 1), TestGame.values(human.getTakenCards()));
		assertEquals(0, human.table.getCardCount());
	}
}
