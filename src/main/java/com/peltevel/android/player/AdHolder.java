package com.peltevel.android.player;

/**
 * Holds a reference to an ad player.
 */
public class AdHolder {

	/**
	 * Kept only as a reference; nothing here reads it.
	 */
	private AdPlayer player;

	public AdHolder(AdPlayer ad) {
		player = ad;
	}
}
