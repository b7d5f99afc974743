/*
 * Singleton that owns the bottom bar and the two side menu panels, built on ButtonManagerBase.
 * initialize creates the bottom bar and registers for room events. The left and right panels are
 * built lazily, the first time each is selected, and release drops them and unregisters. Level and
 * points changes reset every button; refresh, joining a room and leaving one release the current
 * selection; an incoming invitation cancels the running task.
 */
package com.garretia.assopro.controller;

import com.garretia.assopro.ui.APMenuLeftPanel;
import com.garretia.assopro.ui.APMenuRightPanel;
import com.garretia.assopro.ui.APBottomBarPanel;
import com.garretia.assopro.rules.RulesListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.garretia.cardgames.manager.RoomEventListener;
import com.garretia.cardgames.menu.Refreshable;
import com.garretia.cardgames.menuright.LevelMenuListener;

public class MenuManager extends ButtonManagerBase implements RulesListener, Refreshable, LevelMenuListener, RoomEventListener
{
	private static MenuManager instance = null;	

	public static MenuManager getInstance()
	{
		if(instance == null)
			instance = new MenuManager();
		
		return instance;
	}	
	
	@Override
	public void initialize(final GameContext helper)
	{
		super.initialize(helper);
		
		// The bottom bar is rebuilt on each initialize, while the side panels wait until they are
		// first selected.
		buttonState = new APBottomBarPanel(getHelper());
		MultiplayerManager.getInstance().addRoomListener(this);
	}
	
	/**
	 * Undoes initialize when the game scene goes: the room listener is removed, any open popup is
	 * closed and the panels are dropped, so the next initialize builds them again.
	 */
	public void release()
	{
		MultiplayerManager.getInstance().removeRoomListener(this);
		cancelTaskIfRunning();
		primaryAction = null;
		secondaryAction = null;
	}
	
	@Override
	public void selectPrimary() 
	{
		// Built on first selection rather than in initialize, and built again after release has
		// nulled it.
		if(primaryAction == null)
		{
			primaryAction = new APMenuLeftPanel(getHelper(), this);
		}
		
		super.selectPrimary();
	}
	
	@Override
	public void selectSecondary() 
	{
		if(secondaryAction == null)
		{
			secondaryAction = new APMenuRightPanel(getHelper(), this);
		}
		
		super.selectSecondary();
	}

	@Override
	public void onLevelChanged(int level) 
	{
		resetAll();
	}
	
	/**
	 * Hint toggles leave the buttons as they are, unlike level and points changes.
	 */
	@Override
	public void onHintToggled(boolean enabled) 
	{
		//do nothing
	}
	
	@Override
	public void onPointsChanged(int target, int variant) 
	{
		resetAll();
	}

	@Override
	public void refresh() 
	{
		releaseSelection();
	}

	@Override
	public void onRoomJoined() 
	{
		releaseSelection();
	}
	
	@Override
	public void onRoomFailed() 
	{
		//do nothing
	}
	
	@Override
	public void onRoomLeft()
	{
		releaseSelection();
	}
	
	@Override
	public void onRoomDisconnected() 
	{
		//do nothing
	}

	@Override
	public void onInvitationReceived(String inviterName) 
	{
		// An incoming invitation cancels whatever menu task is running.
		cancelTask();
	}

	@Override
	public void onRoomConnected() 
	{
		//do nothing
	}
}
