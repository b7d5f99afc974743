/*
 * Receives the points mode chosen when a rules change is confirmed.
 */
package com.garretia.assopro.rules;

public interface RulesListener
{
	public void onPointsChanged(int newPointsMode, int rulesChange);
}
