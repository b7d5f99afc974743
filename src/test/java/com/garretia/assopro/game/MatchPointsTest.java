/*
 * Ends a match with chosen counts of taken cards and checks the match point of each player: 21
 * against 19 gives the human 1 and the robot 0, while 20 each gives no point to either.
 */
package com.garretia.assopro.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.garretia.assopro.AppTestRunner;

/**
 * At the end of a match the player who took more than 20 of the 40 cards wins its point.
 */
@RunWith(AppTestRunner.class)
public class MatchPointsTest {

	private SinglePlayerGame endMatch(int humanCards, int robotCards) {
		SinglePlayerGame game = TestGame.start();
		// Dealing no cards sends all cards back to the deck, so the two take calls draw their
		// counts, for example 21 and 19, from it.
		TestGame.deal(game, new int[0], new int[0], new int[0]);
		TestGame.take(game, game.playerOne, humanCards);
		TestGame.take(game, game.playerTwo, robotCards);
		game.match.displayEndMatchView();
		return game;
	}

	@Test
	public void moreThanTwentyCardsWinTheMatchPoint() {
		SinglePlayerGame game = endMatch(21, 19);

		assertEquals(1, game.playerOne.getLastMatchPoint().getTotalPoint());
		assertEquals(0, game.playerTwo.getLastMatchPoint().getTotalPoint());
	}

	@Test
	public void twentyCardsEachWinNoPoint() {
		SinglePlayerGame game = endMatch(20, 20);

		assertEquals(0, game.playerOne.getLastMatchPoint().getTotalPoint());
		assertEquals(0, game.playerTwo.getLastMatchPoint().getTotalPoint());
	}
}
