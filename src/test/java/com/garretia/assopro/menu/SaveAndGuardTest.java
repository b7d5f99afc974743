/*
 * Checks two guards: a game in play survives the activity being stopped and destroyed, and while
 * an alert dialog is open the bottom bar, the menu tabs and buttons, and the cards ignore clicks.
 * The restart test compares a sorted snapshot of cards and texts, built by describe, before and
 * after a new MenuApp starts. The dialog test counts how often the alert text appears and checks
 * that cancelling keeps the same game object.
 */
package com.garretia.assopro.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.garretia.assopro.AppDriver;
import com.garretia.assopro.AppTestRunner;
import com.garretia.assopro.R;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.GameRound;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;

@RunWith(AppTestRunner.class)
public class SaveAndGuardTest {

	/**
	 * The game is saved when the activity stops. Android may destroy the activity and keep the
	 * process: the activity that the host starts next continues the saved game, and play goes on.
	 */
	@Test
	public void theGameIsSavedWhenTheActivityStopsAndContinuedAfterARestart() throws Exception {
		MenuApp app = new MenuApp();
		app.playHumanMove();
		app.waitForHumanTurn();
		List<String> before = describe(app);

		// The controller steps through the lifecycle in the order Android calls it; the save is
		// made at the stop step.
		app.controller.pause().stop().destroy();
		MenuApp again = new MenuApp();
		assertEquals(before, describe(again));
		// A move after the restart shows the continued game still takes input.
		again.playHumanMove();
	}

	@Test
	public void clicksAreIgnoredWhileADialogIsOpen() {
		MenuApp app = new MenuApp();
		GameRound game = app.game();
		app.press(R.string.bottombar_leftbutton);
		app.press(R.string.menuleft_play_singleplayerbutton);
		String message = String.format(app.string(R.string.helper_alert_messagenewgame), app.string(R.string.game_leveleasy));
		// Either alert text is accepted; the losing form also names the losing points.
		String losing = String.format(app.string(R.string.helper_alert_messagenewgamelosing), app.string(R.string.game_leveleasy), GameManager.getInstance().getLosingPoints());
		assertTrue(app.texts().contains(message) || app.texts().contains(losing));

		// neither the bar, nor the tabs, nor the panel's own buttons take a click
		app.press(R.string.bottombar_closebutton);
		app.press(R.string.menuleft_statsbutton);
		assertNull(app.button(app.string(R.string.menuleft_stats_stats1)));
		app.press(R.string.menuleft_play_singleplayerbutton);
		// Exactly one alert is shown: pressing the play button again opened no second dialog.
		assertEquals(1, count(app.texts(), message) + count(app.texts(), losing));
		// nor do the cards
		CGCard card = app.touchable(app.game().getPlayerOne().getCards());
		int cards = app.game().getPlayerOne().getCardCount();
		// Tapped twice, since a first tap may only select a card, as playHumanMove's loop allows.
		app.tap(card);
		app.tap(card);
		assertEquals(cards, app.game().getPlayerOne().getCardCount());

		app.pressInDialog(R.string.helper_alert_cancelbutton);
		// Cancel keeps the game in play instead of dealing a new one.
		assertSame(game, app.game());
		assertEquals(0, count(app.texts(), message) + count(app.texts(), losing));
		// With the dialog gone the same clicks work again: the stats tab opens and the close
		// button shows selected.
		app.press(R.string.menuleft_statsbutton);
		assertNotNull(app.button(app.string(R.string.menuleft_statsbutton)));
		assertTrue(app.shows(R.string.menuleft_stats_stats1));
		assertEquals(ButtonState.SELECTED, app.button(app.string(R.string.bottombar_closebutton)).getState());
	}

	private static int count(List<String> texts, String text) {
		int n = 0;
		// Counts exact matches only, so each copy of a text on screen is counted.
		for (String t : texts) if (t.equals(text)) n++;
		return n;
	}

	/** What the screen shows: its texts, and each card with its face where it stands. */
	private static List<String> describe(MenuApp app) {
		List<String> what = new ArrayList<String>();
		for (CGCard card : AppDriver.cards(app.scene())) {
			// Scene position of each card's local origin, rounded to whole units for the
			// comparison.
			float[] at = card.convertLocalCoordinatesToSceneCoordinates(0, 0);
			what.add(card.describe() + " " + card.getFace() + " at " + Math.round(at[0]) + "," + Math.round(at[1]));
		}
		// Cards are sorted so the snapshot does not depend on the order they are found in; the
		// texts follow unsorted, so their order must match too.
		java.util.Collections.sort(what);
		what.addAll(app.texts());
		return what;
	}
}
