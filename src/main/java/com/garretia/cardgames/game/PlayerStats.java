/*
 * Holds a player's running statistics. Easy, medium, hard, pro and online play each have games
 * played, games won and points. Summer and Christmas points and total game time are kept as well.
 * The no-argument constructor zeroes all eighteen fields, and the other constructor copies each of
 * them from a CGStatsSerializable. Every other member is a plain getter or setter with no checks,
 * so callers do any adding up themselves by reading a value, changing it and setting it back.
 */
package com.garretia.cardgames.game;

import com.garretia.cardgames.game.serializable.CGStatsSerializable;

public class PlayerStats {
	
	/**
	 * Games played at easy level. The games, wins and points fields below follow the same triple
	 * for each level.
	 */
	protected int totalEasyGames;
	protected int totalWinningEasyGames;
	protected int totalEasyPoints;
	protected int totalMediumGames;
	protected int totalWinningMediumGames;
	protected int totalMediumPoints;
	protected int totalHardGames;
	protected int totalWinningHardGames;
	protected int totalHardPoints;
	protected int totalProGames;
	protected int totalWinningProGames;
	protected int totalProPoints;
	protected int totalOnlineGames;
	protected int totalWinningOnlineGames;
	protected int totalOnlinePoints;
	/**
	 * This class has no getter or setter for this field; only the two constructors set it.
	 */
	protected int totalSummerPoints;
	protected int totalChristmasPoints;
	/**
	 * Stored as a long, while every other counter is an int.
	 */
	protected long totalGameTime;
	
	public int getTotalEasyGames() {
		return totalEasyGames;
	}

	/**
	 * Setters overwrite rather than add. To count one more game, call
	 * setTotalEasyGames(getTotalEasyGames() + 1).
	 */
	public void setTotalEasyGames(int totalEasyGames) {
		this.totalEasyGames = totalEasyGames;
	}

	public int getTotalWinningEasyGames() {
		return totalWinningEasyGames;
	}

	public void setTotalWinningEasyGames(int totalWinningEasyGames) {
		this.totalWinningEasyGames = totalWinningEasyGames;
	}

	public int getTotalEasyPoints() {
		return totalEasyPoints;
	}

	public void setTotalEasyPoints(int totalEasyPoints) {
		this.totalEasyPoints = totalEasyPoints;
	}

	public int getTotalMediumGames() {
		return totalMediumGames;
	}

	public void setTotalMediumGames(int totalMediumGames) {
		this.totalMediumGames = totalMediumGames;
	}

	public int getTotalWinningMediumGames() {
		return totalWinningMediumGames;
	}

	public void setTotalWinningMediumGames(int totalWinningMediumGames) {
		this.totalWinningMediumGames = totalWinningMediumGames;
	}

	public int getTotalMediumPoints() {
		return totalMediumPoints;
	}

	public void setTotalMediumPoints(int totalMediumPoints) {
		this.totalMediumPoints = totalMediumPoints;
	}

	public int getTotalHardGames() {
		return totalHardGames;
	}

	public void setTotalHardGames(int totalHardGames) {
		this.totalHardGames = totalHardGames;
	}

	public int getTotalWinningHardGames() {
		return totalWinningHardGames;
	}

	public void setTotalWinningHardGames(int totalWinningHardGames) {
		this.totalWinningHardGames = totalWinningHardGames;
	}

	public int getTotalHardPoints() {
		return totalHardPoints;
	}

	public void setTotalHardPoints(int totalHardPoints) {
		this.totalHardPoints = totalHardPoints;
	}

	public int getTotalProGames() {
		return totalProGames;
	}

	public void setTotalProGames(int totalProGames) {
		this.totalProGames = totalProGames;
	}

	public int getTotalWinningProGames() {
		return totalWinningProGames;
	}

	public void setTotalWinningProGames(int totalWinningProGames) {
		this.totalWinningProGames = totalWinningProGames;
	}

	public int getTotalProPoints() {
		return totalProPoints;
	}

	public void setTotalProPoints(int totalProPoints) {
		this.totalProPoints = totalProPoints;
	}

	public int getTotalOnlineGames() {
		return totalOnlineGames;
	}

	public void setTotalOnlineGames(int totalOnlineGames) {
		this.totalOnlineGames = totalOnlineGames;
	}

	public int getTotalWinningOnlineGames() {
		return totalWinningOnlineGames;
	}

	public void setTotalWinningOnlineGames(int totalWinningOnlineGames) {
		this.totalWinningOnlineGames = totalWinningOnlineGames;
	}

	public int getTotalOnlinePoints() {
		return totalOnlinePoints;
	}

	public void setTotalOnlinePoints(int totalOnlinePoints) {
		this.totalOnlinePoints = totalOnlinePoints;
	}

	public int getTotalChristmasPoints() {
		return totalChristmasPoints;
	}

	public void setTotalChristmasPoints(int totalChristmasPoints) {
		this.totalChristmasPoints = totalChristmasPoints;
	}

	public long getTotalGameTime() {
		return this.totalGameTime;
	}

	public void setTotalGameTime(long totalGameTime) {
		this.totalGameTime = totalGameTime;
	}

	/**
	 * A fresh player starts with every counter at 0, the same as Java's default field values.
	 */
	public PlayerStats() {
		totalEasyGames = 0;
		totalWinningEasyGames = 0;
		totalEasyPoints = 0;
		totalMediumGames = 0;
		totalWinningMediumGames = 0;
		totalMediumPoints = 0;
		totalHardGames = 0;
		totalWinningHardGames = 0;
		totalHardPoints = 0;
		totalProGames = 0;
		totalWinningProGames = 0;
		totalProPoints = 0;
		totalOnlineGames = 0;
		totalWinningOnlineGames = 0;
		totalOnlinePoints = 0;
		totalSummerPoints = 0;
		totalChristmasPoints = 0;
		totalGameTime = 0;
	}
	
	/**
	 * Copies each field from the saved stats. Its getters are called directly, so stats must not
	 * be null.
	 */
	public PlayerStats(CGStatsSerializable stats) {
		totalEasyGames = stats.getTotalEasyGames();
		totalWinningEasyGames = stats.getTotalWinningEasyGames();
		totalEasyPoints = stats.getTotalEasyPoints();
		totalMediumGames = stats.getTotalMediumGames();
		totalWinningMediumGames = stats.getTotalWinningMediumGames();
		totalMediumPoints = stats.getTotalMediumPoints();
		totalHardGames = stats.getTotalHardGames();
		totalWinningHardGames = stats.getTotalWinningHardGames();
		totalHardPoints = stats.getTotalHardPoints();
		totalProGames = stats.getTotalProGames();
		totalWinningProGames = stats.getTotalWinningProGames();
		totalProPoints = stats.getTotalProPoints();
		totalOnlineGames = stats.getTotalOnlineGames();
		totalWinningOnlineGames = stats.getTotalWinningOnlineGames();
		totalOnlinePoints = stats.getTotalOnlinePoints();
		totalSummerPoints = stats.getTotalSummerPoints();
		totalChristmasPoints = stats.getTotalChristmasPoints();
		totalGameTime = stats.getTotalGameTime();
	}
	
}
