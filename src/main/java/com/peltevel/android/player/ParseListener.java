package com.peltevel.android.player;

/**
 * Notified when VAST has been parsed or parsing failed
 */
public abstract interface ParseListener
{
/**
 * Called once the ad, including any wrapper chain, parsed without error.
 */
public abstract void onParsed();

/**
 * Called when XML parsing or data extraction failed.
 */
public abstract void onParseFailed();
}
