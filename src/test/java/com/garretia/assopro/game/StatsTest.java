package com.garretia.assopro.game;

import static org.junit.Assert.assertEquals;

import com.garretia.assopro.controller.APStatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.garretia.assopro.AppTestRunner;

/**
 * A finished game goes into the statistics, which are saved and read back.
 */
@RunWith(AppTestRunner.class)
public class StatsTest {

	@Test
	public void wonGameIsCountedSavedAndLoaded() {
		SinglePlayerGame game = TestGame.start();
		APStatsManager stats = APStatsManager.getInstance();
		// The counts are read first, as the saved statistics need not start at zero.
		int games = stats.getTotalGames();
		int wins = stats.getTotalWins();
		int score = stats.getTotalScore();
		int level = game.getLevel();

		TestGame.deal(game, new int[0], new int[0], new int[0]);
		TestGame.take(game, game.playerOne, 21);
		TestGame.take(game, game.playerTwo, 19);
		game.match.displayEndMatchView();
		game.onMatchEnded(game.match);

		// One point for the match plus the win bonus of the level.
		assertEquals(games + 1, stats.getTotalGames());
		assertEquals(wins + 1, stats.getTotalWins());
		// At level 2, for example, the score grows by 3.
		assertEquals(score + 1 + level, stats.getTotalScore());

		// A change that was never saved is gone once the saved statistics are loaded.
		stats.recordResult(false, 50, level);
		// Loading restores the saved figures, so the game above must already have been saved.
		stats.loadStats();
		assertEquals(games + 1, stats.getTotalGames());
		assertEquals(wins + 1, stats.getTotalWins());
		assertEquals(score + 1 + level, stats.getTotalScore());
	}
}
