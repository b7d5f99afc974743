/*
 * Handles network-based location fixes. After the first fix it unregisters itself from
 * DeviceInfo.locationManager and fills geoLat and geoLong in DeviceInfo.values only where they are
 * still missing. It therefore never overwrites coordinates a GPS fix stored first, while a later
 * GPS fix does overwrite these.
 */
package com.peltevel.android.player;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.peltevel.android.net.Logger;

import java.util.Locale;

class NetworkLocationListener implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
		DeviceInfo.locationManager.removeUpdates(DeviceInfo.networkListener);
		// Each coordinate is checked on its own, so one can be filled here while the other keeps
		// an earlier value.
		if (DeviceInfo.values.get("geoLat") == null) {
			try {
				DeviceInfo.values.put(
						"geoLat",
						String.format(Locale.US, "%.6f",
								new Double(location.getLatitude())));
			} catch (Exception e) {
				DeviceInfo.values.put("geoLat", "");
			}
		}
		if (DeviceInfo.values.get("geoLong") == null) {
			try {
				DeviceInfo.values.put(
						"geoLong",
						String.format(Locale.US, "%.6f",
								new Double(location.getLongitude())));
			} catch (Exception e) {
				DeviceInfo.values.put("geoLong", "");
			}
		}
		Logger.debug("networkLocationListener "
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
