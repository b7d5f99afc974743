/*
 * Holds a player's points for one match: the score before it, the points in this match, and the
 * total. A new instance starts the total at previousPoint and the match points at 0. The restoring
 * constructor copies all three from saved data.
 */
package com.garretia.cardgames.game;

import com.garretia.cardgames.game.serializable.CGMatchPointSerializable;

public class MatchPoints {

	protected int previousPoint;
	protected int matchPoint = 0;
	protected int totalPoint;
	
	public int getTotalPoint(){
		return this.totalPoint;
	}
	
	public MatchPoints(int previousPoint) {
		this.previousPoint = previousPoint;
		this.totalPoint = previousPoint;
	}
	
	public MatchPoints(CGMatchPointSerializable matchPoints) {
		this(matchPoints.getPreviousPoint());
		matchPoint = matchPoints.getMatchPoint();
		this.totalPoint = matchPoints.getTotalPoint();
	}
	
}
