// Stand-in for com.garretia.advmanager.model.AdvNetworkConfig (the maker's ad library, not served
// here): the ids of one ad network placement; the Smart AdServer adapter keeps site id, page id and
// format id in it.
package com.garretia.advmanager.model;

public class AdvNetworkConfig {
	private final Integer slotId;
	private final String adUnitId;
	private final Integer priority;

	public AdvNetworkConfig(Integer slotId, String adUnitId, Integer priority) {
		this.slotId = slotId;
		this.adUnitId = adUnitId;
		this.priority = priority;
	}

	public int getSlotId() {
		return slotId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public int getPriority() {
		return priority;
	}
}
