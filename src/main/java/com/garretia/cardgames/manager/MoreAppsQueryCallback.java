/*
 * Receives the result of a Parse query for other apps and hands the returned list, as given, to
 * the config manager's notifyMoreAppsLoaded.
 */
package com.garretia.cardgames.manager;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class MoreAppsQueryCallback implements FindCallback<ParseObject> {
    final RemoteConfigManager configManager;

    MoreAppsQueryCallback(RemoteConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void done(List<ParseObject> list, ParseException e) {
        this.configManager.notifyMoreAppsLoaded(list);
    }
}
