package com.garretia.cardgames.game.serializable;

import java.io.Serializable;

/**
 * Serializable per-difficulty statistics: games played, games won and points for easy, medium,
 * hard, pro and online play, plus seasonal points and total game time. Its serialVersionUID is 1
 * while the other classes here use 2.
 */
public class CGStatsSerializable implements Serializable {

	private static final long serialVersionUID     = 1L;

	protected int             totalEasyGames       = 0, totalWinningEasyGames = 0, totalEasyPoints = 0;
	protected int             totalMediumGames     = 0, totalWinningMediumGames = 0, totalMediumPoints = 0;
	protected int             totalHardGames       = 0, totalWinningHardGames = 0, totalHardPoints = 0;
	protected int             totalProGames        = 0, totalWinningProGames = 0, totalProPoints = 0;
	protected int             totalOnlineGames     = 0, totalWinningOnlineGames = 0, totalOnlinePoints = 0;
	/**
	 * totalChristmasPoints has no explicit initializer but still starts at 0 as an int field.
	 */
	protected int             totalSummerPoints    = 0, totalChristmasPoints;
	/**
	 * A long, unlike the int counters, so large accumulated values do not overflow as soon.
	 */
	protected long            totalGameTime        = 0;

	/**
	 * @return the totalEasyGames
	 */
	public int getTotalEasyGames() {
		return totalEasyGames;
	}

	/**
	 * @param totalEasyGames
	 *            the totalEasyGames to set
	 */
	public void setTotalEasyGames(int totalEasyGames) {
		this.totalEasyGames = totalEasyGames;
	}

	/**
	 * @return the totalWinningEasyGames
	 */
	public int getTotalWinningEasyGames() {
		return totalWinningEasyGames;
	}

	/**
	 * @param totalEasyWinningGames
	 *            the totalWinningEasyGames to set
	 */
	public void setTotalWinningEasyGames(int totalEasyWinningGames) {
		this.totalWinningEasyGames = totalEasyWinningGames;
	}

	/**
	 * @return the totalEasyPoints
	 */
	public int getTotalEasyPoints() {
		return totalEasyPoints;
	}

	/**
	 * @param totalEasyPoints
	 *            the totalEasyPoints to set
	 */
	public void setTotalEasyPoints(int totalEasyPoints) {
		this.totalEasyPoints = totalEasyPoints;
	}

	/**
	 * @return the totalMediumGames
	 */
	public int getTotalMediumGames() {
		return totalMediumGames;
	}

	/**
	 * @param totalMediumGames
	 *            the totalMediumGames to set
	 */
	public void setTotalMediumGames(int totalMediumGames) {
		this.totalMediumGames = totalMediumGames;
	}

	/**
	 * @return the totalWinningMediumGames
	 */
	public int getTotalWinningMediumGames() {
		return totalWinningMediumGames;
	}

	/**
	 * @param totalMediumWinningGames
	 *            the totalWinningMediumGames to set
	 */
	public void setTotalWinningMediumGames(int totalMediumWinningGames) {
		this.totalWinningMediumGames = totalMediumWinningGames;
	}

	/**
	 * @return the totalMediumPoints
	 */
	public int getTotalMediumPoints() {
		return totalMediumPoints;
	}

	/**
	 * @param totalMediumPoints
	 *            the totalMediumPoints to set
	 */
	public void setTotalMediumPoints(int totalMediumPoints) {
		this.totalMediumPoints = totalMediumPoints;
	}

	/**
	 * @return the totalHardGames
	 */
	public int getTotalHardGames() {
		return totalHardGames;
	}

	/**
	 * @param totalHardGames
	 *            the totalHardGames to set
	 */
	public void setTotalHardGames(int totalHardGames) {
		this.totalHardGames = totalHardGames;
	}

	/**
	 * @return the totalWinningHardGames
	 */
	public int getTotalWinningHardGames() {
		return totalWinningHardGames;
	}

	/**
	 * @param totalHardWinningGames
	 *            the totalWinningHardGames to set
	 */
	public void setTotalWinningHardGames(int totalHardWinningGames) {
		this.totalWinningHardGames = totalHardWinningGames;
	}

	/**
	 * @return the totalHardPoints
	 */
	public int getTotalHardPoints() {
		return totalHardPoints;
	}

	/**
	 * @param totalHardPoints
	 *            the totalHardPoints to set
	 */
	public void setTotalHardPoints(int totalHardPoints) {
		this.totalHardPoints = totalHardPoints;
	}

	/**
	 * @return the totalProGames
	 */
	public int getTotalProGames() {
		return totalProGames;
	}

	/**
	 * @param totalProGames
	 *            the totalProGames to set
	 */
	public void setTotalProGames(int totalProGames) {
		this.totalProGames = totalProGames;
	}

	/**
	 * @return the totalWinningProGames
	 */
	public int getTotalWinningProGames() {
		return totalWinningProGames;
	}

	/**
	 * @param totalProWinningGames
	 *            the totalWinningProGames to set
	 */
	public void setTotalWinningProGames(int totalProWinningGames) {
		this.totalWinningProGames = totalProWinningGames;
	}

	/**
	 * @return the totalProPoints
	 */
	public int getTotalProPoints() {
		return totalProPoints;
	}

	/**
	 * @param totalProPoints
	 *            the totalProPoints to set
	 */
	public void setTotalProPoints(int totalProPoints) {
		this.totalProPoints = totalProPoints;
	}

	/**
	 * @return the totalOnlineGames
	 */
	public int getTotalOnlineGames() {
		return totalOnlineGames;
	}

	/**
	 * @param totalOnlineGames
	 *            the totalOnlineGames to set
	 */
	public void setTotalOnlineGames(int totalOnlineGames) {
		this.totalOnlineGames = totalOnlineGames;
	}

	/**
	 * @return the totalWinningOnlineGames
	 */
	public int getTotalWinningOnlineGames() {
		return totalWinningOnlineGames;
	}

	/**
	 * @param totalOnlineWinningGames
	 *            the totalWinningOnlineGames to set
	 */
	public void setTotalWinningOnlineGames(int totalOnlineWinningGames) {
		this.totalWinningOnlineGames = totalOnlineWinningGames;
	}

	/**
	 * @return the totalOnlinePoints
	 */
	public int getTotalOnlinePoints() {
		return totalOnlinePoints;
	}

	/**
	 * @param totalOnlinePoints
	 *            the totalOnlinePoints to set
	 */
	public void setTotalOnlinePoints(int totalOnlinePoints) {
		this.totalOnlinePoints = totalOnlinePoints;
	}

	/**
	 * @return the totalGameTime
	 */
	public long getTotalGameTime() {
		return totalGameTime;
	}

	/**
	 * @param totalGameTime
	 *            the totalGameTime to set
	 */
	public void setTotalGameTime(long totalGameTime) {
		this.totalGameTime = totalGameTime;
	}

	/**
	 * @return the totalSummerPoints
	 */
	public int getTotalSummerPoints() {
		return totalSummerPoints;
	}

	/**
	 * @param totalSummerPoints
	 *            the totalSummerPoints to set
	 */
	public void setTotalSummerPoints(int totalSummerPoints) {
		this.totalSummerPoints = totalSummerPoints;
	}

	/**
	 * @return the totalChristmasPoints
	 */
	public int getTotalChristmasPoints() {
		return totalChristmasPoints;
	}

	/**
	 * @param totalChristmasPoints
	 *            the totalChristmasPoints to set
	 */
	public void setTotalChristmasPoints(int totalChristmasPoints) {
		this.totalChristmasPoints = totalChristmasPoints;
	}

	/**
	 * Arguments follow the field groups: games, wins and points per level in the order easy,
	 * medium, hard, pro, online, then summer points, Christmas points and game time. Each
	 * parameter named total...WinningGames sets the matching totalWinning... field. Swapping two
	 * int arguments compiles silently, so keep this order when calling.
	 */
	public CGStatsSerializable(int totalEasyGames, int totalEasyWinningGames, int totalEasyPoints, int totalMediumGames, int totalMediumWinningGames,
		int totalMediumPoints, int totalHardGames, int totalHardWinningGames, int totalHardPoints, int totalProGames, int totalProWinningGames,
		int totalProPoints, int totalOnlineGames, int totalOnlineWinningGames, int totalOnlinePoints, int totalSummerPoints, int totalChristmasPoints,
		long totalGameTime) {
		super();
		this.totalEasyGames = totalEasyGames;
		this.totalWinningEasyGames = totalEasyWinningGames;
		this.totalEasyPoints = totalEasyPoints;
		this.totalMediumGames = totalMediumGames;
		this.totalWinningMediumGames = totalMediumWinningGames;
		this.totalMediumPoints = totalMediumPoints;
		this.totalHardGames = totalHardGames;
		this.totalWinningHardGames = totalHardWinningGames;
		this.totalHardPoints = totalHardPoints;
		this.totalProGames = totalProGames;
		this.totalWinningProGames = totalProWinningGames;
		this.totalProPoints = totalProPoints;
		this.totalOnlineGames = totalOnlineGames;
		this.totalWinningOnlineGames = totalOnlineWinningGames;
		this.totalOnlinePoints = totalOnlinePoints;
		this.totalSummerPoints = totalSummerPoints;
		this.totalChristmasPoints = totalChristmasPoints;
		this.totalGameTime = totalGameTime;
	}
}
