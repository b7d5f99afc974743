/*
 * When the delay set in InfoListLoader.refreshContent passes, this callback unregisters its own
 * timer handler from the engine. It then asks RemoteConfigManager to load the app list, and
 * registered listeners receive the result.
 */
package com.garretia.cardgames.menu;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.manager.RemoteConfigManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class InfoLoadTimerCallback implements ITimerCallback
{
    final InfoListLoader owner;
    InfoLoadTimerCallback(InfoListLoader owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onTimePassed(TimerHandler pTimerHandler)
    {
        CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(pTimerHandler);
        RemoteConfigManager.getInstance().loadMoreApps();
    }
}
