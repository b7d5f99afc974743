package com.garretia.cardgames.game.serializable;

import java.io.Serializable;

/**
 * Serializable score record for a match: points of this match, the earlier points, and the total.
 * The class does not check that total equals match plus previous; the values are stored as passed.
 */
public class CGMatchPointSerializable implements Serializable {

	private static final long serialVersionUID = 2L;

	private int matchPoint;
	private int previousPoint;
	private int totalPoint;

	/**
	 * @return the matchPoint
	 */
	public int getMatchPoint() {
		return matchPoint;
	}

	/**
	 * @param matchPoint
	 *            the matchPoint to set
	 */
	public void setMatchPoint(int matchPoint) {
		this.matchPoint = matchPoint;
	}

	/**
	 * @return the previousPoint
	 */
	public int getPreviousPoint() {
		return previousPoint;
	}

	/**
	 * @param previousPoint
	 *            the previousPoint to set
	 */
	public void setPreviousPoint(int previousPoint) {
		this.previousPoint = previousPoint;
	}

	/**
	 * @return the totalPoint
	 */
	public int getTotalPoint() {
		return totalPoint;
	}

	/**
	 * @param totalPoint
	 *            the totalPoint to set
	 */
	public void setTotalPoint(int totalPoint) {
		this.totalPoint = totalPoint;
	}

	public CGMatchPointSerializable(int matchPoint, int previousPoint, int totalPoint) {
		super();
		this.matchPoint = matchPoint;
		this.previousPoint = previousPoint;
		this.totalPoint = totalPoint;
	}
}
