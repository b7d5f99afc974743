/*
 * Puts the wrapped player into the idle play state with a preroll slot type in one call.
 */
package com.peltevel.android.linear;

import com.peltevel.android.player.AdPlayer;

public class PlaybackStateSetter {
	private AdPlayer host;
	
	public PlaybackStateSetter(AdPlayer player) {
		host = player;
	}
	
	public void setIdleAndPreroll() {
		host.setPlayState("idle");
		host.setSlotType("preroll");
	}
}
