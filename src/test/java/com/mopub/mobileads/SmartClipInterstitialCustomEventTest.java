/*
 * Drives the SmartClip custom event end to end against a local VastServer, set up fresh with the
 * activity and event before each test. Each test loads an ad by URL and shows it, plays its video
 * by hand through Robolectric's shadow video view, and checks the listener calls, the views on
 * screen and the requests the server records. load must run before showAndStartVideo.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.peltevel.android.VastServer;
import com.peltevel.android.view.ControlButton;
import com.peltevel.android.view.OISlinearAdView;
import com.peltevel.android.view.ScalableAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartClipInterstitialCustomEventTest {
	private VastServer server;
	private Activity activity;
	private SmartClipInterstitialCustomEvent event;
	/**
	 * Names of listener callbacks in the order received; assertions compare its toString, so an
	 * extra or reordered call fails them.
	 */
	private final List<String> calls = new ArrayList<String>();

	private final CustomEventInterstitial.CustomEventInterstitialListener listener = new CustomEventInterstitial.CustomEventInterstitialListener() {
		@Override
		public void onInterstitialLoaded() {
			calls.add("loaded");
		}

		@Override
		public void onInterstitialFailed(MoPubErrorCode errorCode) {
			calls.add("failed");
		}

		@Override
		public void onInterstitialShown() {
			calls.add("shown");
		}

		@Override
		public void onInterstitialClicked() {
			calls.add("clicked");
		}

		@Override
		public void onInterstitialDismissed() {
			calls.add("dismissed");
		}
	};

	@Before
	public void setUp() throws Exception {
		server = new VastServer();
		server.serve("/inline.xml", server.inlineVast());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		event = new SmartClipInterstitialCustomEvent();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Loads the ad at the path through the adapter and waits for MoPub's load outcome. */
	private void load(String path, String skipButtonTime) {
		// The link is an absolute URL on the server's random port; when skipButtonTime is null the
		// extras lack that key entirely.
		Map<String, String> serverExtras = new HashMap<String, String>();
		serverExtras.put("link", server.url(path));
		if (skipButtonTime != null) {
			serverExtras.put("skipButtonTime", skipButtonTime);
		}
		event.loadInterstitial(activity, listener, new HashMap<String, Object>(), serverExtras);
		// Returns once any callback arrives, loaded or failed; idleUntil throws after ten seconds
		// otherwise.
		VastServer.idleUntil(() -> !calls.isEmpty());
	}

	/** Shows the loaded ad and lets its video report that it is ready to play. */
	private OISlinearAdView showAndStartVideo() {
		event.showInterstitial();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		OISlinearAdView video = find(activity.getWindow().getDecorView(), OISlinearAdView.class).get(0);
		ShadowVideoView shadowVideo = shadowOf(video);
		// The video view must point at the MediaFile URL from the served VAST.
		assertEquals(server.url("/media/ad.mp4"), shadowVideo.getVideoPath());
		// Robolectric does not play media, so a 4000 ms duration is set and onPrepared is called
		// by hand to start the ad's playback logic.
		shadowVideo.setDuration(4000);
		shadowVideo.getOnPreparedListener().onPrepared(null);
		return video;
	}

	/**
	 * Depth-first search from view, including view itself, collecting every match in tree order;
	 * an empty list means none is attached.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	/**
	 * Moves the main looper's clock forward, running the tasks that come due.
	 */
	private static void advance(long millis) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void linearAdPlaysToItsEndWithItsTracking() {
		load("/inline.xml", null);
		assertEquals("[loaded]", calls.toString());

		OISlinearAdView video = showAndStartVideo();
		ShadowVideoView shadowVideo = shadowOf(video);
		// Seeking to 1000, 2000 and 3000 of the 4000 ms duration crosses the quarter, midpoint and
		// third quarter, each followed by 250 ms of looper time so the progress can be noticed.
		for (int position = 1000; position <= 3000; position += 1000) {
			video.seekTo(position);
			advance(250);
		}
		shadowVideo.getOnCompletionListener().onCompletion(null);

		assertEquals("[loaded, shown, dismissed]", calls.toString());
		assertTrue(find(activity.getWindow().getDecorView(), OISlinearAdView.class).isEmpty());
		// Tracking requests go out in the background, so each is waited for in turn.
		for (String event : new String[] {"impression", "creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
			VastServer.idleUntil(() -> server.requests.contains("/track/" + event));
		}
		// The advertising id is unknown here (no Play services), so it goes out empty.
		assertEquals("aid=&os=Android", server.queries.get("/track/impression"));
	}

	@Test
	public void skipButtonShowsAfterTheSetTime() {
		load("/inline.xml", "3");
		showAndStartVideo();

		// With skipButtonTime 3, every ControlButton is still GONE at 2900 ms after start; 200 ms
		// later, past 3000 ms, exactly one is VISIBLE.
		advance(2900);
		for (ControlButton button : find(activity.getWindow().getDecorView(), ControlButton.class)) {
			assertEquals(View.GONE, button.getVisibility());
		}

		advance(200);
		List<ControlButton> shown = new ArrayList<ControlButton>();
		for (ControlButton button : find(activity.getWindow().getDecorView(), ControlButton.class)) {
			if (button.getVisibility() == View.VISIBLE) {
				shown.add(button);
			}
		}
		assertEquals(1, shown.size());

		shown.get(0).performClick();
		assertEquals("[loaded, shown, dismissed]", calls.toString());
	}

	@Test
	public void clickThroughAsksFirstAndOpensTheSite() {
		load("/inline.xml", null);
		OISlinearAdView video = showAndStartVideo();
		video.seekTo(1000);

		long now = SystemClock.uptimeMillis();
		// An ACTION_UP at 10,10 on the video counts as a click: the listener hears clicked at once
		// and a confirmation dialog appears.
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));

		assertEquals("[loaded, shown, clicked]", calls.toString());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ShadowAlertDialog shadowDialog = shadowOf(dialog);
		assertEquals("Pubblicità", shadowDialog.getTitle().toString());
		assertEquals("Vuoi aprire il sito?", shadowDialog.getMessage().toString());
		assertEquals("Apri", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// Only after the positive button is pressed does the test wait for the click tracker
		// request.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		VastServer.idleUntil(() -> server.requests.contains("/track/click"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void overlayIconWithNegativeOffsetStaysInsideTheVideo() {
		// The icon extension is spliced in before the closing Ad tag, giving a 100 by 50 icon with
		// offsets of -10.
		server.serve("/icon.xml", server.inlineVast().replace("</Ad>", "<Extensions><Extension name=\"SCLinearMenuExtension\"><Icons>"
				+ "<Icon width=\"100\" height=\"50\" xPosition=\"-10\" yPosition=\"-10\"/></Icons></Extension></Extensions></Ad>"));
		load("/icon.xml", null);
		showAndStartVideo();

		ScalableAdView icon = find(activity.getWindow().getDecorView(), ScalableAdView.class).get(0);
		// The expectation reads the negative xPosition as 10 counted in from the right edge of the
		// decor view, keeping the icon inside it.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
		// At density 2 an icon 100 dp wide is 150 px on this portrait screen, where half the scaling applies.
		assertEquals(activity.getWindow().getDecorView().getWidth() - 150 - 10, params.leftMargin);
	}

	@Test
	public void failedWrapperFetchIsReportedOnce() {
		// The wrapper points at /missing.xml, which the server answers with 404.
		server.serve("/wrapper.xml", server.wrapperVast("/missing.xml"));
		load("/wrapper.xml", null);
		VastServer.idleUntil(() -> server.requests.contains("/missing.xml"));
		// A further second of looper time gives any repeated report a chance to arrive before the
		// single failed call is checked.
		advance(1000);

		assertEquals("[failed]", calls.toString());
	}
}
