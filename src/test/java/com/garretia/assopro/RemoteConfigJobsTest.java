/*
 * Drives the whole app against a local Parse server that each test starts fresh and stops
 * afterwards, and checks what the remote jobs leave on screen, in the preferences and on disk.
 * Tests that need a particular General row restart the server on a temporary folder that holds
 * only that row, while the others use the server's default data. Screen checks search the visible
 * entity tree depth-first. Waits mix real sleeps with steps of the app's clock so that background
 * requests and downloads can finish. The market tests page forward by tapping the rightmost button
 * of the visible paged panel.
 */
package com.garretia.assopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.scene.GameScene;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.helper.AbstractPagedPanel;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.LabeledButtonEntity;
import com.garretia.cardgames.manager.AppPreferences;
import com.garretia.cardgames.manager.CGDeckManager;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGThemeManager;
import com.garretia.cardgames.manager.ResourceDownloader;
import com.garretia.cardgames.scene.LogoScene;

import parseserver.ParseServer;

/**
 * The jobs that go through Parse and the file downloads, against the local Parse stand-in: the
 * version check, the theme and deck markets, the more-apps list, the offline path, and a server
 * that answers late or goes away.
 */
@RunWith(AppTestRunner.class)
public class RemoteConfigJobsTest {

	@Before
	public void startServer() throws Exception {
		// Each test begins with the server up on its default port; the offline and late-answer
		// tests stop it themselves.
		ParseServer.start(ParseServer.DEFAULT_PORT);
	}

	@After
	public void stopServer() {
		// Frees the default port so that the next test's start can bind it again.
		ParseServer.stop();
	}

	@Test
	public void newerVersionOffersTheDownloadAndCancelGoesOnToTheTable() throws Exception {
		// A current version of 1.5 with a minimum of 1.0 makes the update optional, so the alert
		// offers it while the logo scene is still shown.
		serve(generalRow(1.5f, 1.0f));
		AppDriver app = new AppDriver();
		app.run(8);
		assertEquals(1.5f, AppPreferences.getInstance().getCurrentVersion(), 0);
		assertTrue(app.scene() instanceof LogoScene);
		assertTrue(app.texts().contains(app.activity.getString(R.string.helper_alert_messagenewversion)));
		// Cancelling the optional update lets loading go on, and two more units of run reach the
		// game table.
		app.press(app.activity.getString(R.string.helper_alert_cancelbutton));
		app.run(2);
		assertTrue(app.scene() instanceof GameScene);
	}

	@Test
	public void unsupportedVersionOnlyOffersTheStore() throws Exception {
		// A minimum of 1.5 marks the running app as unsupported, so the alert has no cancel button
		// and the app stays on the logo scene.
		serve(generalRow(2.0f, 1.5f));
		AppDriver app = new AppDriver();
		app.run(8);
		assertTrue(app.texts().contains(app.activity.getString(R.string.helper_alert_messageoldversion)));
		assertNull(app.button(app.activity.getString(R.string.helper_alert_cancelbutton)));
		app.press(app.activity.getString(R.string.helper_alert_downloadbutton));
		// The shadow records the started activity instead of launching it, so its data can be
		// compared with the store URL resource.
		Intent store = Shadows.shadowOf(app.activity).getNextStartedActivity();
		assertEquals(app.activity.getString(R.string.app_url_market_samsung_store), store.getDataString());
		assertTrue(app.scene() instanceof LogoScene);
	}

	@Test
	public void themeMarketDownloadsAndSelectsATheme() throws Exception {
		AppDriver app = new AppDriver();
		app.run(8);
		app.press("Options");
		app.press("Theme");
		// The market list loads in the background; the wait ends once a paged panel is visible and
		// the first theme's name is on screen.
		assertTrue(waitFor(app, () -> visiblePanel(app) != null && app.texts().contains("RED CASINO")));
		// With the server up the list holds 5 themes, against the 2 listed offline in the test
		// below.
		assertEquals(5, CGThemeManager.getInstance().getThemeArray().length());
		// Two next-page taps move from the first page to the third, Night Blue.
		next(app);
		next(app);
		assertTrue(app.texts().contains("NIGHT BLUE"));
		// The page image starts as the shared placeholder region and is replaced when its download
		// arrives, so an identity comparison detects the swap.
		assertTrue(waitFor(app, () -> pageImage(app) != CGGraphicManager.getInstance().getAppImagePlaceholder()));

		// Kept so that the later check can prove the wallpaper region was replaced, not reused.
		ITextureRegion wallpaperBefore = CGThemeManager.getInstance().getWallpaper();
		app.press("Download");
		assertTrue(app.texts().contains("Downloading the theme Night Blue…"));
		// Waits until theme 03 is the selected one; the following unit of run lets the scene apply
		// it.
		assertTrue(waitFor(app, () -> "03".equals(CGThemeManager.getInstance().getSelectedThemeId())));
		app.run(1);
		assertTrue(ResourceDownloader.isThemeDownloaded("03"));
		// find returns the first visible Sprite in depth-first order, which must be the wallpaper
		// at z-index -100.
		Sprite wallpaper = find(app.scene(), Sprite.class);
		assertEquals(-100, wallpaper.getZIndex());
		assertTrue(wallpaper.getTextureRegion() == CGThemeManager.getInstance().getWallpaper());
		assertTrue(wallpaper.getTextureRegion() != wallpaperBefore);
		// The music field is private, so reflection reads it to check that the track is the file
		// inside theme 03's folder and is already playing.
		Field field = CGThemeManager.class.getDeclaredField("music");
		field.setAccessible(true);
		Music music = (Music) field.get(CGThemeManager.getInstance());
		assertEquals(ResourceDownloader.getThemeDirectory("03") + "/music_03", music.getPath());
		assertTrue(music.isPlaying());
	}

	@Test
	public void deckMarketDownloadsUnzipsAndSelectsADeck() {
		AppDriver app = new AppDriver();
		app.run(8);
		app.press("Options");
		app.press("Deck");
		assertTrue(waitFor(app, () -> visiblePanel(app) != null && app.texts().contains("NAPOLETANE")));
		// Three decks with the server up, against one when offline.
		assertEquals(3, CGDeckManager.getInstance().getDeckArray().length());
		next(app);
		next(app);
		assertTrue(app.texts().contains("SICILIAN"));
		assertTrue(waitFor(app, () -> pageImage(app) != CGGraphicManager.getInstance().getAppImagePlaceholder()));

		// The old back texture is captured to check afterwards that the texture manager no longer
		// holds it as loaded.
		ITexture oldBack = CGDeckManager.getInstance().getBackTexture().getTexture();
		app.press("Download");
		assertTrue(waitFor(app, () -> "03".equals(CGDeckManager.getInstance().getSelectedDeckId())));
		app.run(1);
		assertTrue(ResourceDownloader.isDeckDownloaded("03"));
		// mTexturesLoaded is read by reflection from the engine's texture manager; the old back
		// texture must have been removed from it.
		assertFalse(((List) AppDriver.field(app.activity.getTextureManager(), "mTexturesLoaded")).contains(oldBack));
		int cards = 0;
		// Every sprite on every card must have a 132 by 220 region, and the count checked after
		// the loop keeps the test from passing with no card sprites at all.
		for (CGCard card : AppDriver.cards(app.scene())) {
			for (int i = 0; i < card.getChildCount(); i++) {
				if (card.getChildByIndex(i) instanceof Sprite) {
					ITextureRegion region = ((Sprite) card.getChildByIndex(i)).getTextureRegion();
					// Joining width and height into one string, such as 132.0x220.0, reports both
					// sizes in a single failure message.
					assertEquals(132f + "x" + 220f, region.getWidth() + "x" + region.getHeight());
					cards++;
				}
			}
		}
		assertTrue(cards > 0);
	}

	@Test
	public void moreAppsListsTheOtherAppsWithTheirImages() throws Exception {
		AppDriver app = new AppDriver();
		app.run(8);
		// The list of other apps opens from the left menu's Games tab and fills in the background.
		app.press("Menu");
		app.press("Games");
		assertTrue(waitFor(app, () -> app.texts().contains("Scopa Pro")));
		assertTrue(app.texts().contains("Card game"));
		assertServedImage(app, "scopa");
		next(app);
		assertTrue(app.texts().contains("Briscola Pro"));
		assertServedImage(app, "briscola");
		next(app);
		assertTrue(app.texts().contains("Tressette Pro"));
		assertServedImage(app, "tressette");
		next(app);
		// Three next taps wrap from the third page back to the first, and this app itself is not
		// among the pages.
		assertTrue(app.texts().contains("Scopa Pro"));
		assertFalse(app.texts().contains("Asso Pro"));
		// Download on the Scopa page starts a store link whose data ends with that app's package
		// name.
		app.press("Download");
		assertTrue(Shadows.shadowOf(app.activity).getNextStartedActivity().getDataString().endsWith("com.example.scopa"));
	}

	// The page's image is the one the stand-in served (200x200), and it is kept in the cache,
	// whose file is named by the MD5 of the URL, each byte in hex without zero padding.
	private static void assertServedImage(AppDriver app, String name) throws Exception {
		assertTrue(waitFor(app, () -> pageImage(app) != CGGraphicManager.getInstance().getAppImagePlaceholder()));
		// The served images are 200 by 200, so a page still showing any other region fails here.
		assertEquals(200f + "x" + 200f, pageImage(app).getWidth() + "x" + pageImage(app).getHeight());
		StringBuilder key = new StringBuilder();
		// The MD5 is taken over the URL's bytes in the default charset; with no zero padding a
		// byte 0x0A adds only "a", so the key can be shorter than 32 characters.
		for (byte b : MessageDigest.getInstance("MD5").digest(("http://127.0.0.1:18080/files/apps/" + name + ".png").getBytes())) {
			key.append(Integer.toHexString(b & 0xFF));
		}
		// The cached file lies directly in the app's cache directory, named by that key.
		assertTrue(new File(app.activity.getCacheDir(), key.toString()).exists());
	}

	@Test
	public void withoutNetworkTheAppStartsAndListsOnlyWhatItHas() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the app sees no connection from the moment it is created.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		AppDriver app = new AppDriver();
		app.run(8);
		assertTrue(app.scene() instanceof GameScene);
		// The Christmas start stays 0 because no General row was received.
		assertEquals(0, AppPreferences.getInstance().getChristmasStart());
		app.press("Options");
		app.press("Theme");
		app.run(2);
		assertTrue(app.texts().contains("RED CASINO"));
		// Only the 2 themes available without the server are listed.
		assertEquals(2, CGThemeManager.getInstance().getThemeArray().length());
		app.press("Deck");
		app.run(2);
		assertTrue(app.texts().contains("NAPOLETANE"));
		assertEquals(1, CGDeckManager.getInstance().getDeckArray().length());
		app.press("Menu");
		app.press("Games");
		app.run(2);
		// The other-apps list has no local data to fall back on, so the error alert is shown
		// instead.
		assertTrue(app.texts().contains(app.activity.getString(R.string.helper_alert_messageerror)));
	}

	@Test
	public void aConfigAnsweringAfterTheTimeoutLeavesTheGameInPlay() throws Exception {
		// The server is down while the app starts, so loading goes on to the table without the
		// config.
		ParseServer.stop();
		AppDriver app = new AppDriver();
		app.run(8);
		assertTrue(app.scene() instanceof GameScene);
		// Held so that a check by identity can show the late config does not replace the game in
		// play.
		Object game = GameManager.getInstance().getCurrentGame();
		// Starting the server now lets the config arrive late; its effect shows as a nonzero
		// Christmas start.
		ParseServer.start(ParseServer.DEFAULT_PORT);
		assertTrue(waitFor(app, () -> AppPreferences.getInstance().getChristmasStart() != 0));
		app.run(1);
		assertTrue(GameManager.getInstance().getCurrentGame() == game);
	}

	@Test
	public void themeDownloadWithTheServerGoneShowsOneError() {
		// The server goes away only after the market list and page images have loaded, so only the
		// theme download fails.
		AppDriver app = thirdThemePage();
		ParseServer.stop();
		app.press("Download");
		String error = app.activity.getString(R.string.helper_alert_messageerror);
		assertTrue(waitFor(app, () -> app.texts().contains(error)));
		// Runs on for about two more seconds so that any later duplicate alert would be on screen
		// before the count.
		pause(app, 2);
		assertEquals(1, Collections.frequency(app.texts(), error));
		// The failed download leaves theme 01 selected.
		assertEquals("01", CGThemeManager.getInstance().getSelectedThemeId());
	}

	@Test
	public void themeDownloadThatCannotBeSavedShowsTheErrorAndKeepsTheTheme() throws Exception {
		AppDriver app = thirdThemePage();
		// A plain file stands where the theme's folder goes, so its files cannot be written.
		File folder = new File(ResourceDownloader.getThemeDirectory("03"));
		folder.getParentFile().mkdirs();
		// createNewFile returns false when something already exists there, so this also proves the
		// folder did not exist yet.
		assertTrue(folder.createNewFile());
		app.press("Download");
		String error = app.activity.getString(R.string.helper_alert_messageerror);
		assertTrue(waitFor(app, () -> app.texts().contains(error)));
		// The failed save leaves theme 01 selected, just like the failed download.
		assertEquals("01", CGThemeManager.getInstance().getSelectedThemeId());
	}

	// The theme market at its third page, Night Blue, not yet downloaded.
	private static AppDriver thirdThemePage() {
		AppDriver app = new AppDriver();
		app.run(8);
		app.press("Options");
		app.press("Theme");
		assertTrue(waitFor(app, () -> visiblePanel(app) != null && app.texts().contains("RED CASINO")));
		next(app);
		next(app);
		return app;
	}

	// The server again, with the one General row given.
	private static void serve(String generalRow) throws Exception {
		// Each call writes to a new temporary folder, so rows from earlier calls never mix in.
		File dir = Files.createTempDirectory("parsedata").toFile();
		// General.json holds a JSON array whose only element is the given row.
		Files.write(new File(dir, "General.json").toPath(), ("[" + generalRow + "]").getBytes(StandardCharsets.UTF_8));
		// The server started before the test is stopped first so that the new one can take the
		// same port.
		ParseServer.stop();
		ParseServer.start(ParseServer.DEFAULT_PORT, dir);
	}

	private static String generalRow(float current, float minimum) {
		// Versions are appended as floats, so 1.5f is written as 1.5; the point dates use Parse's
		// typed Date form built by date.
		return "{\"objectId\":\"Gn0AssoPro\",\"appName\":\"Asso Pro\",\"currentAppVersion\":" + current + ",\"minimumAppVersion\":" + minimum
				+ ",\"summerPointsStartDate\":" + date("2025-06-21") + ",\"summerPointsEndDate\":" + date("2025-09-22")
				+ ",\"christmasPointsStartDate\":" + date("2025-12-20") + ",\"christmasPointsEndDate\":" + date("2026-01-06") + "}";
	}

	private static String date(String day) {
		// Midnight UTC of the given day, wrapped as a Parse Date object.
		return "{\"__type\":\"Date\",\"iso\":\"" + day + "T00:00:00.000Z\"}";
	}

	// Runs the app until done, giving the local server real time to answer (at most 10 s).
	private static boolean waitFor(AppDriver app, BooleanSupplier done) {
		// 100 steps, each with a 100 ms sleep and half a unit of run.
		return waitFor(app, 100, done);
	}

	private static boolean waitFor(AppDriver app, int steps, BooleanSupplier done) {
		// The condition is checked before every step and once more at the end, so a condition that
		// already holds returns at once without running the app.
		for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
			try {
				// The real sleep gives the server and download threads time to work between steps
				// of the app's clock.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// The interruption is rethrown unchecked so that callers need no throws clause.
				throw new RuntimeException(e);
			}
			app.run(0.5f);
		}
		return done.getAsBoolean();
	}

	private static void pause(AppDriver app, int seconds) {
		// A condition that never holds turns waitFor into a fixed wait: 2 seconds give 20 steps,
		// about 2 s of real sleep and 10 units of run.
		waitFor(app, seconds * 10, () -> false);
	}

	private static AbstractPagedPanel visiblePanel(AppDriver app) {
		return find(app.scene(), AbstractPagedPanel.class);
	}

	private static <T> T find(IEntity entity, Class<T> type) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			// A hidden entity is skipped together with its whole subtree, so panels that are kept
			// but hidden never match.
			if (!child.isVisible()) continue;
			// The search is depth-first: a matching child wins over its own descendants and over
			// later siblings.
			if (type.isInstance(child)) return type.cast(child);
			T found = find(child, type);
			if (found != null) return found;
		}
		return null;
	}

	// The picture on the page shown: the page's first sprite.
	private static ITextureRegion pageImage(AppDriver app) {
		// The image is the first visible Sprite inside the panel's first visible labeled button.
		return find(find(visiblePanel(app), LabeledButtonEntity.class), Sprite.class).getTextureRegion();
	}

	// Presses the panel's next-page arrow, its rightmost button.
	private static void next(AppDriver app) {
		AbstractPagedPanel panel = visiblePanel(app);
		CGHelperButton next = null;
		for (int i = 0; i < panel.getChildCount(); i++) {
			IEntity child = panel.getChildByIndex(i);
			// Keeps the button with the greatest x; on a tie the earlier child is kept.
			if (child instanceof CGHelperButton && (next == null || child.getX() > next.getX())) next = (CGHelperButton) child;
		}
		app.tap(next);
	}
}
