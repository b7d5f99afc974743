/*
 * Collects device facts through static methods that read one static Context, which the constructor
 * sets, so an instance must be created before those getters are used. getAdvertisingId is the
 * exception and takes its own Context. App name, OS version and carrier are looked up once and
 * cached in the shared values map. Screen size, connection type and orientation are read fresh on
 * each call. The two location listeners write geoLat and geoLong into the same map, which the geo
 * getters read.
 */
package com.peltevel.android.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.util.HashMap;

/**
 * Retrieves device information through static getters.
 * 
 */
public class DeviceInfo {

	/**
	 * Overwrites the static context for every later call, so the most recently created instance
	 * wins.
	 */
	public DeviceInfo(Context applicationContext) {
		context = applicationContext;
	}

	private static Context context;
	static LocationManager locationManager;
	/**
	 * Raw static map shared with GpsLocationListener and NetworkLocationListener; its keys are
	 * appName, osVersion, carrier, geoLat and geoLong.
	 */
	static HashMap values = new HashMap();
	static final LocationListener networkListener = new NetworkLocationListener();
	static final LocationListener gpsListener = new GpsLocationListener();

	public static String getAppName() {
		if (values.get("appName") == null) {
			try {
				values.put(
						"appName",
						(String) context.getApplicationInfo().loadLabel(
								context.getPackageManager()));
			} catch (Exception e) {
				// Any failure, including a context not yet set, caches "" so later calls return ""
				// without retrying.
				values.put("appName", "");
			}
		}
		return (String) values.get("appName");
	}

	public static String getPlatform() {
		return "Android";
	}

	public static String getOsVersion() {
		if (values.get("osVersion") == null) {
			values.put("osVersion", Build.VERSION.RELEASE);
		}
		return (String) values.get("osVersion");
	}

	public static String getScreenSize() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		// For example, a 1080 by 1920 display gives "1080x1920".
		return String.valueOf(w) + "x" + String.valueOf(h);
	}

	public static String getCarrier() {
		if (values.get("carrier") == null) {
			String carrier = "";
			TelephonyManager tMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tMgr.getNetworkOperatorName().length() > 0) {
				carrier = tMgr.getNetworkOperatorName();
			}
			// Cached even when empty, so a carrier that appears later is not picked up.
			values.put("carrier", carrier);
		}
		return (String) values.get("carrier");
	}

	public static String getConnectionType() {
		String type = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A device without a mobile (or Wi-Fi) radio has no network info for it.
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
			// Mobile is tested first, so a device with both links up reports "Mobile"; if neither
			// is up, or any exception occurs, the result stays "".
			if (mobile == NetworkInfo.State.CONNECTED
					|| mobile == NetworkInfo.State.CONNECTING) {
				type = "Mobile";
			} else if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING) {
				type = "WiFi";
			}
		} catch (Exception e) {
		}
		return type;
	}

	public static String getOrientation() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rotation = display.getOrientation();
		String type;
		// Rotation is relative to the device's natural orientation, so ROTATION_0 and ROTATION_180
		// report "portrait" whatever the screen's actual aspect.
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
			type = "portrait";
		} else if (rotation == Surface.ROTATION_90
				|| rotation == Surface.ROTATION_270) {
			type = "landscape";
		} else {
			type = "";
		}
		return type;
	}

	public static String getGeoLat() {
		// Returns "0" until a location listener has stored a value; a listener can also store "",
		// which is returned as is.
		return values.get("geoLat") == null ? "0" : (String) values
				.get("geoLat");
	}

	public static String getGeoLong() {
		return values.get("geoLong") == null ? "0" : (String) values
				.get("geoLong");
	}

	/**
	 * Uses the context parameter, not the static field, so this works without a DeviceInfo
	 * instance; calls on the main thread fail before any binding.
	 */
	public static AdvertisingId getAdvertisingId(Context context)
			throws Exception {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException(
					"Cannot be called from the main thread");
		}
		try {
			PackageManager pm = context.getPackageManager();
			// Throws PackageManager.NameNotFoundException when the Play Store package is absent,
			// and that exception is passed on to the caller.
			pm.getPackageInfo("com.android.vending", 0);
		} catch (Exception e) {
			throw e;
		}

		AdvertisingConnection connection = new AdvertisingConnection();
		Intent intent = new Intent(
				"com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		try {
			if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
				AdvertisingInterface adInterface = new AdvertisingInterface(
						connection.getBinder());
				return new AdvertisingId(adInterface.getId(),
						adInterface.isLimitAdTracking(true));
			}
		} catch (Exception exception) {
			throw exception;
		} finally {
			// Runs on every path once bindService was tried, including when it returned false.
			context.unbindService(connection);
		}
		// Reached only when bindService returned false.
		throw new IOException("Google Play connection failed");
	}
}
