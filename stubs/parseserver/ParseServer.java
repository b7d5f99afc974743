/*
 * A local stand-in for the Parse backend (the hosted Parse REST server and its file host), which
 * can't be had here. Built on the JDK's com.sun.net.httpserver, it listens on 127.0.0.1 only.
 *
 * /parse/classes/<Class>: the query that the Parse Android SDK 1.13.1 sends for find and getFirst,
 * a POST whose JSON body is {"_method":"GET","where":"<JSON text>","order":"a,-b","limit":"1",...}
 * (the same parameters in a GET query string are also taken). The rows come from the data file
 * <Class>.json (a JSON array of objects with objectId, createdAt and updatedAt); a class without a
 * file has no rows. "where" takes equality and {"$ne":value}; "order" sorts ascending, or
 * descending with a leading "-"; then "skip" and "limit" (100 when not given). The answer is
 * {"results":[...]}.
 *
 * /files/: placeholders for the files that the rows lead to, made at request time: for each
 * Themes row themes/<themeID>.png, themes/<themeID>/wallpaper_<themeID>.png and
 * themes/<themeID>/music_<themeID>.mp3 (a copy of the bundled theme music); for each Decks row
 * decks/<deckID>.png and decks/<deckID>.zip (0.png and A1.png to D10.png at the row's width and
 * height); for each MoreApps_android row the path of its "image" URL. PNGs are of one colour.
 *
 * Start: java parseserver.ParseServer [port [dataDir]] from the project root (port also from
 * -Dparseserver.port, 18080 by default; data from stubs/parseserver/data). Tests call start/stop.
 */
package parseserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ParseServer
{
	public static final int DEFAULT_PORT = 18080;
	public static final String DATA_DIR = "stubs/parseserver/data";
	static final String THEME_PATH = "themes/";
	static final String DECK_PATH = "decks/";
	static final String MUSIC_SOURCE = "src/main/assets/theme/01/music_01.mp3";
	static final String[] SUITS = { "A", "B", "C", "D" };

	private static HttpServer server;
	private static File dataDir;

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("parseserver.port", DEFAULT_PORT);
		start(port, new File(args.length > 1 ? args[1] : DATA_DIR));
		System.out.println("Parse stand-in: http://127.0.0.1:" + port + "/parse/ and http://127.0.0.1:" + port + "/files/, data from " + dataDir);
	}

	public static void start(int port) throws IOException
	{
		start(port, new File(DATA_DIR));
	}

	public static synchronized void start(int port, File data) throws IOException
	{
		dataDir = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/parse/", ParseServer::answerQuery);
		server.createContext("/files/", ParseServer::serveFile);
		server.start();
	}

	public static synchronized void stop()
	{
		if (server != null)
		{
			server.stop(0);
			server = null;
		}
	}

	// QUERIES
	static void answerQuery(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath().substring("/parse/".length());
		JsonObject params = new JsonObject();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
		{
			for (String pair : query.split("&"))
			{
				String[] kv = pair.split("=", 2);
				params.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (body.trim().length() > 0)
		{
			for (java.util.Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
			{
				params.add(e.getKey(), e.getValue());
			}
		}
		String method = params.has("_method") ? params.get("_method").getAsString() : exchange.getRequestMethod();

		// Parse also serves single-object fetches (classes/<Class>/<id>) and writes; here they get
		// 404.
		if (!path.startsWith("classes/") || path.indexOf('/', "classes/".length()) >= 0 || !method.equals("GET"))
		{
			sendError(exchange, 404, 119, "only queries (GET classes/<Class>) are served: " + method + " " + path);
			return;
		}

		List<JsonObject> rows = new ArrayList<JsonObject>();
		try
		{
			JsonObject where = new JsonObject();
			if (params.has("where"))
			{
				JsonElement w = params.get("where");
				where = (w.isJsonPrimitive() ? JsonParser.parseString(w.getAsString()) : w).getAsJsonObject();
			}
			for (JsonElement row : readRows(path.substring("classes/".length())))
			{
				if (matches(row.getAsJsonObject(), where))
				{
					rows.add(row.getAsJsonObject());
				}
			}
		}
		catch (IllegalArgumentException e)
		{
			sendError(exchange, 400, 102, e.getMessage());
			return;
		}

		if (params.has("order"))
		{
			Comparator<JsonObject> order = null;
			for (String key : params.get("order").getAsString().split(","))
			{
				final String field = key.startsWith("-") ? key.substring(1) : key;
				Comparator<JsonObject> c = (a, b) -> compare(a.get(field), b.get(field));
				c = key.startsWith("-") ? c.reversed() : c;
				order = order == null ? c : order.thenComparing(c);
			}
			rows.sort(order);
		}

		int skip = params.has("skip") ? params.get("skip").getAsInt() : 0;
		int limit = params.has("limit") ? params.get("limit").getAsInt() : 100;
		JsonArray results = new JsonArray();
		for (int i = skip; i < rows.size() && i < skip + limit; i++)
		{
			results.add(rows.get(i));
		}
		// keys, include and count are ignored here; Parse would trim fields, expand pointers and
		// add a count.
		JsonObject answer = new JsonObject();
		answer.add("results", results);
		send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	static JsonArray readRows(String className) throws IOException
	{
		File file = new File(dataDir, className + ".json");
		if (!file.exists())
		{
			return new JsonArray();
		}
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
	}

	static boolean matches(JsonObject row, JsonObject where)
	{
		for (java.util.Map.Entry<String, JsonElement> e : where.entrySet())
		{
			JsonElement value = row.get(e.getKey());
			JsonElement condition = e.getValue();
			if (condition.isJsonObject() && condition.getAsJsonObject().keySet().stream().anyMatch(k -> k.startsWith("$")))
			{
				for (java.util.Map.Entry<String, JsonElement> op : condition.getAsJsonObject().entrySet())
				{
					// Only $ne is taken here; other Parse operators such as $lt, $in or $exists
					// give error 102.
					if (!op.getKey().equals("$ne"))
					{
						throw new IllegalArgumentException("unsupported query operator " + op.getKey());
					}
					if (op.getValue().equals(value))
					{
						return false;
					}
				}
			}
			else if (!condition.equals(value))
			{
				// Exact JSON equality only; Parse also matches an array field that contains the
				// value.
				return false;
			}
		}
		return true;
	}

	// A missing value sorts first; numbers by value, anything else by its text.
	static int compare(JsonElement a, JsonElement b)
	{
		if (a == null || b == null)
		{
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		}
		if (a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber())
		{
			return Double.compare(a.getAsDouble(), b.getAsDouble());
		}
		return (a.isJsonPrimitive() ? a.getAsString() : a.toString()).compareTo(b.isJsonPrimitive() ? b.getAsString() : b.toString());
	}

	// FILES
	static void serveFile(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath().substring("/files/".length());

		for (JsonElement row : readRows("Themes"))
		{
			String id = row.getAsJsonObject().get("themeID").getAsString();
			if (path.equals(THEME_PATH + id + ".png"))
			{
				send(exchange, 200, "image/png", png(200, 200, colour(id)));
				return;
			}
			if (path.equals(THEME_PATH + id + "/wallpaper_" + id + ".png"))
			{
				send(exchange, 200, "image/png", png(1020, 700, colour(id)));
				return;
			}
			if (path.equals(THEME_PATH + id + "/music_" + id + ".mp3") && new File(MUSIC_SOURCE).exists())
			{
				send(exchange, 200, "audio/mpeg", Files.readAllBytes(new File(MUSIC_SOURCE).toPath()));
				return;
			}
		}

		for (JsonElement row : readRows("Decks"))
		{
			JsonObject deck = row.getAsJsonObject();
			String id = deck.get("deckID").getAsString();
			if (path.equals(DECK_PATH + id + ".png"))
			{
				send(exchange, 200, "image/png", png(200, 200, colour(id)));
				return;
			}
			if (path.equals(DECK_PATH + id + ".zip"))
			{
				send(exchange, 200, "application/zip", deckZip(deck.get("width").getAsInt(), deck.get("height").getAsInt(), colour(id)));
				return;
			}
		}

		for (JsonElement row : readRows("MoreApps_android"))
		{
			String image = row.getAsJsonObject().get("image").getAsString();
			if (URI.create(image).getPath().equals("/files/" + path))
			{
				send(exchange, 200, "image/png", png(200, 200, colour(image)));
				return;
			}
		}

		send(exchange, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
	}

	// The back (0.png) is darker than the forty faces.
	static byte[] deckZip(int width, int height, int rgb) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("0.png"));
		zip.write(png(width, height, (rgb >> 1) & 0x7F7F7F));
		zip.closeEntry();
		for (String suit : SUITS)
		{
			for (int face = 1; face <= 10; face++)
			{
				zip.putNextEntry(new ZipEntry(suit + face + ".png"));
				zip.write(png(width, height, rgb));
				zip.closeEntry();
			}
		}
		zip.close();
		return bytes.toByteArray();
	}

	static byte[] png(int width, int height, int rgb) throws IOException
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[width * height];
		Arrays.fill(pixels, rgb);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	static int colour(String key)
	{
		return java.awt.Color.HSBtoRGB((key.hashCode() & 0xFF) / 255f, 0.6f, 0.8f) & 0xFFFFFF;
	}

	static void sendError(HttpExchange exchange, int status, int code, String message) throws IOException
	{
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("error", message);
		send(exchange, status, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
