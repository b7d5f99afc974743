/*
 * Ticks once per second for the local player's turn: lowers secondsLeft, shows the timeout dialog
 * at 0, updates the countdown from 10 down, and re-arms only while time remains, so ticking ends
 * at 0.
 */
package com.garretia.assopro.game.online;

import com.garretia.assopro.controller.GameManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class TurnTimerCallback implements ITimerCallback
{
	final OnlineLocalPlayer owner;

	TurnTimerCallback(OnlineLocalPlayer owner)
	{
		this.owner=owner;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler)
	{
		owner.secondsLeft--;
		if(owner.secondsLeft==0)
		{
			GameManager.getInstance().showTimeoutDialog();
		}
		if(owner.secondsLeft<=10)
			((OnlineMultiplayerGame)(GameManager.getInstance().getCurrentGame())).showCountdown(owner.secondsLeft);
		if(owner.secondsLeft>0)
			owner.turnTimer.reset();
	}
	
}
