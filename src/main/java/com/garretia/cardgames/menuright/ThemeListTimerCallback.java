/*
 * One-shot timer callback. It unregisters its own TimerHandler so it fires only once, then asks
 * RemoteConfigManager to load the themes, which ThemeListMenu waits for.
 */
package com.garretia.cardgames.menuright;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.manager.RemoteConfigManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class ThemeListTimerCallback implements ITimerCallback {
		
	final ThemeListMenu menu;
	
	ThemeListTimerCallback(ThemeListMenu themeListMenu) {
		this.menu = themeListMenu;
	}

	@Override
	public void onTimePassed(TimerHandler timerHandler) {
		CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(timerHandler);
		RemoteConfigManager.getInstance().loadThemes();
	}

}
