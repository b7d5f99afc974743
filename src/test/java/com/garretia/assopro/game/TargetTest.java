package com.garretia.assopro.game;

import com.garretia.assopro.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.garretia.assopro.AppTestRunner;

/**
 * Matches follow one another until a player's points reach the target of the game.
 */
@RunWith(AppTestRunner.class)
public class TargetTest {

	private void finishMatch(SinglePlayerGame game, int humanCards, int robotCards) {
		TestGame.deal(game, new int[0], new int[0], new int[0]);
		TestGame.take(game, game.playerOne, humanCards);
		TestGame.take(game, game.playerTwo, robotCards);
		game.match.displayEndMatchView();
		game.onMatchEnded(game.match);
	}

	@Test
	public void gameEndsWhenThePointTargetIsReached() {
		final SinglePlayerGame game = TestGame.start();
		final HumanPlayer human = (HumanPlayer) game.playerOne;
		// A target of one point: the first match won ends the game.
		assertEquals(1, game.getTargetPoints());

		// A drawn match leaves both players below the target: the next match is dealt.
		human.selectedMoves.clear();
		finishMatch(game, 20, 20);
		assertFalse(game.isFinished());
		// Matches count from 1, so the second one has been dealt.
		assertEquals(2, game.matchNumber);
		TestGame.runUntil(new AppDriver.Condition() {
			public boolean holds() {
				return !human.selectedMoves.isEmpty();
			}
		});

		// The human's point reaches the target: the game is over and its end window comes up.
		finishMatch(game, 21, 19);
		assertTrue(game.isFinished());
		// The popup is the game's end window.
		assertNotNull(game.popup);
	}
}
