/*
 * Scores one match: points holds the number of taken cards for display, and updateMatchPoint
 * awards one match point for more than 20 taken cards, adding it to previousPoint to give
 * totalPoint.
 */
package com.garretia.assopro.game;

import com.garretia.assopro.game.serializable.APMatchPointSerializable;

import java.util.ArrayList;

public class MatchPoints extends com.garretia.cardgames.game.MatchPoints{
	private int points;
	
	public int getPoints() {return points;}
	
	public MatchPoints(int points){
		super(points);
		this.points = 0;
	}
	
	public MatchPoints(APMatchPointSerializable point){
		super(point);
		this.points = point.getCarteValue();
	}
	
	public void updatePoints(ArrayList myCards, ArrayList scopaCards){
		points = myCards.size();
	}
	
	public void updateMatchPoint(ArrayList myCards, ArrayList scopaCards, ArrayList opponentCards){
		matchPoint = 0;
		
		// Example: 21 taken cards with previousPoint 3 give matchPoint 1 and totalPoint 4; 20
		// cards give 0 and 3.
		if(myCards.size() > 20){
			matchPoint++;
		}
		
		totalPoint = previousPoint + matchPoint;
	}
	
	public String toDisplayString(){
		return "Match Point:\n" + String.valueOf(points);
	}
	
	public APMatchPointSerializable toSerializable(){
		return new APMatchPointSerializable(points, matchPoint, previousPoint, totalPoint);
	}
}
