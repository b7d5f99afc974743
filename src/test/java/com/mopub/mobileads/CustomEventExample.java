package com.mopub.mobileads;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.peltevel.android.VastServer;
import com.peltevel.android.view.OISlinearAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example of the two custom events as MoPub drives them, hosted by Robolectric:
 * mvn -q test -Dtest=CustomEventExample
 * It does MoPub's part only: loadInterstitial with the server extras, showInterstitial once
 * loaded, and a listener that prints what the custom event reports.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomEventExample {

	/**
	 * Records only whether the load succeeded and whether the ad reached an end, either by failing
	 * or by being dismissed. The waits in run poll these flags.
	 */
	static class PrintingListener implements CustomEventInterstitial.CustomEventInterstitialListener {
		final String name;
		boolean loaded;
		boolean done;

		PrintingListener(String name) {
			this.name = name;
		}

		public void onInterstitialLoaded() {
			System.out.println(name + ": onInterstitialLoaded");
			loaded = true;
		}

		public void onInterstitialFailed(MoPubErrorCode errorCode) {
			System.out.println(name + ": onInterstitialFailed(" + errorCode + ")");
			done = true;
		}

		public void onInterstitialShown() {
			System.out.println(name + ": onInterstitialShown");
		}

		public void onInterstitialClicked() {
			System.out.println(name + ": onInterstitialClicked");
		}

		public void onInterstitialDismissed() {
			System.out.println(name + ": onInterstitialDismissed");
			done = true;
		}
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VastServer server = new VastServer();
		// Every URL in the served VAST points back at this server, so its tracking requests show
		// up in server.requests.
		server.serve("/vast.xml", server.inlineVast());
		try {
			// SmartClip: the link names a VAST file served on this machine.
			Map<String, String> extras = new HashMap<String, String>();
			extras.put("link", server.url("/vast.xml"));
			extras.put("skipButtonTime", "5");
			System.out.println("SmartClip: loadInterstitial " + extras);
			SmartClipInterstitialCustomEvent smartClip = new SmartClipInterstitialCustomEvent();
			PrintingListener smartClipListener = new PrintingListener("SmartClip");
			// No local extras are passed; the event is configured by the server extras alone.
			smartClip.loadInterstitial(activity, smartClipListener, new HashMap<String, Object>(), extras);
			// Waits for either outcome. idleUntil throws an AssertionError after ten seconds.
			VastServer.idleUntil(() -> smartClipListener.loaded || smartClipListener.done);
			if (smartClipListener.loaded) {
				System.out.println("SmartClip: showInterstitial");
				smartClip.showInterstitial();
				// Lets the posted show work attach its views before the decor view is searched.
				shadowOf(Looper.getMainLooper()).idle();
				// Robolectric has no media player: its video view is told that the video is ready
				// and, ten seconds later, that it has played to the end.
				OISlinearAdView video = find(activity.getWindow().getDecorView());
				ShadowVideoView shadowVideo = shadowOf(video);
				System.out.println("SmartClip: playing " + shadowVideo.getVideoPath());
				// Matches the end of the seek loop below.
				shadowVideo.setDuration(10000);
				shadowVideo.getOnPreparedListener().onPrepared(null);
				// Takes 41 seeks from 0 to 10000 in 250 ms steps, each followed by 250 ms of main
				// looper time.
				for (int position = 0; position <= 10000; position += 250) {
					video.seekTo(position);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
				}
				shadowVideo.getOnCompletionListener().onCompletion(null);
				// Tracking goes out over HTTP on another thread, so the test waits until the
				// server has recorded it.
				VastServer.idleUntil(() -> server.requests.contains("/track/complete"));
			}
			System.out.println("SmartClip: requests served " + server.requests);

			// SmartAd on the Smart AdServer stand-in, which has no ad to give.
			Map<String, String> smartExtras = new HashMap<String, String>();
			smartExtras.put("siteid", "1");
			smartExtras.put("pageid", "2");
			smartExtras.put("formatid", "3");
			System.out.println("SmartAd: loadInterstitial " + smartExtras);
			SmartAdInterstitialCustomEvent smartAd = new SmartAdInterstitialCustomEvent();
			PrintingListener smartAdListener = new PrintingListener("SmartAd");
			smartAd.loadInterstitial(activity, smartAdListener, new HashMap<String, Object>(), smartExtras);
			VastServer.idleUntil(() -> smartAdListener.loaded || smartAdListener.done);
			// This server has no ad to give, so failure leaves loaded false and showInterstitial
			// is skipped.
			if (smartAdListener.loaded) {
				System.out.println("SmartAd: showInterstitial");
				smartAd.showInterstitial();
			}
		} finally {
			// Runs even when a wait throws, so the server is always stopped.
			server.stop();
		}
	}

	/**
	 * Depth-first search. It returns the first match, or null when no such view is attached.
	 */
	private static OISlinearAdView find(View view) {
		if (view instanceof OISlinearAdView) {
			return (OISlinearAdView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				OISlinearAdView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
