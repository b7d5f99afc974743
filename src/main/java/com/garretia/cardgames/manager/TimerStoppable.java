package com.garretia.cardgames.manager;

/**
 * For objects whose running timer can be stopped from outside.
 */
public interface TimerStoppable
{
	public void stopTimer();
}
