package com.garretia.cardgames.manager;

/**
 * For objects that must follow a change of the selected theme.
 */
public interface ThemeChangeListener
{
	/**
	 * Takes no argument, so each listener reads the selected theme itself.
	 */
	public void onThemeChanged();
}
