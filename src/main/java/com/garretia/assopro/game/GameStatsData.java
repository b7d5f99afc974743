/*
 * Holds the player's counters, adding two win counts to the PlayerStats base. It converts them to
 * and from APStatsSerializable for saving and renders them as text for logging. Both constructors
 * set the two extra counters: to zero for a new player, or copied from a saved object.
 */
package com.garretia.assopro.game;

import com.garretia.assopro.game.serializable.APStatsSerializable;
import com.garretia.cardgames.game.PlayerStats;

/**
 * The statistics kept by APStatsManager: the base counters plus the matches won with 30 or more
 * cards and the 2-0 wins, which step the achievements.
 */
public class GameStatsData extends PlayerStats {

	protected int thirtyPointWins;
	protected int twoZeroWins;

	public int getThirtyPointWins() {
		return thirtyPointWins;
	}

	public void setThirtyPointWins(int thirtyPointWins) {
		this.thirtyPointWins = thirtyPointWins;
	}

	public int getTwoZeroWins() {
		return twoZeroWins;
	}

	public GameStatsData() {
		super();
		thirtyPointWins = 0;
		twoZeroWins = 0;
	}

	public GameStatsData(APStatsSerializable stats) {
		super(stats);
		// The base constructor restores the shared counters. Only the two counters added here are
		// read directly.
		thirtyPointWins = stats.getThirtyPointWins();
		twoZeroWins = stats.getTwoZeroWins();
	}

	public APStatsSerializable toSerializable() {
		// The arguments must follow the order of APStatsSerializable's constructor, with the two
		// extra counters last. A swap between ints of the same type would still compile but store
		// the wrong values.
		return new APStatsSerializable(totalEasyGames, totalWinningEasyGames, totalEasyPoints, totalMediumGames, totalWinningMediumGames,
			totalMediumPoints, totalHardGames, totalWinningHardGames, totalHardPoints, totalProGames, totalWinningProGames, totalProPoints,
			totalOnlineGames, totalWinningOnlineGames, totalOnlinePoints, totalSummerPoints, totalChristmasPoints, totalGameTime,
			thirtyPointWins, twoZeroWins);
	}

	/**
	 * One line per mode as games/wins/points, then the extra counters and the game time.
	 */
	public String toLogString() {
		// For example, 3 easy games with 2 wins and 40 points give the line "Easy: 3/2/40".
		return "Easy: " + totalEasyGames + "/" + totalWinningEasyGames + "/" + totalEasyPoints
			+ "\nMedium: " + totalMediumGames + "/" + totalWinningMediumGames + "/" + totalMediumPoints
			+ "\nHard: " + totalHardGames + "/" + totalWinningHardGames + "/" + totalHardPoints
			+ "\nPro: " + totalProGames + "/" + totalWinningProGames + "/" + totalProPoints
			+ "\nOnline: " + totalOnlineGames + "/" + totalWinningOnlineGames + "/" + totalOnlinePoints
			+ "\nThirty point wins: " + thirtyPointWins + " Two zero wins: " + twoZeroWins
			+ "\nGame time: " + totalGameTime;
	}
}
