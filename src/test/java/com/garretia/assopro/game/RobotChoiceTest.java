package com.garretia.assopro.game;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.garretia.assopro.AppTestRunner;

/**
 * The robot weighs the moves of its hand by the level of the game.
 */
@RunWith(AppTestRunner.class)
public class RobotChoiceTest {

	@Test
	public void robotPicksItsMoveByLevel() {
		SinglePlayerGame game = TestGame.start();
		RobotPlayer robot = (RobotPlayer) game.playerTwo;

		// Nothing can be taken: easy throws the first card, the other levels throw the lowest
		// one and keep the high cards.
		TestGame.deal(game, new int[0], new int[] {9, 8}, new int[] {10, 2, 6});
		// Level 1 throws the first card in hand, 10.
		assertEquals(Arrays.asList(10), TestGame.values(robot.chooseBestCapture(robot.findCaptures(), 1).getAllCards()));
		for (int level = 2; level <= 4; level++) {
			assertEquals(Arrays.asList(2), TestGame.values(robot.chooseBestCapture(robot.findCaptures(), level).getAllCards()));
		}

		// At every level the capture that takes the most cards wins over a single card.
		TestGame.deal(game, new int[0], new int[] {5, 3, 4}, new int[] {5, 7});
		for (int level = 1; level <= 4; level++) {
			assertEquals(Arrays.asList(7, 3, 4), TestGame.values(robot.chooseBestCapture(robot.findCaptures(), level).getAllCards()));
		}
	}
}
