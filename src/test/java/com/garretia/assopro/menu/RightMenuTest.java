/*
 * Opens the right-hand menu from the bottom bar and checks its tabs: the level buttons and their
 * locks, the hint switch, the match-length rule with its save step, and the sound and music
 * switches. Each test builds a MenuApp and presses buttons by string resource; a switch is pressed
 * by the label it currently shows, so hintenabled turns hints off and hintdisabled turns them back
 * on. Choices that start a new game pass through a confirm dialog, and the test waits for the
 * human's turn before comparing GameRound instances. Results are read from GameManager,
 * APStatsManager, the shared preferences file and the theme and sound managers.
 */
package com.garretia.assopro.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.content.Context;

import com.garretia.assopro.AppTestRunner;
import com.garretia.assopro.R;
import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.GameRound;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGThemeManager;

@RunWith(AppTestRunner.class)
public class RightMenuTest {

	@Test
	public void levelTabOffersTheUnlockedLevelsAndTellsWhatALockedOneNeeds() {
		MenuApp app = new MenuApp();
		app.press(R.string.bottombar_rightbutton);
		// A fresh app plays at easy with only that level open, so easy is selected, the rest are
		// disabled and hints are on.
		assertEquals(ButtonState.SELECTED, app.button(app.string(R.string.game_leveleasy)).getState());
		assertEquals(ButtonState.DISABLED, app.button(app.string(R.string.game_levelmedium)).getState());
		assertEquals(ButtonState.DISABLED, app.button(app.string(R.string.game_levelhard)).getState());
		assertEquals(ButtonState.DISABLED, app.button(app.string(R.string.game_levelpro)).getState());
		assertEquals(ButtonState.SELECTED, app.button(app.string(R.string.menuright_level_hintenabled)).getState());

		GameRound before = app.game();
		// A disabled level still takes the press and answers with a lock message naming the level
		// needed first, here medium before hard.
		app.press(R.string.game_levelhard);
		assertTrue(app.texts().contains(String.format(app.string(R.string.helper_alert_messagenewgamelevellock), app.string(R.string.game_levelhard),
				app.string(R.string.game_levelmedium))));
		// Closing the alert changes nothing: the level stays 1 and the same GameRound stays in
		// play.
		app.pressInDialog(R.string.helper_alert_closebutton);
		assertFalse(app.texts().contains(String.format(app.string(R.string.helper_alert_messagenewgamelevellock), app.string(R.string.game_levelhard),
				app.string(R.string.game_levelmedium))));
		assertEquals(1, GameManager.getInstance().getLevel());
		assertEquals(before, app.game());
	}

	@Test
	public void proLevelStartsANewGameWithoutHints() {
		MenuApp app = new MenuApp();
		// a game won at the hard level unlocks the pro level
		APStatsManager.getInstance().recordResult(true, 12, 3);
		// The tab is opened only after the result is recorded, so the pro button is checked in the
		// state the stats now give it.
		app.press(R.string.bottombar_rightbutton);
		assertEquals(ButtonState.NORMAL, app.button(app.string(R.string.game_levelpro)).getState());

		GameRound before = app.game();
		// An open level asks for confirmation before a new game is dealt.
		app.press(R.string.game_levelpro);
		// the first hand may be left without a loss
		assertTrue(app.texts().contains(String.format(app.string(R.string.helper_alert_messagenewgame), app.string(R.string.game_levelpro))));
		app.pressInDialog(R.string.helper_alert_okbutton);
		app.waitForHumanTurn();
		assertNotSame(before, app.game());
		// Level 4 is pro, set both in GameManager and in the new game, and it turns hints off.
		assertEquals(4, GameManager.getInstance().getLevel());
		assertEquals(4, app.game().getLevel());
		assertFalse(GameManager.getInstance().isHintEnabled());
		// The game recorded above is the only one counted: leaving the game in play added none.
		assertEquals(0, APStatsManager.getInstance().getTotalGames() - 1);

		app.press(R.string.bottombar_rightbutton);
		assertEquals(ButtonState.SELECTED, app.button(app.string(R.string.game_levelpro)).getState());
		// At pro the hint switch cannot be pressed, and a warning is shown beside it.
		assertEquals(ButtonState.DISABLED, app.button(app.string(R.string.menuright_level_hintdisabled)).getState());
		assertTrue(app.shows(R.string.menuright_level_hintwarning));
	}

	@Test
	public void hintSwitchHidesAndShowsThePlayableCards() {
		MenuApp app = new MenuApp();
		// The same hand list is checked across the presses; touchable gives its first card that
		// takes touches and is not selected, and its status shows whether hints highlight it.
		java.util.ArrayList hand = app.game().getPlayerOne().getCards();
		assertEquals(com.garretia.cardgames.game.CGCard.CardStatus.HIGHLIGHTED, MenuApp.status(app.touchable(hand)));

		app.press(R.string.bottombar_rightbutton);
		app.press(R.string.menuright_level_hintenabled);
		assertFalse(GameManager.getInstance().isHintEnabled());
		// Checked right after the press with no waitForHumanTurn, so the switch must update the
		// cards already in hand.
		assertEquals(com.garretia.cardgames.game.CGCard.CardStatus.DEFAULT, MenuApp.status(app.touchable(hand)));

		app.press(R.string.menuright_level_hintdisabled);
		assertTrue(GameManager.getInstance().isHintEnabled());
		assertEquals(com.garretia.cardgames.game.CGCard.CardStatus.HIGHLIGHTED, MenuApp.status(app.touchable(hand)));
	}

	@Test
	public void rulesTabSavesTheMatchLengthAndStartsANewGame() {
		MenuApp app = new MenuApp();
		app.press(R.string.bottombar_rightbutton);
		app.press(R.string.menuright_rulesbutton);
		// A fresh app shows 1 as the length in force, and save stays hidden while nothing differs
		// from it.
		assertTrue(app.texts().contains("1"));
		assertNull(app.button(app.string(R.string.menuright_rules_rulessave)));

		app.press(R.string.menuright_rules_pointsenabled);
		assertTrue(app.texts().contains("3"));
		// leaving the tab unsaved drops the choice, and the tab shows the mode in force again
		app.press(R.string.menuright_levelbutton);
		app.press(R.string.menuright_rulesbutton);
		assertTrue(app.texts().contains("1"));
		assertFalse(app.texts().contains("3"));
		assertNull(app.button(app.string(R.string.menuright_rules_rulessave)));

		app.press(R.string.menuright_rules_pointsenabled);
		assertTrue(app.texts().contains("3"));
		assertTrue(app.shows(R.string.menuright_rules_ruleswarning));
		GameRound before = app.game();
		// Saving the new length asks to start a new game, with a message naming the level and the
		// losing points.
		app.press(R.string.menuright_rules_rulessave);
		assertTrue(app.texts().toString(), app.texts().contains(String.format(app.string(R.string.helper_alert_messagenewgamelosing),
				GameManager.getInstance().getLevelName(), GameManager.getInstance().getLosingPoints())));
		app.pressInDialog(R.string.helper_alert_okbutton);
		app.waitForHumanTurn();
		assertNotSame(before, app.game());
		// The saved rule reaches both GameManager and the new game.
		assertEquals(2, GameManager.getInstance().getTargetPoints());
		assertEquals(2, app.game().getTargetPoints());

		app.press(R.string.bottombar_rightbutton);
		app.press(R.string.menuright_rulesbutton);
		assertTrue(app.texts().contains("3"));
		// The tab now shows the saved mode and hides save again, since the choice equals what is
		// in force.
		assertNull(app.button(app.string(R.string.menuright_rules_rulessave)));
	}

	@Test
	public void audioTabKeepsTheSwitchesInThePreferencesAndStopsAndStartsTheMusic() {
		MenuApp app = new MenuApp();
		// Preferences are read straight from the file and keys the app writes, so these names must
		// match the app's.
		android.content.SharedPreferences prefs = app.activity.getSharedPreferences("com.garretia.cardgames.sharedPreferences", Context.MODE_PRIVATE);
		// music and clickSound are read by field name from the manager singletons.
		Music music = (Music) MenuApp.field(CGThemeManager.getInstance(), "music");
		assertTrue(music.isPlaying());
		app.press(R.string.bottombar_rightbutton);
		app.press(R.string.menuright_audiobutton);

		Sound click = (Sound) MenuApp.field(CGSoundManager.getInstance(), "clickSound");
		app.press(R.string.menuright_audio_soundenabled);
		assertFalse(prefs.getBoolean("com.garretia.cardgames.isSoundEnabled", true));
		// Counted with sound off, so the tab switches below must not play the click.
		int clicks = click.getPlayCount();
		app.press(R.string.menuright_levelbutton);
		app.press(R.string.menuright_audiobutton);
		assertEquals(clicks, click.getPlayCount());
		app.press(R.string.menuright_audio_sounddisabled);
		assertTrue(prefs.getBoolean("com.garretia.cardgames.isSoundEnabled", false));
		app.press(R.string.menuright_levelbutton);
		// With sound back on, one tab switch plays the click exactly once.
		assertEquals(clicks + 1, click.getPlayCount());
		app.press(R.string.menuright_audiobutton);

		app.press(R.string.menuright_audio_musicenabled);
		assertFalse(prefs.getBoolean("com.garretia.cardgames.isMusicEnabled", true));
		// Turning music off stops the track at once, and turning it on starts it again.
		assertFalse(music.isPlaying());
		app.press(R.string.menuright_audio_musicdisabled);
		assertTrue(prefs.getBoolean("com.garretia.cardgames.isMusicEnabled", false));
		assertTrue(music.isPlaying());
	}
}
