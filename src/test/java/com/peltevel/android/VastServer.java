package com.peltevel.android;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * A local HTTP server on 127.0.0.1 (random port) for the ad tests: serves VAST documents under
 * their paths, answers every /track/ request with an empty 200 and records the path of every
 * request it gets. Anything else is a 404.
 */
public class VastServer {
	private final HttpServer server;
	private final Map<String, String> documents = new ConcurrentHashMap<String, String>();
	/** Paths of the requests received, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	/** The query of the last request to each path that had one. */
	public final Map<String, String> queries = new ConcurrentHashMap<String, String>();

	public VastServer() throws IOException {
		// Port 0 lets the system pick a free port, and backlog 0 takes the default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// One context at "/" receives every path.
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// The query is stored before the path is added, so a waiter that sees the path already
			// finds its query.
			if (exchange.getRequestURI().getRawQuery() != null) {
				queries.put(path, exchange.getRequestURI().getRawQuery());
			}
			requests.add(path);
			String document = documents.get(path);
			byte[] body = document == null ? new byte[0] : document.getBytes(StandardCharsets.UTF_8);
			int status = document != null || path.startsWith("/track/") ? 200 : 404;
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			// A length of -1 sends no body. A length of 0 would mean a chunked body of unknown
			// length.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			// Closing the body stream ends the exchange.
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public String url(String path) {
		// The port is known only once the server exists, so every URL, those inside the documents
		// included, must be built here.
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void serve(String path, String document) {
		// Serving the same path again replaces its document.
		documents.put(path, document);
	}

	public void stop() {
		// A delay of 0 stops at once, without waiting for open exchanges.
		server.stop(0);
	}

	/**
	 * A VAST 2 inline ad with one linear mp4 creative, its tracking events, a click-through and a
	 * VAST 3 style duration of 10.5 s. The impression URL carries the advertising id and OS macros.
	 */
	public String inlineVast() {
		StringBuilder tracking = new StringBuilder();
		// Every tracker points under /track/, so each is answered 200 and recorded.
		for (String event : new String[] {"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
			tracking.append("<Tracking event=\"").append(event).append("\">").append(url("/track/" + event)).append("</Tracking>");
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<VAST version=\"2.0\"><Ad id=\"inline\"><InLine>"
				+ "<AdSystem>local</AdSystem><AdTitle>Linear test ad</AdTitle>"
				+ "<Impression><![CDATA[" + url("/track/impression") + "?aid=[scdid]&os=%os%]]></Impression>"
				+ "<Creatives><Creative><Linear>"
				+ "<Duration>00:00:10.500</Duration>"
				+ "<TrackingEvents>" + tracking + "</TrackingEvents>"
				+ "<VideoClicks><ClickThrough>" + url("/landing") + "</ClickThrough>"
				+ "<ClickTracking>" + url("/track/click") + "</ClickTracking></VideoClicks>"
				+ "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
				+ url("/media/ad.mp4") + "</MediaFile></MediaFiles>"
				+ "</Linear></Creative></Creatives>"
				+ "</InLine></Ad></VAST>";
	}

	/**
	 * A VAST 2 wrapper that points at the given path and adds its own impression tracker.
	 */
	public String wrapperVast(String adTagPath) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<VAST version=\"2.0\"><Ad id=\"wrapper\"><Wrapper>"
				+ "<AdSystem>local</AdSystem>"
				+ "<VASTAdTagURI>" + url(adTagPath) + "</VASTAdTagURI>"
				+ "<Impression>" + url("/track/wrapper-impression") + "</Impression>"
				+ "</Wrapper></Ad></VAST>";
	}

	/**
	 * Runs the main looper until the condition holds, giving the ad SDK's background fetches real
	 * time to finish; fails after ten seconds.
	 */
	public static void idleUntil(java.util.function.BooleanSupplier condition) {
		// Uses a wall-clock deadline, not looper time, because the fetches run on real threads.
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			// idle runs only tasks already due; the 10 ms sleep gives background threads time to
			// post theirs.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
