package com.garretia.assopro.controller;

import android.util.Log;

import com.garretia.assopro.R;
import com.garretia.assopro.game.GameStatsData;
import com.garretia.assopro.game.serializable.APStatsSerializable;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.game.MatchPoints;
import com.garretia.cardgames.manager.AppPreferences;
import com.garretia.cardgames.manager.GameStatistics;
import com.garretia.cardgames.manager.MultiplayerManager;

/**
 * Singleton that keeps game statistics in sync with the save file and, when the player is signed
 * in, with online leaderboards and achievements. The state field holds a GameStatsData, which
 * every cast in this class relies on.
 */
public class APStatsManager extends GameStatistics {
	private static APStatsManager		instance	= null;

	/**
	 * Lazily creates the single instance. Nothing here synchronizes, so the first call should come
	 * from one thread.
	 */
	public static APStatsManager getInstance() {
		if (instance == null) {
			instance = new APStatsManager();
		}

		return instance;
	}

	private APStatsManager() {
		super();
	}

	/**
	 * Replaces the state with the stored statistics, or with a fresh GameStatsData when nothing
	 * was saved, so state is never null after this call.
	 */
	public void loadStats() {
		APStatsSerializable sd = GameSaveManager.getInstance().loadStats();

		if (sd != null)
			state = new GameStatsData(sd);
		else
			state = new GameStatsData();
	}

	/**
	 * Persists the current statistics after the base class pauses. onStart, onStop and both save
	 * methods route through here, so every one of them writes to storage.
	 */
	@Override
	public void pause() {
		super.pause();

		GameSaveManager.getInstance().saveStats(((GameStatsData) state).toSerializable());
	}

	/**
	 * Saves right after starting, so the stored copy matches whatever the base class did on start.
	 */
	@Override
	public void onStart() {
		super.onStart();

		pause();
	}

	@Override
	public void onStop() {
		super.onStop();

		pause();
	}

	/**
	 * Total score plus 10 for each share option used. For example, a base of 120 with both shares
	 * used gives 140.
	 */
	public int getTotalScoreWithShareBonus() {
		int total = getTotalScore();

		if (AppPreferences.getInstance().isShare2Used()) {
			total += 10;
		}

		if (AppPreferences.getInstance().isShare3Used()) {
			total += 10;
		}

		return total;
	}

	public void unlockNewcomerAchievement() {
		if (MultiplayerManager.getInstance().isSignedIn()) {
			MultiplayerManager.getInstance().unlockAchievement(
					CGMainActivity.getInstance().getString(R.string.achivement_newcomer));
		}
	}

	/**
	 * Only a match worth at least 30 points counts as a thirty-point win. The counter must be
	 * raised before unlockWinAchievements reads it.
	 */
	public void onGameFinished(MatchPoints points) {
		// The cast fails if a different MatchPoints subclass is passed in.
		if (((com.garretia.assopro.game.MatchPoints) points).getPoints() >= 30) {
			((GameStatsData) state).setThirtyPointWins(((GameStatsData) state).getThirtyPointWins() + 1);

			unlockWinAchievements();
		}
	}

	/**
	 * Order matters here: recordResult updates the scores first, so the leaderboards and
	 * achievement counts read the new values. Only then is the timer stopped and the state saved.
	 */
	public void saveGameStats(boolean win, int points, int level, boolean simple) {
		super.recordResult(win, points, level);

		// The level (1 to 4) decides which leaderboard and which achievement get used.
		submitDifficultyLeaderboards(level);
		unlockGameAchievements(level, simple);

		stopTimer();
		pause();

		Log.d("Card Games", "APStatsManager:saveGameStats");
		Log.d("Card Games", ((GameStatsData) state).toLogString());
	}

	/**
	 * Online version of saveGameStats: record, submit, unlock, stop the timer, then save, in that
	 * order.
	 */
	public void saveOnlineGameStats(boolean win, int points, boolean simple) {
		super.recordOnlineResult(win, points);

		submitOnlineLeaderboards();
		unlockOnlineAchievements(win, simple);

		stopTimer();
		pause();

		Log.d("Card Games", "APStatsManager:saveOnlineGameStats");
		Log.d("Card Games", ((GameStatsData) state).toLogString());
	}

	public void submitGeneralLeaderboard() {
		if (MultiplayerManager.getInstance().isSignedIn()) {
			// Submit score to general leaderboard
			MultiplayerManager.getInstance().submitScore(
					CGMainActivity.getInstance().getString(R.string.leaderboard_general), getTotalScoreWithShareBonus());
		}
	}

	/**
	 * Incremental achievements are tiered by the running count. Up to 10 wins, all five levels
	 * step up. Each higher band drops the lowest level, and past 1000 nothing increments. For
	 * example, a count of 60 falls in the 51 to 100 band, so only gold, diamond and platinum step.
	 */
	private void unlockWinAchievements() {
		if (MultiplayerManager.getInstance().isSignedIn()) {
			int vtot = ((GameStatsData) state).getThirtyPointWins();

			if (vtot <= 10) {
				// Level bronze achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_bronze30), 1);

				// Level silver achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_silver30), 1);

				// Level gold achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_gold30), 1);

				// Level diamond achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_diamond30), 1);

				// Level platinum achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_platinum30), 1);
			} else if (vtot <= 50) {
				// Level silver achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_silver30), 1);

				// Level gold achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_gold30), 1);

				// Level diamond achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_diamond30), 1);

				// Level platinum achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_platinum30), 1);
			} else if (vtot <= 100) {
				// Level gold achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_gold30), 1);

				// Level diamond achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_diamond30), 1);

				// Level platinum achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_platinum30), 1);
			} else if (vtot <= 500) {
				// Level diamond achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_diamond30), 1);

				// Level platinum achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_platinum30), 1);
			} else if (vtot <= 1000) {
				// Level platinum achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_platinum30), 1);
			}
		}
	}

	/**
	 * Sends the score for the difficulty given by level, then the general total. Values outside 1 to
	 * 4 skip the difficulty leaderboard but still send the general one.
	 */
	private void submitDifficultyLeaderboards(int level) {
		if (MultiplayerManager.getInstance().isSignedIn()) {
			switch (level) {
				case 1:
					// Submit score to easy leaderboard
					MultiplayerManager.getInstance().submitScore(CGMainActivity.getInstance().getString(R.string.leaderboard_easy),
							state.getTotalEasyPoints());
					break;

				case 2:
					// Submit score to medium leaderboard
					MultiplayerManager.getInstance().submitScore(
							CGMainActivity.getInstance().getString(R.string.leaderboard_medium), state.getTotalMediumPoints());
					break;

				case 3:
					// Submit score to hard leaderboard
					MultiplayerManager.getInstance().submitScore(CGMainActivity.getInstance().getString(R.string.leaderboard_hard),
							state.getTotalHardPoints());
					break;

				case 4:
					// Submit score to pro leaderboard
					MultiplayerManager.getInstance().submitScore(CGMainActivity.getInstance().getString(R.string.leaderboard_pro),
							state.getTotalProPoints());
					break;
			}

			// Submit score to general leaderboard
			MultiplayerManager.getInstance().submitScore(CGMainActivity.getInstance().getString(R.string.leaderboard_general),
					getTotalScoreWithShareBonus());
		}
	}

	/**
	 * The first-win achievement for a difficulty is unlocked only when isUnlocked(level) holds,
	 * or, for pro (which unlocks no level), on the first pro win. The 2-0 tiers advance only for
	 * simple wins, and the total-win tiers advance on every call.
	 */
	private void unlockGameAchievements(int level, boolean simple) {
		if (MultiplayerManager.getInstance().isSignedIn()) {
			if (isUnlocked(level) || (level == 4 && state.getTotalWinningProGames() == 1)) {
				switch (level) {
					case 1:
						// Unlock first easy win achievement
						MultiplayerManager.getInstance().unlockAchievement(
								CGMainActivity.getInstance().getString(R.string.achivement_firsteasywin));
						break;

					case 2:
						// Unlock first medium win achievement
						MultiplayerManager.getInstance().unlockAchievement(
								CGMainActivity.getInstance().getString(R.string.achivement_firstmediumwin));
						break;

					case 3:
						// Unlock first hard win achievement
						MultiplayerManager.getInstance().unlockAchievement(
								CGMainActivity.getInstance().getString(R.string.achivement_firsthardwin));
						break;

					case 4:
						// Unlock first pro win achievement
						MultiplayerManager.getInstance().unlockAchievement(
								CGMainActivity.getInstance().getString(R.string.achivement_firstprowin));
						break;
				}
			}

			if (simple) {
				// Level 2-0 achievements
				int vtot = ((GameStatsData) state).getTwoZeroWins();

				if (vtot <= 10) {
					// Level bronze achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_bronze2_0), 1);

					// Level silver achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_silver2_0), 1);

					// Level gold achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_gold2_0), 1);

					// Level diamond achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_diamond2_0), 1);

					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				} else if (vtot <= 50) {
					// Level silver achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_silver2_0), 1);

					// Level gold achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_gold2_0), 1);

					// Level diamond achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_diamond2_0), 1);

					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				} else if (vtot <= 100) {
					// Level gold achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_gold2_0), 1);

					// Level diamond achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_diamond2_0), 1);

					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				} else if (vtot <= 500) {
					// Level diamond achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_diamond2_0), 1);

					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				} else if (vtot <= 1000) {
					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				}
			}

			// Level total achievements
			int vtot = getTotalWins();

			if (vtot <= 10) {
				// Level apprentice achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_apprentice), 1);

				// Level amateur achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_amateur), 1);

				// Level ace achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_ace), 1);

				// Level lord achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_lord), 1);

				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			} else if (vtot <= 50) {
				// Level amateur achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_amateur), 1);

				// Level ace achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_ace), 1);

				// Level lord achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_lord), 1);

				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			} else if (vtot <= 100) {
				// Level ace achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_ace), 1);

				// Level lord achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_lord), 1);

				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			} else if (vtot <= 500) {
				// Level lord achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_lord), 1);

				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			} else if (vtot <= 1000) {
				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			}
		}
	}

	private void submitOnlineLeaderboards() {
		if (MultiplayerManager.getInstance().isSignedIn()) {
			// Submit score to online leaderboard
			MultiplayerManager.getInstance().submitScore(CGMainActivity.getInstance().getString(R.string.leaderboard_online),
					state.getTotalOnlinePoints());

			// Submit score to general leaderboard
			MultiplayerManager.getInstance().submitScore(CGMainActivity.getInstance().getString(R.string.leaderboard_general),
					getTotalScoreWithShareBonus());
		}
	}

	/**
	 * The first online win unlocks only when the online win count is exactly 1 after recording.
	 * The tier logic below repeats the bands used in unlockGameAchievements.
	 */
	private void unlockOnlineAchievements(boolean win, boolean simple) {
		if (MultiplayerManager.getInstance().isSignedIn()) {
			if (win) {
				if (state.getTotalWinningOnlineGames() == 1) {
					// Unlock first online win achievement
					MultiplayerManager.getInstance().unlockAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_firstonlinewin));
				}
			}

			if (simple) {
				// Level 2-0 achievements
				int vtot = ((GameStatsData) state).getTwoZeroWins();

				if (vtot <= 10) {
					// Level bronze achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_bronze2_0), 1);

					// Level silver achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_silver2_0), 1);

					// Level gold achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_gold2_0), 1);

					// Level diamond achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_diamond2_0), 1);

					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				} else if (vtot <= 50) {
					// Level silver achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_silver2_0), 1);

					// Level gold achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_gold2_0), 1);

					// Level diamond achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_diamond2_0), 1);

					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				} else if (vtot <= 100) {
					// Level gold achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_gold2_0), 1);

					// Level diamond achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_diamond2_0), 1);

					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				} else if (vtot <= 500) {
					// Level diamond achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_diamond2_0), 1);

					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				} else if (vtot <= 1000) {
					// Level platinum achievement
					MultiplayerManager.getInstance().incrementAchievement(
							CGMainActivity.getInstance().getString(R.string.achivement_platinum2_0), 1);
				}
			}

			// Level total achievements
			int vtot = getTotalWins();

			if (vtot <= 10) {
				// Level apprentice achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_apprentice), 1);

				// Level amateur achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_amateur), 1);

				// Level ace achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_ace), 1);

				// Level lord achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_lord), 1);

				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			} else if (vtot <= 50) {
				// Level amateur achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_amateur), 1);

				// Level ace achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_ace), 1);

				// Level lord achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_lord), 1);

				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			} else if (vtot <= 100) {
				// Level ace achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_ace), 1);

				// Level lord achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_lord), 1);

				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			} else if (vtot <= 500) {
				// Level lord achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_lord), 1);

				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			} else if (vtot <= 1000) {
				// Level wizard achievement
				MultiplayerManager.getInstance().incrementAchievement(
						CGMainActivity.getInstance().getString(R.string.achivement_wizard), 1);
			}
		}
	}
}
