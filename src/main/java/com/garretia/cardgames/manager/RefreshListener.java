package com.garretia.cardgames.manager;

/**
 * The listener interface for receiving refresh events. The class that is
 * interested in processing a refresh event implements this interface, and the
 * object created with that class is registered with a component using the
 * component's <code>addRefreshListener</code> method. When the refresh event
 * occurs, that object's appropriate method is invoked.
 */

public interface RefreshListener {

	/**
	 * On refresh.
	 */
	void onRefresh();

}
