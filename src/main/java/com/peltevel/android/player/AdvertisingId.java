/*
 * Immutable pair of an advertising id and its limit-ad-tracking flag; the package-private
 * constructor means it is created within this package, as by DeviceInfo.getAdvertisingId.
 */
package com.peltevel.android.player;

/**
 * Advertising id together with the limit-ad-tracking flag.
 */
public final class AdvertisingId {
	private final String id;
	private final boolean limitAdTracking;

	AdvertisingId(String id, boolean limitAdTracking) {
		this.id = id;
		this.limitAdTracking = limitAdTracking;
	}

	public String getId() {
		return id;
	}

	public boolean isLimitAdTracking() {
		return limitAdTracking;
	}
}
