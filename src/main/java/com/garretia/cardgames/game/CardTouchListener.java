/*
 * Receives the card that was touched.
 */
package com.garretia.cardgames.game;

public interface CardTouchListener {
	
	public void onCardTouched(CGCard card);

}
