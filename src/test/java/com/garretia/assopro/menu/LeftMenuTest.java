/*
 * Drives the left menu through MenuApp: opening and closing its six tabs, switching to the options
 * menu, starting a new single-player game mid-game with its loss recorded, reading the statistics
 * tab back from saved data, the info tab's web pages and links, and the share tab's intents.
 * Started activities are read from the activity's shadow instead of being launched, and pages from
 * the WebView shadow's last loaded URL. Tests that depend on the locale set the default one and
 * restore it in finally.
 */
package com.garretia.assopro.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garretia.assopro.AppTestRunner;
import com.garretia.assopro.R;
import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.GameRound;

@RunWith(AppTestRunner.class)
public class LeftMenuTest {

	@Test
	public void menuButtonOpensTheSixTabsOnPlayAndClosesThem() {
		MenuApp app = new MenuApp();
		// The left bottom-bar button opens the menu on the play tab, whose single-player button is
		// checked after the tab list.
		app.press(R.string.bottombar_leftbutton);
		for (int tab : new int[] {R.string.menuleft_playbutton, R.string.menuleft_profilebutton, R.string.menuleft_statsbutton,
				R.string.menuleft_infobutton, R.string.menuleft_gamesbutton, R.string.menuleft_sharebutton}) {
			assertNotNull(app.button(app.string(tab)));
		}
		assertNotNull(app.button(app.string(R.string.menuleft_play_singleplayerbutton)));
		// Switching to the stats tab removes the play tab's buttons.
		app.press(R.string.menuleft_statsbutton);
		assertNull(app.button(app.string(R.string.menuleft_play_singleplayerbutton)));

		app.press(R.string.bottombar_closebutton);
		// Closing hides the stats captions and brings back the left button.
		assertFalse(app.shows(R.string.menuleft_stats_stats1));
		assertNotNull(app.button(app.string(R.string.bottombar_leftbutton)));

		// it opens on the play tab again, and gives way to the options menu
		app.press(R.string.bottombar_leftbutton);
		assertNotNull(app.button(app.string(R.string.menuleft_play_singleplayerbutton)));
		// The right button swaps in the options menu: its easy-level button appears and the play
		// buttons go.
		app.press(R.string.bottombar_rightbutton);
		assertNull(app.button(app.string(R.string.menuleft_play_singleplayerbutton)));
		assertNotNull(app.button(app.string(R.string.game_leveleasy)));
		assertNotNull(app.button(app.string(R.string.bottombar_leftbutton)));
		// Pressing left from the options menu returns to the left menu on its play tab.
		app.press(R.string.bottombar_leftbutton);
		assertNull(app.button(app.string(R.string.game_leveleasy)));
		assertNotNull(app.button(app.string(R.string.menuleft_play_singleplayerbutton)));
	}

	@Test
	public void singlePlayerMidGameAsksWithTheLostPointsThenDealsANewGameAndRecordsTheLoss() {
		MenuApp app = new MenuApp();
		// A hand is played first so that the game counts as in progress.
		app.playHand();
		GameRound before = GameManager.getInstance().getCurrentGame();
		// Read before pressing, because the alert formats this number together with the level
		// name.
		int points = GameManager.getInstance().getLosingPoints();
		app.press(R.string.bottombar_leftbutton);
		app.press(R.string.menuleft_play_singleplayerbutton);
		// The texts list serves as the failure message, so a mismatch shows everything on screen.
		assertTrue(app.texts().toString(), app.texts().contains(String.format(app.string(R.string.helper_alert_messagenewgamelosing), app.string(R.string.game_leveleasy), points)));

		// OK inside the dialog deals a new game; once the human's turn comes, the old round must
		// be replaced and one game with no win recorded.
		app.pressInDialog(R.string.helper_alert_okbutton);
		app.waitForHumanTurn();
		assertNotSame(before, GameManager.getInstance().getCurrentGame());
		assertEquals(1, APStatsManager.getInstance().getTotalGames());
		assertEquals(0, APStatsManager.getInstance().getTotalWins());
		assertNull(app.button(app.string(R.string.helper_alert_okbutton)));
	}

	@Test
	public void statsTabShowsTheSavedStatistics() {
		MenuApp app = new MenuApp();
		// A game left mid-way is recorded as lost and the statistics are saved.
		app.playHand();
		app.press(R.string.bottombar_leftbutton);
		app.press(R.string.menuleft_play_singleplayerbutton);
		app.pressInDialog(R.string.helper_alert_okbutton);
		app.waitForHumanTurn();
		// read back from the saved file, as at the next start
		APStatsManager.getInstance().loadStats();

		app.press(R.string.bottombar_leftbutton);
		app.press(R.string.menuleft_statsbutton);
		java.util.List<String> texts = app.texts();
		for (int caption : new int[] {R.string.menuleft_stats_stats1, R.string.menuleft_stats_stats2, R.string.menuleft_stats_stats3,
				R.string.menuleft_stats_stats4, R.string.menuleft_stats_stats5, R.string.menuleft_stats_stats6}) {
			assertTrue(app.string(caption) + " in " + texts, texts.contains(app.string(caption)));
		}
		// The values follow the six captions in order, and at is the first value after the last
		// caption; with one lost game that gives 1 and 0, the score, 0% at at+4 and the score
		// again at at+5, with at+3 left unchecked.
		int at = texts.indexOf(app.string(R.string.menuleft_stats_stats6)) + 1;
		assertEquals("1", texts.get(at));
		assertEquals("0", texts.get(at + 1));
		assertEquals(String.valueOf(APStatsManager.getInstance().getTotalScoreWithShareBonus()), texts.get(at + 2));
		assertEquals("0%", texts.get(at + 4));
		assertEquals(String.valueOf(APStatsManager.getInstance().getTotalScoreWithShareBonus()), texts.get(at + 5));
	}

	@Test
	public void infoTabHandsEachPageToTheWebViewAndClosesIt() throws Exception {
		// English makes the app load the en guide pages; the previous default is restored even
		// when an assertion fails.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
		try {
			infoTab();
		} finally {
			Locale.setDefault(locale);
		}
	}

	private void infoTab() throws Exception {
		MenuApp app = new MenuApp();
		// The WebView is found once in the activity's view tree and the same view is checked for
		// every page.
		WebView web = findWebView(app.activity.getWindow().getDecorView());
		app.press(R.string.bottombar_leftbutton);
		app.press(R.string.menuleft_infobutton);

		int[] buttons = {R.string.menuleft_info_guidebutton, R.string.menuleft_info_rulesbutton, R.string.menuleft_info_tipsbutton};
		String[] urls = {"file:///android_asset/html/guide2en.html", "file:///android_asset/html/guide3en.html", "http://content.example/news/en.html"};
		// Each info button must show the web view and load its own URL, in the order of the two
		// arrays.
		for (int i = 0; i < buttons.length; i++) {
			app.press(buttons[i]);
			assertEquals(View.VISIBLE, web.getVisibility());
			assertEquals(urls[i], Shadows.shadowOf(web).getLastLoadedUrl());
			// For asset URLs the file is opened to prove it exists; substring(22) drops the
			// 22-character asset prefix.
			if (urls[i].startsWith("file:///android_asset/")) app.activity.getAssets().open(urls[i].substring(22)).close();
			// the menu takes no clicks while the page is shown
			app.press(R.string.menuleft_sharebutton);
			assertNull(app.button(app.string(R.string.menuleft_share_mailbutton)));

			// The popup's close button hides the web view and removes itself.
			app.tap(app.popupCloseButton());
			assertEquals(View.GONE, web.getVisibility());
			assertNull(app.popupCloseButton());
		}
		// closing the menu closes an open page too
		app.press(R.string.menuleft_info_guidebutton);
		assertEquals(View.VISIBLE, web.getVisibility());
		app.press(R.string.bottombar_closebutton);
		assertEquals(View.GONE, web.getVisibility());
		assertNull(app.popupCloseButton());
		app.press(R.string.bottombar_leftbutton);
		app.press(R.string.menuleft_infobutton);

		// the app's own guide is offered in Italian only
		assertFalse(app.press(app.string(R.string.app_name) + " " + app.activity.getLayout().getAppVersion()));

		ShadowActivity shadow = Shadows.shadowOf(app.activity);
		// Mail starts a chooser wrapping a SEND intent whose first recipient is the app's email
		// address.
		app.press(R.string.menuleft_info_mailbutton);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(app.string(R.string.app_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// The rate button views the store URL resource.
		app.press(R.string.menuleft_info_rateusbutton_samsung_apps);
		Intent rate = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(app.string(R.string.app_url_market_samsung_store), rate.getDataString());
	}

	@Test
	public void inItalianTheInfoTabAlsoOffersTheGamesOwnGuide() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.ITALIAN);
		try {
			MenuApp app = new MenuApp();
			WebView web = findWebView(app.activity.getWindow().getDecorView());
			app.press(R.string.bottombar_leftbutton);
			app.press(R.string.menuleft_infobutton);
			app.press(R.string.menuleft_info_rulesbutton);
			// In Italian the rules button loads the Italian rules page.
			assertEquals("file:///android_asset/html/guide3it.html", Shadows.shadowOf(web).getLastLoadedUrl());
			app.tap(app.popupCloseButton());
			// press returns whether a button with that text was found; in Italian the
			// app-name-and-version button exists and loads the Italian guide.
			assertTrue(app.press(app.string(R.string.app_name) + " " + app.activity.getLayout().getAppVersion()));
			assertEquals(View.VISIBLE, web.getVisibility());
			assertEquals("file:///android_asset/html/guide1it.html", Shadows.shadowOf(web).getLastLoadedUrl());
			app.activity.getAssets().open("html/guide1it.html").close();
			app.tap(app.popupCloseButton());
			assertEquals(View.GONE, web.getVisibility());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void shareTabOpensEachLinkAndTheMailChooser() {
		MenuApp app = new MenuApp();
		ShadowActivity shadow = Shadows.shadowOf(app.activity);
		app.press(R.string.bottombar_leftbutton);
		app.press(R.string.menuleft_sharebutton);

		// Each share button starts a VIEW intent with its matching URL resource, read from the
		// shadow in the same order.
		int[] buttons = {R.string.menuleft_share_googlebutton, R.string.menuleft_share_facebookbutton, R.string.menuleft_share_twitterbutton};
		int[] urls = {R.string.app_url_google, R.string.app_url_facebook, R.string.app_url_twitter};
		for (int i = 0; i < buttons.length; i++) {
			app.press(buttons[i]);
			Intent link = shadow.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(app.string(urls[i]), link.getDataString());
		}

		app.press(R.string.menuleft_share_mailbutton);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(app.string(R.string.app_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body is the body format string filled in with the store web URL.
		assertEquals(String.format(app.string(R.string.app_email_body), app.string(R.string.app_url_web_samsung_store)), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Depth-first search of the view tree, returning the first WebView found or null.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) return (WebView) view;
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView found = findWebView(group.getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
