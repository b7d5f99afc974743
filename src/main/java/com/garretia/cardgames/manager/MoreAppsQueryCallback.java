package com.garretia.cardgames.manager;

import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class MoreAppsQueryCallback implements FindCallback {
    final RemoteConfigManager configManager;

    MoreAppsQueryCallback(RemoteConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void done(Object arg0, Throwable arg1) {
        done((List) arg0, (ParseException) arg1);
    }

    @Override
    public void done(List list, ParseException e) {
        this.configManager.notifyMoreAppsLoaded(list);
    }
}
