/*
 * Plays the card game through MenuApp the way a user would, then checks what the screens and
 * managers report: one human move and the robot's answer, the review of the last capture, the
 * end-of-match and end-of-game screens, and the share tip followed by the next game. Each test
 * builds its own MenuApp, whose constructor runs the engine until the human may play, so every
 * test starts from dealt cards and a clickable bottom bar. Results come from the screen's texts
 * and from the GameManager, APStatsManager and AppPreferences singletons. Game fields such as
 * playerTwo and actionButton are read by name through field.
 */
package com.garretia.assopro.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import android.content.Intent;

import com.garretia.assopro.AppTestRunner;
import com.garretia.assopro.R;
import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.AbstractPlayer;
import com.garretia.assopro.game.GameRound;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.manager.AppPreferences;
import com.garretia.cardgames.session.CardTableView;

@RunWith(AppTestRunner.class)
public class PlayTest {

	@Test
	public void aTouchedCardIsPlayedAndTheRobotAnswers() {
		MenuApp app = new MenuApp();
		AbstractPlayer human = app.game().getPlayerOne();
		// The robot is read from the game's playerTwo field by name, so renaming that field breaks
		// this lookup.
		AbstractPlayer robot = (AbstractPlayer) MenuApp.field(app.game(), "playerTwo");
		int robotCards = robot.getCardCount();
		int humanCards = human.getCardCount();
		// Copied before the move: removing the cards still held leaves only the card that left the
		// hand, since the count drops by exactly one.
		List hand = new java.util.ArrayList(human.getCards());
		app.playHumanMove();
		assertEquals(humanCards - 1, human.getCardCount());
		hand.removeAll(human.getCards());
		Object played = hand.get(0);
		// Waits for the robot's answer before looking for the card, because the robot may capture
		// it from the table.
		app.waitForHumanTurn();
		// the card went to the table, or took table cards with it (or the robot took it from the table)
		assertTrue(app.tableCards().contains(played) || human.getTakenCards().contains(played) || robot.getTakenCards().contains(played));

		assertEquals(robotCards - 1, robot.getCardCount());
		assertTrue(app.shows(R.string.table_yourturn));
	}

	@Test
	public void theLastCaptureIsShownAndHiddenAgain() {
		MenuApp app = new MenuApp();
		AbstractPlayer human = app.game().getPlayerOne();
		AbstractPlayer robot = (AbstractPlayer) MenuApp.field(app.game(), "playerTwo");
		CGHelperButton review = null;
		// Plays moves until either player's actionButton is visible; the loop has no bound of its
		// own and relies on playHumanMove failing when no move can be made.
		while (review == null) {
			app.playHumanMove();
			app.waitForHumanTurn();
			for (AbstractPlayer player : new AbstractPlayer[] {human, robot}) {
				CGHelperButton button = (CGHelperButton) MenuApp.field(player, "actionButton");
				if (button.isVisible()) review = button;
			}
		}
		assertEquals(ButtonState.NORMAL, review.getState());
		// The first tap selects the button and puts a CardTableView on the scene while it reports
		// dealing; the second tap undoes all three.
		app.tap(review);
		assertEquals(ButtonState.SELECTED, review.getState());
		assertTrue(CardTableView.isDealing());
		assertNotNull(child(app, CardTableView.class));

		app.tap(review);
		assertEquals(ButtonState.NORMAL, review.getState());
		assertFalse(CardTableView.isDealing());
		assertNull(child(app, CardTableView.class));
	}

	@Test
	public void theEndOfMatchScreenLeadsToTheEndOfGameWindow() {
		MenuApp app = new MenuApp();
		AbstractPlayer human = app.game().getPlayerOne();
		AbstractPlayer robot = (AbstractPlayer) MenuApp.field(app.game(), "playerTwo");
		List<String> texts;
		int mine, theirs;
		do {
			// a drawn match leads to the next one
			assertEquals(30, app.deckCount());
			// skipToLastHand moves what is left of the deck into the taken piles, so
			// playToEndOfMatch only plays the hand already dealt.
			app.skipToLastHand();
			app.playToEndOfMatch();
			texts = app.texts();
			// A new MenuApp plays at the easy level, so both rows carry the easy level name in
			// brackets.
			assertTrue(texts.contains(app.string(R.string.endmatch_playername) + " (" + app.string(R.string.game_leveleasy) + ")"));
			assertTrue(texts.contains(app.string(R.string.endmatch_opponentname) + " (" + app.string(R.string.game_leveleasy) + ")"));
			assertTrue(texts.contains(app.string(R.string.endmatch_match) + " 3"));
			assertTrue(texts.contains(app.string(R.string.endmatch_totalscore)));
			// Kept outside the loop, so the last match's totals decide the win checked after it.
			mine = human.getLastMatchPoint().getTotalPoint();
			theirs = robot.getLastMatchPoint().getTotalPoint();
			// the opponent's row over the player's: three matches, then the total
			assertEquals(String.valueOf(theirs), texts.get(texts.indexOf(app.string(R.string.endmatch_totalscore)) + 4));
			assertEquals(String.valueOf(mine), texts.get(texts.indexOf(app.string(R.string.endmatch_totalscore)) + 8));
		} while (!app.continueAfterMatch());
		texts = app.texts();
		// A tie counts as lost here, since only a higher total is a win.
		boolean won = mine > theirs;
		assertTrue(texts.contains(app.string(won ? R.string.endgame_win : R.string.endgame_lost)));
		// A win expects the player's total plus a bonus of 1, a loss 0 and 0: a win of 4 to 2
		// expects 4, then 1, then 5.
		int bonus = won ? 1 : 0;
		int score = won ? mine : 0;
		// Each figure stands just before its label in the text list, hence the index minus one.
		int at = texts.indexOf(app.string(R.string.endgame_gamescore));
		assertEquals(String.valueOf(score), texts.get(at - 1));
		assertTrue(texts.contains(String.format(app.string(R.string.endgame_gamebonus), app.string(R.string.game_leveleasy).toUpperCase())));
		assertEquals(String.valueOf(bonus), texts.get(texts.indexOf(String.format(app.string(R.string.endgame_gamebonus),
				app.string(R.string.game_leveleasy).toUpperCase())) - 1));
		assertEquals(String.valueOf(score + bonus), texts.get(texts.indexOf(app.string(R.string.endgame_gamepoint)) - 1));
		// Stats are expected to start empty in each test, so one finished game gives a total of 1.
		assertEquals(1, APStatsManager.getInstance().getTotalGames());
		assertEquals(won ? 1 : 0, APStatsManager.getInstance().getTotalWins());
		// a first win at the easy level unlocks the medium one
		assertEquals(won, texts.contains(String.format(app.string(R.string.endgame_tiplevel), app.string(R.string.game_levelmedium))));
	}

	@Test
	public void theShareTipOpensItsLinkOnceAndContinueDealsTheNextGame() {
		MenuApp app = new MenuApp();
		// Skips each match to its last hand until the end-of-game window is shown.
		app.playToEndOfGame();
		IEntity tip = child(app, com.garretia.assopro.endgame.EndGameWindow.class);
		tip = (IEntity) MenuApp.field(tip, "tipArea");
		assertTrue(tip.isVisible());
		app.tap(tip);
		// Robolectric's shadow returns the intent the tap started without launching anything.
		Intent link = Shadows.shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		AppPreferences prefs = AppPreferences.getInstance();
		// One tap sets exactly one share flag; the test does not fix which, so the link is checked
		// against whichever flag is set.
		assertEquals(1, (prefs.isShare1Used() ? 1 : 0) + (prefs.isShare2Used() ? 1 : 0) + (prefs.isShare3Used() ? 1 : 0));
		if (prefs.isShare1Used()) assertEquals(app.string(R.string.app_url_market_samsung_store), link.getDataString());
		if (prefs.isShare2Used()) assertEquals(app.string(R.string.app_url_google), link.getDataString());
		if (prefs.isShare3Used()) assertEquals(app.string(R.string.app_url_facebook), link.getDataString());
		// The bonus of 10 is expected only while the first share flag is unset.
		assertEquals(APStatsManager.getInstance().getTotalScore() + (prefs.isShare1Used() ? 0 : 10), APStatsManager.getInstance().getTotalScoreWithShareBonus());

		GameRound ended = app.game();
		// Read before pressing continue, because the end-of-game texts are gone afterwards.
		boolean won = app.texts().contains(app.string(R.string.endgame_win));
		app.press(R.string.endgame_continue);
		app.waitForHumanTurn();
		// Continue deals a new GameRound instead of reusing the ended one.
		assertNotSame(ended, app.game());
		// the next game is at the level just unlocked
		assertEquals(won ? 2 : 1, GameManager.getInstance().getLevel());
		assertNull(app.button(app.string(R.string.endgame_continue)));
		// A fresh game holds 30 cards in the deck and 3 in the human's hand.
		assertEquals(30, app.deckCount());
		assertEquals(3, app.game().getPlayerOne().getCardCount());
	}

	/** The scene's child of the given kind, or null. */
	static IEntity child(MenuApp app, Class<?> kind) {
		// Only direct children of the scene are searched, and the first in child order is
		// returned.
		for (int i = 0; i < app.scene().getChildCount(); i++) {
			IEntity child = app.scene().getChildByIndex(i);
			if (kind.isInstance(child)) return child;
		}
		return null;
	}
}
