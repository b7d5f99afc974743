/*
 * Wraps CardMove with a value equal to its total card count and a multi-line log text naming the
 * played card, the table followers and that value.
 */
package com.garretia.assopro.game;

import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.CardMove;

import java.util.ArrayList;
import java.util.Iterator;

public class Move extends CardMove{
	public Move(CGCard archiveCard) {
		super(archiveCard);
	}
	
	public Move(CGCard archiveCard, CGCard card) {
		super(archiveCard, card);
	}
	
	public Move(CGCard archiveCard, ArrayList archiveCards) {
		super(archiveCard, archiveCards);
	}
	
	public Move(ArrayList cards) {
		super(cards);
	}
	
	public String describe(){
		String info = "";
		
		// Each follower's description gets one trailing space, so two followers yield both texts
		// plus a trailing blank.
		Iterator iter = getFollowers().iterator();
		
		while (iter.hasNext()) {
			CGCard c = (CGCard)iter.next();
			info += c.describe() + " ";
		}
		
		return "Move:\n" + "Player card: " + getCard().describe() + "\nTable cards: " + info + "\n" + getValue();
	}
	
	public int getValue() {
		return getTotalCount();
	}
}
