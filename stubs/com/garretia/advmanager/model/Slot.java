// Stand-in for com.garretia.advmanager.model.Slot (the maker's ad library, not served here):
// an ad slot of the app, of which the project names only the slot types.
package com.garretia.advmanager.model;

public class Slot {

	public enum SlotType {
		INTERSTITIAL_LOADING,
		BANNER_OFFLINE
	}
}
