/*
 * Fills a paged panel with one item for each theme in the theme manager's JSON array. While the
 * panel is not active, refreshContent subscribes to remote-config events and starts a half-second
 * timer whose callback asks for the themes. When onThemesLoaded fires, the panel unsubscribes,
 * builds the items, hands them to setItems and marks itself active, so later refreshes only resync
 * the current index. release also unsubscribes before the base panel releases.
 */
package com.garretia.cardgames.menuright;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.AbstractPagedPanel;
import com.garretia.cardgames.manager.CGThemeManager;
import com.garretia.cardgames.manager.RemoteConfigManager;
import com.garretia.cardgames.manager.RemoteConfigListener;
import com.garretia.cardgames.session.ThemeItem;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of themes, filled from CGThemeManager once onThemesLoaded reports that themes have loaded.
 */
public class ThemeListMenu extends AbstractPagedPanel implements RemoteConfigListener {
	
	public ThemeListMenu(Entity parent, float x, float y, float width, float height) {
		super(parent, x, y, width, height);
	}
	
	@Override
	public void refreshContent() {
		// Until the list has been filled, request the themes after a short delay
		if (!active) {
			RemoteConfigManager.getInstance().addListener(this);
			CGMainActivity.getInstance().getEngine().registerUpdateHandler(new TimerHandler(0.5f,new ThemeListTimerCallback(this)));
		}
		// Runs on every refresh, active or not, so the panel's index follows the theme manager's
		// current selection.
		currentIndex = CGThemeManager.getInstance().getSelectedIndex();
	}
	
	@Override
	public void release() {
		RemoteConfigManager.getInstance().removeListener(this);
		super.release();
	}

	@Override
	public void onMoreAppsLoaded(List items) {
		
	}

	@Override
	public void onDecksLoaded() {}

	@Override
	public void onThemesLoaded() {
		// Unsubscribing first means later theme loads do not rebuild the list.
		RemoteConfigManager.getInstance().removeListener(this);
		List<ThemeItem> itemList = new ArrayList<ThemeItem>();
		JSONArray themes = CGThemeManager.getInstance().getThemeArray();
		for (int i=0;i<themes.length();i++) {
			ThemeItem item = null;
			try {
				JSONObject obj = themes.getJSONObject(i);
				item = new ThemeItem(i, CGThemeManager.getInstance().getThemeName(i), obj.getString(CGThemeManager.THEME_COPYRIGHT_KEY));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (item != null) {
				itemList.add(item);
			}
		}
		setItems(itemList);
		// Set only after the items are in place, so any refresh before that schedules the load
		// again.
		active = true;
	}

	@Override
	public void onConfigLoaded() {}

}
