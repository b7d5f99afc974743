package com.garretia.assopro.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.garretia.assopro.AppTestRunner;
import com.garretia.assopro.R;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.GameSaveManager;
import com.garretia.assopro.game.AbstractPlayer;
import com.garretia.assopro.game.GameRound;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;

@RunWith(AppTestRunner.class)
public class SaveAndGuardTest {

	/**
	 * The game is saved when the activity stops. A restart is a new process (the app's managers
	 * and the Parse SDK may be set up once per process), so the game manager of the new process
	 * is a new one: it takes the scene and resumes, as at every start, from the saved game.
	 */
	@Test
	public void theGameIsSavedWhenTheActivityStopsAndContinuedAfterARestart() throws Exception {
		MenuApp app = new MenuApp();
		app.playHumanMove();
		app.waitForHumanTurn();
		List<String> before = describe(app);
		GameRound old = app.game();

		app.controller.pause().stop().destroy();
		assertNotNull(GameSaveManager.getInstance().loadGame());

		java.lang.reflect.Field instance = GameManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		GameManager.getInstance().updateHelper(GameManager.getHelper());
		GameManager.getInstance().resumeGame();
		assertNotSame(old, app.game());
		assertEquals(before, describe(app));
		assertNotNull(app.touchable(app.game().getPlayerOne().getCards()));
	}

	@Test
	public void clicksAreIgnoredWhileADialogIsOpen() {
		MenuApp app = new MenuApp();
		GameRound game = app.game();
		app.press(R.string.bottombar_leftbutton);
		app.press(R.string.menuleft_play_singleplayerbutton);
		String message = String.format(app.string(R.string.helper_alert_messagenewgame), app.string(R.string.game_leveleasy));
		String losing = String.format(app.string(R.string.helper_alert_messagenewgamelosing), app.string(R.string.game_leveleasy), GameManager.getInstance().getLosingPoints());
		assertTrue(app.texts().contains(message) || app.texts().contains(losing));

		// neither the bar, nor the tabs, nor the panel's own buttons take a click
		app.press(R.string.bottombar_closebutton);
		app.press(R.string.menuleft_statsbutton);
		assertNull(app.button(app.string(R.string.menuleft_stats_stats1)));
		app.press(R.string.menuleft_play_singleplayerbutton);
		assertEquals(1, count(app.texts(), message) + count(app.texts(), losing));
		// nor do the cards
		CGCard card = app.touchable(app.game().getPlayerOne().getCards());
		int cards = app.game().getPlayerOne().getCardCount();
		app.tap(card);
		app.tap(card);
		assertEquals(cards, app.game().getPlayerOne().getCardCount());

		app.pressInDialog(R.string.helper_alert_cancelbutton);
		assertSame(game, app.game());
		assertEquals(0, count(app.texts(), message) + count(app.texts(), losing));
		app.press(R.string.menuleft_statsbutton);
		assertNotNull(app.button(app.string(R.string.menuleft_statsbutton)));
		assertTrue(app.shows(R.string.menuleft_stats_stats1));
		assertEquals(ButtonState.SELECTED, app.button(app.string(R.string.bottombar_closebutton)).getState());
	}

	private static int count(List<String> texts, String text) {
		int n = 0;
		for (String t : texts) if (t.equals(text)) n++;
		return n;
	}

	/** What the table holds: the hands, the table, the taken piles and the deck. */
	private static List<String> describe(MenuApp app) {
		List<String> what = new ArrayList<String>();
		AbstractPlayer robot = (AbstractPlayer) MenuApp.field(app.game(), "playerTwo");
		what.add("human " + cards(app.game().getPlayerOne().getCards()));
		what.add("robot " + cards(robot.getCards()));
		what.add("table " + cards(app.tableCards()));
		what.add("taken " + cards(app.game().getPlayerOne().getTakenCards()) + " / " + cards(robot.getTakenCards()));
		what.add("deck " + app.deckCount());
		what.add("level " + GameManager.getInstance().getLevel() + " target " + app.game().getTargetPoints());
		return what;
	}

	private static List<String> cards(List list) {
		List<String> cards = new ArrayList<String>();
		for (Object o : list) cards.add(((CGCard) o).getSuit() + "" + ((CGCard) o).getValue());
		java.util.Collections.sort(cards);
		return cards;
	}
}
