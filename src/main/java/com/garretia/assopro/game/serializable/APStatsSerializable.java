package com.garretia.assopro.game.serializable;

import com.garretia.cardgames.game.serializable.CGStatsSerializable;

import java.io.Serializable;

/**
 * Saved statistics: the base counters plus the thirty-point wins and the 2-0 wins that the
 * achievements read.
 */
public class APStatsSerializable extends CGStatsSerializable implements Serializable {

	/**
	 * A saved file whose serialVersionUID differs fails to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * These are saved by Java serialization. A renamed field loses its saved value and reads back
	 * as 0.
	 */
	private int thirtyPointWins;
	private int twoZeroWins;

	public int getThirtyPointWins() {
		return thirtyPointWins;
	}

	public int getTwoZeroWins() {
		return twoZeroWins;
	}

	/**
	 * The base arguments keep the order of CGStatsSerializable; the two extra counters come last.
	 */
	public APStatsSerializable(int totalEasyGames, int totalEasyWinningGames, int totalEasyPoints, int totalMediumGames, int totalMediumWinningGames,
		int totalMediumPoints, int totalHardGames, int totalHardWinningGames, int totalHardPoints, int totalProGames, int totalProWinningGames,
		int totalProPoints, int totalOnlineGames, int totalOnlineWinningGames, int totalOnlinePoints, int totalSummerPoints, int totalChristmasPoints,
		long totalGameTime, int thirtyPointWins, int twoZeroWins) {
		super(totalEasyGames, totalEasyWinningGames, totalEasyPoints, totalMediumGames, totalMediumWinningGames, totalMediumPoints,
			totalHardGames, totalHardWinningGames, totalHardPoints, totalProGames, totalProWinningGames, totalProPoints,
			totalOnlineGames, totalOnlineWinningGames, totalOnlinePoints, totalSummerPoints, totalChristmasPoints, totalGameTime);
		// The extra counters are set after the base constructor has stored the rest.
		this.thirtyPointWins = thirtyPointWins;
		this.twoZeroWins = twoZeroWins;
	}
}
