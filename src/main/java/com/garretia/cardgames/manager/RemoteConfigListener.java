/*
 * Receives the results of the remote config loading, one callback per kind of data.
 */
package com.garretia.cardgames.manager;

import java.util.List;

public interface RemoteConfigListener {
    void onConfigLoaded();
    void onThemesLoaded();
    void onDecksLoaded();
    void onMoreAppsLoaded(List itemList);
}
