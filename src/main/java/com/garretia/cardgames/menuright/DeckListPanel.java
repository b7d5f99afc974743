package com.garretia.cardgames.menuright;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.AbstractPagedPanel;
import com.garretia.cardgames.manager.CGDeckManager;
import com.garretia.cardgames.manager.RemoteConfigManager;
import com.garretia.cardgames.manager.RemoteConfigListener;
import com.garretia.cardgames.session.DeckItemPanel;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of decks, filled once the remote configuration reports back through onDecksLoaded.
 */
public class DeckListPanel extends AbstractPagedPanel implements RemoteConfigListener
{
	public DeckListPanel(Entity parent, float pPX, float pPY, float pWidth,	float pHeight) 
	{
		super(parent, pPX, pPY, pWidth, pHeight);
	}
	
	@Override
	public void onMoreAppsLoaded(List itemList) 
	{
		
	}

	@Override
	public void refreshContent() 
	{
		// The listener and the delayed load are set up only until the list has been filled once,
		// since onDecksLoaded sets active.
		if(!active)
		{
			RemoteConfigManager.getInstance().addListener(this);
			// trigger the deck loading after a short delay
			CGMainActivity.getInstance().getEngine().registerUpdateHandler(new TimerHandler(0.5f, new DeckRefreshCallback(this)));
		}
		// The selected deck index is applied on every refresh, even while the list is still empty.
		currentIndex = CGDeckManager.getInstance().getSelectedIndex();
	}
	
	@Override
	public void release() 
	{
		RemoteConfigManager.getInstance().removeListener(this);
		super.release();
	}

	@Override
	public void onConfigLoaded() 
	{
		
	}

	@Override
	public void onThemesLoaded() 
	{
		
	}

	/**
	 * Fires when the remote configuration has loaded; it rebuilds the pages from the deck array
	 * and stops listening.
	 */
	@Override
	public void onDecksLoaded() 
	{
		RemoteConfigManager.getInstance().removeListener(this);
		// one pager item per deck entry; entries that fail to parse are skipped
		ArrayList pagerItems = new ArrayList();
		JSONArray array = CGDeckManager.getInstance().getDeckArray();
		for (int i = 0; i < array.length(); i++) 
		{
			JSONObject deckInfoObject = null;
			try 
			{
				deckInfoObject = array.getJSONObject(i);
				// Item i keeps the array index, so indices in the list match deck indices even
				// when some entries are skipped.
				DeckItemPanel deckPanelItem = new DeckItemPanel(i, CGDeckManager.getInstance().getDeckName(i),deckInfoObject.getString(CGDeckManager.deckCopyrightKey));
				pagerItems.add(deckPanelItem);
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		setItems(pagerItems);
		active = true;
	}
}
