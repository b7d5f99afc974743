/*
 * Expands placeholder macros in tracking URLs with the current time and with device, app and
 * advertising-ID values. It then percent-encodes characters outside the URL-safe set. It can also
 * fetch the result in the background through HttpGetTask and report to the listener set here. Each
 * macro is recognised in three spellings: [name], %5Bname%5D and %name%.
 */
package com.peltevel.android.net;

import android.net.Uri;

import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.player.DeviceInfo;

import java.net.URLEncoder;

public class UrlMacros {
	UrlListener listener;

	public static String encodeUrl(String url) {

		StringBuilder convertedValue = new StringBuilder();

		char[] chars = url.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];

			// Keeps ASCII letters and digits, reserved and unreserved URL punctuation and '%' as
			// they are, so existing escapes survive. Every other character goes through Uri.encode
			// on its own; a space, for example, becomes "%20".
			if (c >= 0x30 && c <= 0x39 || c >= 0x61 && c <= 0x7A // "0 - 9 a - z A - Z"
					|| c >= 0x41 && c <= 0x5A
					|| "-._~:/?#[]@!$&'()*+,;=".indexOf(c) != -1 || c == '%') {
				convertedValue.append(c);
			} else {
				convertedValue.append(Uri.encode(Character.toString(c)));
			}
		}

		return convertedValue.toString();

	}

	/**
	 * Time macros are replaced in every case, while each device macro is replaced only when one of
	 * its spellings is found after the first character. The whole string is encoded last.
	 */
	public static String replaceMacros(String url) {

		// One millisecond timestamp fills all four time macros, so they share a value within a
		// URL. "%%" is collapsed to "%" first, so "%%timestamp%%" becomes "%timestamp%" and then
		// the time.
		String timeStamp = String.valueOf(System.currentTimeMillis());

		// timestamp, cachebuster, random, randnum
		url = url.replaceAll("%%", "%")
                .replaceAll("\\[timestamp\\]", timeStamp)
                .replaceAll("\\[cachebuster\\]", timeStamp)
                .replaceAll("\\[random\\]", timeStamp)
                .replaceAll("\\[randnum\\]", timeStamp)
                .replaceAll("%5Btimestamp%5D", timeStamp)
                .replaceAll("%5Bcachebuster%5D", timeStamp)
                .replaceAll("%5Brandom%5D", timeStamp)
                .replaceAll("%5Brandnum%5D", timeStamp)
                .replaceAll("%timestamp%", timeStamp)
                .replaceAll("%cachebuster%", timeStamp)
                .replaceAll("%random%", timeStamp)
                .replaceAll("%randnum%", timeStamp);

		// A match at index 0 does not count, so a macro that appears only at the very start stays
		// unexpanded. This rule holds for each device macro below.
		if (url.indexOf("%5Bos%5D") > 0 || url.indexOf("[os]") > 0 || url.indexOf("%os%") > 0) {
			// URLEncoder uses form encoding, so a space in a value is inserted as '+'.
			String platform = URLEncoder.encode(DeviceInfo.getPlatform());
			url = url.replaceAll("\\[os\\]", platform).replaceAll("%5Bos%5D", platform)
					.replaceAll("%os%", platform);
		}

		if (url.indexOf("%5Bos_version%5D") > 0 || url.indexOf("[os_version]") > 0 || url.indexOf("%os_version%") > 0) {
			String osVersion = URLEncoder.encode(DeviceInfo.getOsVersion());
			url = url.replaceAll("\\[os_version\\]", osVersion).replaceAll("%5Bos_version%5D", osVersion)
					.replaceAll("%os_version%", osVersion);
		}

        if (url.indexOf("%5Bscreen_res%5D") > 0 || url.indexOf("[screen_res]") > 0 || url.indexOf("%screen_res%") > 0) {
            String screenSize = URLEncoder.encode(DeviceInfo.getScreenSize());
            url = url.replaceAll("\\[screen_res\\]", screenSize).replaceAll("%5Bscreen_res%5D", screenSize)
                    .replaceAll("%screen_res%", screenSize);
        }

		if (url.indexOf("%5Bcarrier%5D") > 0 || url.indexOf("[carrier]") > 0 || url.indexOf("%carrier%") > 0) {
			String carrier = URLEncoder.encode(DeviceInfo.getCarrier());
			url = url.replaceAll("\\[carrier\\]", carrier).replaceAll("%5Bcarrier%5D", carrier)
					.replaceAll("%carrier%", carrier);
		}

		if (url.indexOf("%5Bconnection_type%5D") > 0 || url.indexOf("[connection_type]") > 0 || url.indexOf("%connection_type%") > 0) {
			String connectionType = URLEncoder.encode(DeviceInfo.getConnectionType());
			url = url.replaceAll("\\[connection_type\\]", connectionType).replaceAll("%5Bconnection_type%5D", connectionType)
					.replaceAll("%connection_type%", connectionType);
		}

		if (url.indexOf("%5Borientation%5D") > 0 || url.indexOf("[orientation]") > 0 || url.indexOf("%orientation%") > 0) {
			String orientation = URLEncoder.encode(DeviceInfo.getOrientation());
			url = url.replaceAll("\\[orientation\\]", orientation).replaceAll("%5Borientation%5D", orientation)
					.replaceAll("%orientation%", orientation);
		}

		if (url.indexOf("%5Bsdk_version%5D") > 0 || url.indexOf("[sdk_version]") > 0 || url.indexOf("%sdk_version%") > 0) {
			// The same version constant appears in the User-Agent header that HttpGetTask sends.
			String sdkVersion = URLEncoder.encode("1.13.1");
			url = url.replaceAll("\\[sdk_version\\]", sdkVersion).replaceAll("%5Bsdk_version%5D", sdkVersion)
					.replaceAll("%sdk_version%", sdkVersion);
		}

		if (url.indexOf("%5Bapp_name%5D") > 0 || url.indexOf("[app_name]") > 0 || url.indexOf("%app_name%") > 0) {
			String appName = URLEncoder.encode(DeviceInfo.getAppName());
			url = url.replaceAll("\\[app_name\\]", appName).replaceAll("%5Bapp_name%5D", appName)
					.replaceAll("%app_name%", appName);
		}
        if (url.indexOf("%5Bgeo_lat%5D") > 0 || url.indexOf("[geo_lat]") > 0 || url.indexOf("%geo_lat%") > 0) {
            String loc = URLEncoder.encode(DeviceInfo.getGeoLat());
            url = url.replaceAll("\\[geo_lat\\]", loc).replaceAll("%5Bgeo_lat%5D", loc)
                    .replaceAll("%geo_lat%", loc);
        }
        if (url.indexOf("%5Bgeo_long%5D") > 0 || url.indexOf("[geo_long]") > 0 || url.indexOf("%geo_long%") > 0) {
            String loc = URLEncoder.encode(DeviceInfo.getGeoLong());
            url = url.replaceAll("\\[geo_long\\]", loc).replaceAll("%5Bgeo_long%5D", loc)
                    .replaceAll("%geo_long%", loc);
        }

		// Any spelling of either scdid or scdidltd causes both to be filled.
		if (url.indexOf("%5Bscdid%5D") > 0 || url.indexOf("[scdid]") > 0 || url.indexOf("%scdid%") > 0
				|| url.indexOf("%5Bscdidltd%5D") > 0 || url.indexOf("[scdidltd]") > 0 || url.indexOf("%scdidltd%") > 0) {

			// Until the advertising id is known (or without Play services) the id is sent empty
			// and tracking counts as limited.
			String adid = "";
			// When the URL contains "honorLimitedAdTracking", the id is sent only if ad tracking
			// is not limited; otherwise any known id is sent.
			if (AdPlayer.getAdInfo() != null && url.indexOf("honorLimitedAdTracking") > 0) {
				if (!AdPlayer.getAdInfo().isLimitAdTracking()) {
					adid = AdPlayer.getAdInfo().getId();
				}
			} else if (AdPlayer.getAdInfo() != null) {
				adid = AdPlayer.getAdInfo().getId();
			}

			String limited = "true";
			if (AdPlayer.getAdInfo() != null && !AdPlayer.getAdInfo().isLimitAdTracking()) {
				limited = "false";
			}

			url = url.replaceAll("\\[scdidltd\\]", limited).replaceAll("%5Bscdidltd%5D", limited)
					.replaceAll("%scdidltd%", limited).replaceAll("\\[scdid\\]", adid).replaceAll("%5Bscdid%5D", adid)
					.replaceAll("%scdid%", adid);

		}

		// Runs last, over the template and the substituted values alike, and keeps the '%' escapes
		// they already contain.
		url = encodeUrl(url);

		return url;
	}

	/**
	 * Returns at once. The listener is read only when the result arrives, so it must be set by
	 * then.
	 */
	public void fetch(String url) {
		HttpGetTask httpTask = new HttpGetTask(this);
		// HttpGetTask expands macros again on each request it sends, this one included.
		httpTask.execute(replaceMacros(url));
	}

	public void setListener(UrlListener listener) {
		this.listener = listener;
	}

}
