/*
 * Tracks a player's game counts, wins and points per difficulty in a PlayerStats object that
 * subclasses supply through the protected state field, which must be set before any method reads
 * it. Levels 1 to 4 are easy, medium, hard and pro; online games are counted separately and feed
 * only the totals. recordResult updates the counters and, inside the Christmas window stored in
 * AppPreferences, the Christmas points. isUnlocked, promote and getUnlockedLevelName read the
 * updated counts to detect an unlock that has just been earned. A timer adds play time to the
 * state in whole seconds.
 */
package com.garretia.cardgames.manager;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.game.PlayerStats;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class GameStatistics
{
	protected PlayerStats state;
	
	protected GameStatistics()
	{
		
	}
	
	public void pause()
	{
		stopTimer();
	}
	public void onStart()
	{
		
	}
	public void onStop()
	{
		
	}
	
	// highest selectable level: 1 easy, 2 medium, 3 hard, 4 pro
	public int getTier()
	{
		// The tier is one above the highest difficulty ever won, capped at 4; for example, a
		// medium win with no hard win gives 3.
		int tier = 1;
		
		if (state.getTotalWinningHardGames() > 0)
		{
			tier = 4;
		}
		else if (state.getTotalWinningMediumGames() > 0)
		{
			tier = 3;
		}
		else if (state.getTotalWinningEasyGames() > 0)
		{
			tier = 2;
		}
		
		return tier;
	}
	
	/**
	 * Returns the next level only right after the first win that unlocks it, and otherwise returns
	 * the level unchanged, including for level 4; for example, promote(2) with one medium win and
	 * no hard games gives 3.
	 */
	public int promote(int level)
	{
		int nextLevel = level;
		
		if (isUnlocked(level))
		{
			switch (level)
			{
			case 1:
				nextLevel = 2;
				break;
			case 2:
				nextLevel = 3;
				break;
			case 3:
				nextLevel = 4;
				break;
			}
		}
		
		return nextLevel;
	}
	
	public String getUnlockedLevelName(int level)
	{
		// Stays null when nothing was just unlocked or the level is 4; the name returned is that
		// of the next level, not the given one.
		String result = null;
		
		if (isUnlocked(level))
		{
			switch (level)
			{
			case 1:
				result = CGMainActivity.getInstance().getString(StringResourceIds.game_levelmedium);
				break;
			case 2:
				result = CGMainActivity.getInstance().getString(StringResourceIds.game_levelhard);
				break;
			case 3:
				result = CGMainActivity.getInstance().getString(StringResourceIds.game_levelpro);
				break;
			}
		}
		
		return result;
	}
	
	// true when the first win at the given level has just unlocked the next one
	public boolean isUnlocked(int level)
	{
		boolean result = false;
		
		switch (level)
		{
		case 1:
			// The unlock condition holds only until the first game at the next level is played or
			// a second win at this level is recorded.
			if (state.getTotalMediumGames() == 0 
				&& state.getTotalWinningEasyGames() == 1)
			{
				result = true;
			}
			break;
		case 2:
			if (state.getTotalHardGames() == 0 
				&& state.getTotalWinningMediumGames() == 1)
			{
				result = true;
			}
			break;
		case 3:
			if (state.getTotalProGames() == 0 
				&& state.getTotalWinningHardGames() == 1)
			{
				result = true;
			}
			break;
		}
		
		return result;
	}
	
	public int getTotalGames()
	{
		return state.getTotalEasyGames()
				+ state.getTotalMediumGames()
				+ state.getTotalHardGames()
				+ state.getTotalProGames()
				+ state.getTotalOnlineGames();
	}
	
	public int getTotalWins()
	{
		return state.getTotalWinningEasyGames()
				+ state.getTotalWinningMediumGames()
				+ state.getTotalWinningHardGames()
				+ state.getTotalWinningProGames()
				+ state.getTotalWinningOnlineGames();
	}
	
	public int getTotalScore()
	{
		return state.getTotalEasyPoints()
				+ state.getTotalMediumPoints()
				+ state.getTotalHardPoints()
				+ state.getTotalProPoints()
				+ state.getTotalOnlinePoints();
	}
	
	private Date startTime;
	public void startTimer()
	{
		// Repeated starts keep the first start time, so a running interval is not reset.
		if ( startTime == null )
		{
			startTime = new Date();
		}
	}
	public void stopTimer()
	{
		if ( startTime != null )
		{
			Date endTime = new Date();
			
			// Fractions of a second are truncated for each interval; for example, 2.9 s adds 2.
			long taken = TimeUnit.MILLISECONDS.toSeconds(endTime.getTime() - startTime.getTime());
			state.setTotalGameTime(taken + state.getTotalGameTime());
			
			startTime = null;
		}
	}
	public String getTimeText()
	{
		long secondsTaken = 0;
		
		// The running interval is included without stopping the timer.
		if ( startTime != null )
		{
			Date endTime = new Date();
			secondsTaken = TimeUnit.MILLISECONDS.toSeconds(endTime.getTime() - startTime.getTime());
		}
		
		secondsTaken = state.getTotalGameTime() + secondsTaken;
		
		int mins = 0;
		int hours = 0;
		if ( secondsTaken > 0 )
		{
			// For example, 3725 s gives hours 1 and mins 2, shown as "1:02"; leftover seconds are
			// dropped.
			hours = (int)secondsTaken / (60*60);
			mins = ((int)secondsTaken - hours*(60*60)) / 60;
		}
		return String.format("%1$d:%2$02d", hours, mins);
	}
	
	public void recordResult(boolean isWin, int points, int level)
	{
		// A level outside 1 to 4 records no game, but the Christmas points below are still added.
		switch ( level )
		{
		case 1:
			state.setTotalEasyGames(state.getTotalEasyGames() + 1);
			if ( isWin )
			{
				state.setTotalWinningEasyGames(state.getTotalWinningEasyGames() + 1);
			}
			state.setTotalEasyPoints(state.getTotalEasyPoints() + points);
			break;
		case 2:
			state.setTotalMediumGames(state.getTotalMediumGames() + 1);
			if ( isWin )
			{
				state.setTotalWinningMediumGames(state.getTotalWinningMediumGames() + 1);
			}
			state.setTotalMediumPoints(state.getTotalMediumPoints() + points);
			break;
		case 3:
			state.setTotalHardGames(state.getTotalHardGames() + 1);
			if ( isWin )
			{
				state.setTotalWinningHardGames(state.getTotalWinningHardGames() + 1);
			}
			state.setTotalHardPoints(state.getTotalHardPoints() + points);
			break;
		case 4:
			state.setTotalProGames(state.getTotalProGames() + 1);
			if ( isWin )
			{
				state.setTotalWinningProGames(state.getTotalWinningProGames() + 1);
			}
			state.setTotalProPoints(state.getTotalProPoints() + points);
			break;
		}
		
		long startTime = AppPreferences.getInstance().getChristmasStart();
		long endTime = AppPreferences.getInstance().getChristmasEnd();
		// Both bounds must be non-zero, and the current time must lie strictly between them.
		if(startTime != 0 && endTime != 0 && System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime)
			state.setTotalChristmasPoints(state.getTotalChristmasPoints() + points);
	}
	public void recordOnlineResult(boolean isWin, int points)
	{
		// Online results never touch Christmas points or the unlock checks.
		state.setTotalOnlineGames(state.getTotalOnlineGames() + 1);
		if ( isWin )
		{
			state.setTotalWinningOnlineGames(state.getTotalWinningOnlineGames() + 1);
		}
		state.setTotalOnlinePoints(state.getTotalOnlinePoints() + points);
	}
}
