/*
 * Checks VAST parsing by AdController against a local VastServer: an inline ad, a response with no
 * ad, and a wrapper followed to its inline ad. Each test loads one URL and waits for the first
 * parse callback. setUp first creates an ad through AdSession on a fresh activity.
 */
package com.peltevel.android.player;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.peltevel.android.AdSession;
import com.peltevel.android.VastServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
	private VastServer server;
	/**
	 * Parse outcomes in order, as parsed or failed.
	 */
	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = new VastServer();
		server.serve("/inline.xml", server.inlineVast());
		server.serve("/wrapper.xml", server.wrapperVast("/inline.xml"));
		// The SDK's player keeps the context that its fetches and device lookups use.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new AdSession(activity).createAd(new RelativeLayout(activity));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Each call builds a new controller with a default AdConfig, but results is shared, so a
	 * second load in the same test would return at once.
	 */
	private AdController load(String path) {
		AdController ad = new AdController(new AdConfig());
		ad.setEventListener(new ParseListener() {
			@Override
			public void onParsed() {
				results.add("parsed");
			}

			@Override
			public void onParseFailed() {
				results.add("failed");
			}
		});
		ad.loadUrl(server.url(path));
		VastServer.idleUntil(() -> !results.isEmpty());
		return ad;
	}

	@Test
	public void inlineDocumentIsParsed() {
		AdController ad = load("/inline.xml");

		assertEquals("[parsed]", results.toString());
		assertEquals("vast2", ad.getFormat());
		assertEquals("video", ad.getMediaType());
		assertEquals(server.url("/media/ad.mp4"), ad.getMediaUrl());
		assertEquals(640, ad.getMediaWidth());
		assertEquals(360, ad.getMediaHeight());
		// The click-through is the ClickThrough URL, not the ClickTracking one; the 10.500 s
		// duration must then give 10, so the fraction is dropped, not rounded.
		assertEquals(server.url("/landing"), ad.getClickThroughUrl());
		// VAST 3 writes the duration with milliseconds: 00:00:10.500.
		assertEquals(10, ad.getDurationSeconds());
	}

	@Test
	public void emptyNoFillResponseIsAFailedParse() {
		// A VAST element with no Ad must report onParseFailed.
		server.serve("/empty.xml", "<VAST version=\"2.0\"></VAST>");
		load("/empty.xml");

		assertEquals("[failed]", results.toString());
	}

	@Test
	public void wrapperDocumentIsFollowedToItsInlineAd() {
		AdController ad = load("/wrapper.xml");

		assertEquals("[parsed]", results.toString());
		assertEquals(server.url("/media/ad.mp4"), ad.getMediaUrl());
		// The request for /inline.xml shows the wrapper's VASTAdTagURI was fetched.
		assertTrue(server.requests.contains("/inline.xml"));

		// The wrapper's impression tracker fires together with the inline ad's.
		ad.trackEventOnce("impression");
		VastServer.idleUntil(() -> server.requests.contains("/track/impression")
				&& server.requests.contains("/track/wrapper-impression"));
	}
}
