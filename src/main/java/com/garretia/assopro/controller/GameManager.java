/*
 * Central controller for the game: it holds the one current GameRound, either a single-player game
 * or an online multiplayer game, along with the shared settings (target points, level, hints,
 * chat, rules) kept in GameManagerBase. Single-player games are saved through GameSaveManager on
 * pause and stop, and also before switching to online play; resumeGame then restores a saved game
 * or starts a fresh one. Room events and network messages from MultiplayerManager drive the online
 * flow. Each dialog's outcome returns through the two dialog-closed callbacks, which compare the
 * closed dialog with the held fields to pick the next step. updateHelper has to run before any
 * game starts, because only it sets gameHelper, which startSinglePlayerGame uses at once.
 */
package com.garretia.assopro.controller;

import android.util.Log;

import com.garretia.assopro.R;
import com.garretia.assopro.game.GameRound;
import com.garretia.assopro.game.GameRoundListener;
import com.garretia.assopro.game.SinglePlayerGame;
import com.garretia.assopro.game.online.OnlineMultiplayerGame;
import com.garretia.assopro.game.serializable.APGameSerializable;
import com.garretia.assopro.rules.RulesListener;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.game.network.CGContinueEntity;
import com.garretia.cardgames.game.network.CGNetworkMessage;
import com.garretia.cardgames.game.network.CGNetworkPlayerSerializable;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.GameManagerBase;
import com.garretia.cardgames.manager.MessageListener;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.garretia.cardgames.manager.RoomEventListener;

public class GameManager extends GameManagerBase implements RulesListener, GameRoundListener, DialogListener, RoomEventListener, MessageListener 
{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static GameManager instance = null;	
	/**
	 * The one running round; every start or resume disposes the previous round before replacing
	 * it, and null means no game has been built yet.
	 */
	private GameRound currentGame = null;
	
	/**
	 * Rule variant handed to new games: reset to 0 by updateHelper and startMultiPlayerGame, set
	 * by onPointsChanged, or restored from a save.
	 */
	private int rules;
	/**
	 * Kept here so startSinglePlayerGame, showContinueDialog and onRoundEnd can switch player
	 * input off and on.
	 */
	private GameContext gameHelper;
	/**
	 * The dialog fields act as identity tags: the dialog-closed callbacks compare the closed
	 * dialog with them by reference, then null the match.
	 */
	private CGHelperDialog resumeDialog;
	private CGHelperDialog errorDialog;
	private CGHelperDialog leaveDialog;
	private CGHelperDialog timeoutDialog;
	private CGHelperDialog continueDialog;
	private CGHelperDialog inviteDialog;
	/**
	 * Handshake for continuing an online match: continueRequested is set when this player confirms
	 * the continue dialog, and opponentContinued when a CONTINUE message arrives; once both hold,
	 * they are cleared and the next message is sent.
	 */
	private boolean continueRequested;
	private boolean opponentContinued;
	
	/**
	 * Protected, so instances come from getInstance or a subclass.
	 */
	protected GameManager()
	{
	}
	
	public static GameManager getInstance()
	{
		if(instance == null)
		{
			instance = new GameManager();
		}
		
		return instance;
	}
	
	public GameRound getCurrentGame()
	{
		return currentGame;
	}
	
	@Override
	public void updateHelper(GameContext helper)
	{
		super.updateHelper(helper);
		gameHelper = helper;
		
		// Defaults for a fresh single-player game: target points 1, level from stats, and level 4
		// forces hints off.
		targetPoints = 1;
		level = APStatsManager.getInstance().getTier();
		hintEnabled = true;
		if(level == 4) hintEnabled = false;
		chatEnabled = true;		
		rules = 0;
		enabled  = true;
		// Registers for the room events and network messages handled further down in this class.
		MultiplayerManager.getInstance().addRoomListener(this);
		MultiplayerManager.getInstance().addMessageListener(this);
	}
	
	/**
	 * Pausing and stopping both only persist a single-player game; an online game is not written
	 * to the save file.
	 */
	public void pauseGame()
	{
		saveSinglePlayerGame();
	}
	
	public void stopGame()
	{
		saveSinglePlayerGame();
	}
	
	public void resumeGame()
	{
		//try to resume a game if one before a shutdown occurred
		APGameSerializable toLoad = GameSaveManager.getInstance().loadGame();
		
		if(toLoad != null)
		{
			resumeSinglePlayerGame(toLoad);
		}
		else
		{
			startSinglePlayerGame();
		}
		
		// A pending invitation is offered after the single-player game is set up; its second
		// button closes through onDialogSecondClosed, which opens the invitation list.
		if(MultiplayerManager.getInstance().getInvitationCount() > 0)
		{
			inviteDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerinvite), 
					MultiplayerManager.getInstance().getInviterName()), 
					CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerinvitedeny), 
					CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerinviteaccept), 
					getHelper(), this);
			inviteDialog.startShowAnimation();
		}
	}
	
	/**
	 * Writes the game's serializable snapshot to the save file; with an online game or no game,
	 * the previous save is left as it is.
	 */
	private void saveSinglePlayerGame()
	{
		if(currentGame != null && currentGame instanceof SinglePlayerGame)
		{
			Log.d("Card Games", "APGameManager:saveSinglePlayerGame");
			GameSaveManager.getInstance().saveGame(((SinglePlayerGame) currentGame).getSerializableGame());
		}
	}
	
	public void startSinglePlayerGame()
	{	
	
		// Input stays off while the new round is built; onRoundEnd turns it back on.
		gameHelper.setEnabled(false);
		
		//check if something is unlocked to force switch to next challenge
		if(APStatsManager.getInstance().isUnlocked(level))
			level = APStatsManager.getInstance().promote(level);
		// Checked again after a possible promotion, since promote may return level 4.
		if(level == 4) hintEnabled = false;
		
		// The old round is disposed before the new one is created, so two rounds never run side by
		// side.
		if(currentGame != null)
		{
			currentGame.dispose();
			currentGame = null;
		}
		
		enabled = !enabled;
		// This manager is passed as the round listener, so the round's events come back to
		// onRoundStart and onRoundEnd.
		currentGame = new SinglePlayerGame(this, targetPoints, level, hintEnabled, chatEnabled, rules);
		
		Log.d("Card Games", "APGameManager:startSinglePlayerGame");
		currentGame.start();
	}
	
	public void resumeSinglePlayerGame(APGameSerializable serializable)
	{
		if(currentGame != null)
		{
			currentGame.dispose();
			currentGame = null;
		}
		
		currentGame = new SinglePlayerGame(serializable, this);
		System.gc();
		// Settings are copied from the restored game, so later restarts keep the saved target,
		// level, hints, chat and rules.
		targetPoints = currentGame.getTargetPoints();
		level = currentGame.getLevel();
		hintEnabled = currentGame.isHintEnabled();
		chatEnabled = currentGame.isChatEnabled();
		rules = currentGame.getRules();
		// Input starts enabled only when the saved game was waiting on player one.
		enabled = (currentGame.getCurrentPlayer() == currentGame.getPlayerOne());
		
		// A saved game reporting isFinished is not resumed mid-play; a new game is started with the
		// restored settings instead.
		if(currentGame.isFinished())
		{
			//game starts from beginning
			startSinglePlayerGame();
		}
		else
		{
			Log.d("Card Games", "APGameManager:resumeSinglePlayerGame");
			((SinglePlayerGame) currentGame).resume(serializable.getMatch());
		}
	}
	
	/**
	 * Aborts the game without disposing it; every caller here then runs startSinglePlayerGame,
	 * which disposes and replaces it.
	 */
	public void suspendSinglePlayerGame()
	{
		if(currentGame != null && currentGame instanceof SinglePlayerGame)
		{
			currentGame.abort();
		}
	}
	
	public void startMultiPlayerGame()
	{
		// Saved first, so resumeGame can bring the single-player game back from file once the
		// online session ends.
		saveSinglePlayerGame();
		
		if(currentGame != null && currentGame instanceof SinglePlayerGame)
		{
			// The loading overlay is posted to the UI thread only when leaving single-player; a
			// continued online match skips it.
			CGMainActivity.getInstance().runOnUiThread(new ShowLoadingTask(this));
		}
		
		if(currentGame != null)
		{			
			currentGame.dispose();
			currentGame = null;
		}
		
		// Online matches are always played to 2 points with rules 0.
		targetPoints = 2;
		rules = 0;
		
		// Level, hints and chat carry over from the current settings.
		currentGame = new OnlineMultiplayerGame(this, targetPoints, level, hintEnabled, chatEnabled, rules);
		Log.d("Card Games", "APGameManager:startMultiPlayerGame");
		currentGame.start();
		
		// The online game is built, so the loading screen shown above comes down again.
		CGMainActivity.getInstance().runOnUiThread(new HideLoadingTask(this));
	}
	
	/**
	 * The points the player has won so far in the current game; leaving it now records a loss
	 * without them.
	 */
	public int getLosingPoints()
	{
		// Returns 0 when no game exists; otherwise it reads player one's total from the last match
		// point.
		return currentGame != null ? currentGame.getPlayerOne().getLastMatchPoint().getTotalPoint() : 0;
	}
	
	public void showTimeoutDialog()
	{
		// Only reacts while an online game is running and not finished; the room is left after the
		// dialog is shown.
		if(currentGame != null && !currentGame.isFinished() && currentGame instanceof OnlineMultiplayerGame)
		{
			// Aborted before the dialog appears, so play stops while it is visible; its OK button
			// closes through onDialogSecondClosed, which then offers the resume dialog.
			currentGame.abort();
			
			timeoutDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayertimeout), targetPoints), 
					null, 
					CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
					getHelper(), this);
			timeoutDialog.startShowAnimation();
			
			// timeoutDialog is already set at this point, so onRoomLeft finds it non-null and does
			// not add a second resume prompt.
			MultiplayerManager.getInstance().leaveRoom();
		}
	}
	
	public boolean isMultiPlayerActive()
	{
		return currentGame != null && currentGame instanceof OnlineMultiplayerGame;
	}

	/**
	 * Package-private for ShowContinueTask. It starts a fresh handshake by clearing both flags and
	 * turning input off until the player answers. Cancel (first button) leaves the room, and OK
	 * (second button) builds the next online game.
	 */
	final void showContinueDialog()
	{
		gameHelper.setEnabled(false);
		
		continueRequested = false;
		opponentContinued = false;
		continueDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayercontinue), 
				CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton), 
				CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
				getHelper(), this);
		continueDialog.startShowAnimation();
	}

	/**
	 * Both branches run on the UI thread: a single-player round leads to a new single-player game,
	 * and an online round leads to the continue dialog.
	 */
	@Override
	public void onRoundStart(GameRound round) 
	{		
		if(currentGame instanceof SinglePlayerGame)
		{
			CGMainActivity.getInstance().runOnUiThread(new StartSinglePlayerTask(this));
		}
		else if(currentGame instanceof OnlineMultiplayerGame)
		{
			CGMainActivity.getInstance().runOnUiThread(new ShowContinueTask(this));
		}
	}

	@Override
	public void onRoundEnd(GameRound round) 
	{
		// Input comes back on at every round end, before the next step is chosen.
		gameHelper.setEnabled(true);
		
		if(round instanceof SinglePlayerGame)
		{
			startSinglePlayerGame();
		}
		else if(currentGame instanceof OnlineMultiplayerGame)
		{
			showContinueDialog();
		}
	}

	/**
	 * Every settings change restarts single-player play: the current game is aborted, then
	 * replaced by one built with the current settings.
	 */
	@Override
	public void onLevelChanged(int level) 
	{
		super.onLevelChanged(level);
		suspendSinglePlayerGame();
		startSinglePlayerGame();
	}

	@Override
	public void onPointsChanged(int target, int rules) 
	{
		// Target and rules are stored before the restart, so the new game is built with them.
		targetPoints = target;
		this.rules = rules;
		suspendSinglePlayerGame();
		startSinglePlayerGame();
	}
	
	@Override
	public void refresh() 
	{
		suspendSinglePlayerGame();
		startSinglePlayerGame();
	}
	
	@Override
	public void onRoomJoined() 
	{
		continueRequested = false;
		opponentContinued = false;
		
		// Only the host sends its name and level as USER_INFO; the other peer sends nothing here.
		Log.d("Card Games", "Server: " + MultiplayerManager.getInstance().isHost());
		
		//send info to peers
		if(MultiplayerManager.getInstance().isHost())
		{
			CGNetworkMessage result = new CGNetworkMessage(CGNetworkMessage.MessageType.USER_INFO,
					new CGNetworkPlayerSerializable(MultiplayerManager.getInstance().getGivenName(),
							getLevel(),
							false));
			MultiplayerManager.getInstance().sendMessage(result);
		}
	}
	
	@Override
	public void onRoomFailed() 
	{
		// Both branches do the same thing; an online game shows the error and leaves the room
		// whether it is finished or not.
		if(currentGame != null && !currentGame.isFinished() && currentGame instanceof OnlineMultiplayerGame)
		{
			((OnlineMultiplayerGame) currentGame).leave();
			
			// The error dialog closes through onDialogFirstClosed, which offers the resume dialog;
			// because errorDialog is set, onRoomLeft does not add a prompt of its own.
			errorDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayererror), 
					CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), 
					null, 
					getHelper(), this);
			errorDialog.startShowAnimation();
			
			MultiplayerManager.getInstance().leaveRoom();
		}
		else if(currentGame != null && currentGame.isFinished() && currentGame instanceof OnlineMultiplayerGame)
		{
			((OnlineMultiplayerGame) currentGame).leave();
			
			errorDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayererror), 
					CGMainActivity.getInstance().getString(R.string.helper_alert_closebutton), 
					null, 
					getHelper(), this);
			errorDialog.startShowAnimation();
			
			MultiplayerManager.getInstance().leaveRoom();
		}
	}
	
	@Override
	public void onRoomLeft()
	{
		// The resume prompt appears only when no timeout or error dialog is pending, so leaving
		// the room after those does not stack two prompts.
		if(currentGame != null && !currentGame.isFinished() && currentGame instanceof OnlineMultiplayerGame
				&& timeoutDialog == null && errorDialog == null)
		{
			currentGame.abort();
			
			resumeDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerresume), 
					null, 
					CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
					getHelper(), this);
			resumeDialog.startShowAnimation();
		}
	}
	
	@Override
	public void onRoomDisconnected() 
	{
		if(currentGame != null && !currentGame.isFinished() && currentGame instanceof OnlineMultiplayerGame)
		{
			((OnlineMultiplayerGame) currentGame).leave();
			
			// The message depends on what isMatchStarted returns; the abandon text is formatted with
			// the target points.
			String message = ((OnlineMultiplayerGame) currentGame).isMatchStarted() ? 
					String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiopponentabandon), targetPoints) : 
					CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiopponentleave);
			leaveDialog = new CGHelperDialog(message, 
					null, 
					CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
					getHelper(), this);
			// Its OK button goes through onDialogSecondClosed, which replaces it with the resume
			// dialog.
			leaveDialog.startShowAnimation();
		}
	}
	
	@Override
	public void onRoomConnected() 
	{
		// A connected room always starts a new online game.
		startMultiPlayerGame();
	}
	
	@Override
	public void onInvitationReceived(String inviterName) 
	{
		// Invitations are ignored while an online game is running.
		if(!isMultiPlayerActive())
		{
			inviteDialog = new CGHelperDialog(String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerinvite), 
					inviterName),
					CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerinvitedeny), 
					CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerinviteaccept), 
					getHelper(), this);
			inviteDialog.startShowAnimation();
		}
	}
	
	@Override
	public void onMessageReceived(CGNetworkMessage message, String playerName) 
	{
		// Only CONTINUE is handled; every other message type falls through with no effect.
		switch(message.getType())
		{			
			case CONTINUE :
			{
				// If this player already pressed continue, both sides have agreed: the flags reset
				// and the host sends user info while the other side sends CONTINUE back.
				opponentContinued = true;
				if(continueRequested)
				{
					continueRequested = false;
					opponentContinued = false;
					
					if(MultiplayerManager.getInstance().isHost())
					{
						CGNetworkMessage result = new CGNetworkMessage(CGNetworkMessage.MessageType.USER_INFO,
								new CGNetworkPlayerSerializable(MultiplayerManager.getInstance().getGivenName(),
										getLevel(),
										false));
						MultiplayerManager.getInstance().sendMessage(result);
					}
					else
					{
						CGNetworkMessage result = new CGNetworkMessage(CGNetworkMessage.MessageType.CONTINUE,
								new CGContinueEntity(true));
						MultiplayerManager.getInstance().sendMessage(result);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onDialogFirstClosed(CGHelperDialog dialog) 
	{
		// Cancel on the continue dialog ends the online session: the room is left, and the resume
		// dialog offers a return to single-player.
		if(dialog == continueDialog)
		{
			continueDialog = null;
			
			MultiplayerManager.getInstance().leaveRoom();
			
			resumeDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerresume), 
				null, 
				CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
				getHelper(), this);
			resumeDialog.startShowAnimation();
		}
		else if(dialog == errorDialog)
		{
			errorDialog = null;
			
			resumeDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerresume), 
					null, 
					CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
					getHelper(), this);
			resumeDialog.startShowAnimation();
		}
	}
	
	@Override
	public void onDialogSecondClosed(CGHelperDialog dialog) 
	{
		if(dialog == resumeDialog)
		{
			// Cleared before resumeGame, so this dialog is no longer matched on later closes.
			resumeDialog = null;
			
			resumeGame();
		}
		else if(dialog == timeoutDialog)
		{
			timeoutDialog = null;
			
			resumeDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerresume), 
					null, 
					CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
					getHelper(), this);
			resumeDialog.startShowAnimation();
		}
		else if(dialog == leaveDialog)
		{
			leaveDialog = null;
			
			resumeDialog = new CGHelperDialog(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerresume), 
					null, 
					CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton), 
					getHelper(), this);
			resumeDialog.startShowAnimation();
		}
		else if(dialog == continueDialog)
		{
			continueDialog = null;
			
			// The next online game is built before any handshake message goes out.
			startMultiPlayerGame();
			continueRequested = true;
			
			//verify if opponent accept to continue
			if(opponentContinued)
			{
				continueRequested = false;
				opponentContinued = false;
				
				// Both sides have agreed: the host sends USER_INFO and the other side sends
				// CONTINUE, the same steps as in onMessageReceived.
				if(MultiplayerManager.getInstance().isHost())
				{
					CGNetworkMessage result = new CGNetworkMessage(CGNetworkMessage.MessageType.USER_INFO,
							new CGNetworkPlayerSerializable(MultiplayerManager.getInstance().getGivenName(),
									getLevel(),
									false));
					MultiplayerManager.getInstance().sendMessage(result);
				}
				else
				{
					CGNetworkMessage result = new CGNetworkMessage(CGNetworkMessage.MessageType.CONTINUE,
							new CGContinueEntity(true));
					MultiplayerManager.getInstance().sendMessage(result);
				}
			}
			else
			{
				//wait until opponent continue
				CGNetworkMessage result = new CGNetworkMessage(CGNetworkMessage.MessageType.CONTINUE,
						new CGContinueEntity(true));
				MultiplayerManager.getInstance().sendMessage(result);
			}
		}
		else if(dialog == inviteDialog)
		{
			inviteDialog = null;
			
			// The invitation prompt's second button opens the invitation list.
			MultiplayerManager.getInstance().showInvitations();
		}
	}
}
