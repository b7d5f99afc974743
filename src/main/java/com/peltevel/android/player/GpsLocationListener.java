/*
 * Handles GPS location fixes. On the first fix it unregisters itself from
 * DeviceInfo.locationManager, then stores latitude and longitude as text in DeviceInfo.values. It
 * replaces any value already there, so a GPS fix takes priority over a network fix.
 */
package com.peltevel.android.player;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.peltevel.android.net.Logger;

import java.util.Locale;

class GpsLocationListener implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
		DeviceInfo.locationManager.removeUpdates(DeviceInfo.gpsListener);
		try {
			// Locale.US keeps a dot as the decimal separator; for example, 52.5200066 becomes
			// "52.520007".
			DeviceInfo.values
					.put("geoLat",
							String.format(Locale.US, "%.6f",
									new Double(location.getLatitude())));
		} catch (Exception e) {
			DeviceInfo.values.put("geoLat", "");
		}
		try {
			DeviceInfo.values
					.put("geoLong",
							String.format(Locale.US, "%.6f",
									new Double(location.getLongitude())));
		} catch (Exception e) {
			DeviceInfo.values.put("geoLong", "");
		}
		Logger.debug("gpsLocationListener "
				+ String.format("%9.6f", new Double(location.getLatitude()))
				+ " "
				+ String.format("%9.6f", new Double(location.getLongitude())));
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
