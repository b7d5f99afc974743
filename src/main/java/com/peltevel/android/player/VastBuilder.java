/*
 * Wraps a raw HTML or JavaScript ad in a minimal VAST 2.0 document with one nonlinear creative,
 * whose static resource holds the ad in a CDATA section. Both overloads first try to read the ad
 * from the "ad" field of a JSON object, and keep the input string unchanged when that parse fails.
 */
package com.peltevel.android.player;

import org.json.JSONException;
import org.json.JSONObject;

public class VastBuilder {

	public static String buildVast(String ad) {
		try {
			JSONObject json = new JSONObject(ad);
			ad = json.getString("ad");
		} catch (JSONException e) {
		}
		// In "<html>", the text "html>" sits at index 1, so it counts as HTML; an ad with none of
		// the three tag endings past index 0 is labelled application/x-javascript.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<VAST version=\"2.0\">\n"
				+ "<Ad id=\"VAST2\">\n"
				+ "<InLine>\n"
				+ "<Creatives>\n"
				+ "<Creative id=\"Creative\" sequence=\"1\">\n"
				+ "<NonLinearAds>\n"
				+ "<NonLinear id=\"1\" scalable=\"true\" maintainAspectRatio=\"false\" apiFramework=\"VPAID\">\n"
				+ "<StaticResource creativeType=\""
				+ (ad.indexOf("html>") > 0 || ad.indexOf("body>") > 0
						|| ad.indexOf("style>") > 0 ? "text/html"
						: "application/x-javascript")
				+ "\">\n"
				+ "<![CDATA["
				+ ad
				+ "]]></StaticResource>\n"
				+ "</NonLinear>\n"
				+ "</NonLinearAds>\n"
				+ "</Creative>\n"
				+ "</Creatives>"
				+ "</InLine>\n" + "</Ad>\n" + "</VAST>";
	}

	/**
	 * Builds the same document without apiFramework, adding width and height only when both are
	 * positive; 300 and 250 give width="300" height="250", while 0 for either leaves them out.
	 */
	public static String buildVast(String ad, int width, int height) {
		try {
			JSONObject json = new JSONObject(ad);
			ad = json.getString("ad");
		} catch (JSONException e) {
		}
		String mimeType = (ad.indexOf("html>") > 0 || ad.indexOf("body>") > 0
				|| ad.indexOf("style>") > 0 ? "text/html"
				: "application/x-javascript");
		String size = (width > 0 && height > 0 ? "width=\"" + width
				+ "\" height=\"" + height + "\"" : "");
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<VAST version=\"2.0\">\n"
				+ "<Ad id=\"VAST2\">\n"
				+ "<InLine>\n"
				+ "<Creatives>\n"
				+ "<Creative id=\"Creative\" sequence=\"1\">\n"
				+ "<NonLinearAds>\n"
				+ "<NonLinear id=\"1\" scalable=\"true\" "
				+ size
				+ " maintainAspectRatio=\"false\">\n"
				+ "<StaticResource creativeType=\""
				+ mimeType
				+ "\">\n"
				+ "<![CDATA["
				+ ad
				+ "]]></StaticResource>\n"
				+ "</NonLinear>\n"
				+ "</NonLinearAds>\n"
				+ "</Creative>\n"
				+ "</Creatives>"
				+ "</InLine>\n" + "</Ad>\n" + "</VAST>";
	}

}
