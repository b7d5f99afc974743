/*
 * Runs an online two-player game and syncs each match start with the peer over network messages.
 * start shows a waiting dialog; a USER_INFO message opens a versus dialog whose confirmation sets
 * localReady, and a READY_MATCH from the peer sets remoteReady. When both are set, the host calls
 * startMatch, where OnlineMatch.prepareTurn shuffles and sends the DECK; the other side answers
 * with READY_MATCH and starts only when the DECK arrives, with the same card order and dealer.
 * After each match the handshake repeats until the target is reached, and the countdown text is
 * driven by the local player's turn timer.
 */
package com.garretia.assopro.game.online;

import android.util.Log;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.assopro.endgame.EndGameWindow;
import com.garretia.assopro.game.GameRound;
import com.garretia.assopro.game.GameRoundListener;
import com.garretia.assopro.game.MatchRound;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.game.network.CGNetworkDeckSerializable;
import com.garretia.cardgames.game.network.CGNetworkMessage;
import com.garretia.cardgames.game.network.CGNetworkPlayerSerializable;
import com.garretia.cardgames.game.network.CGReadyMatchEntity;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.DialogListener;
import com.garretia.cardgames.helper.ScreenTracker;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.GameManagerBase;
import com.garretia.cardgames.manager.MessageListener;
import com.garretia.cardgames.manager.MultiplayerManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class OnlineMultiplayerGame extends GameRound implements DialogListener, MessageListener
{   
	/**
	 * Created in createOverlay and hidden until showCountdown gets 10 or less; TextRemovalTask
	 * detaches it and sets it to null after dispose.
	 */
	Text countdownText;
	/**
	 * Set by startMatch and cleared by dispose; abort and leave save stats only while it is true.
	 */
	private boolean matchStarted;
	/**
	 * Versus dialog opened on USER_INFO; its second button marks the local side ready, its first
	 * button leaves the room.
	 */
	private CGHelperDialog opponentDialog;
	/**
	 * The two halves of the ready handshake: a match starts only once both are true, and
	 * startMatch and dispose clear both.
	 */
	private boolean localReady, remoteReady;
	/**
	 * Message shown while waiting for the peer; released when a message moves the handshake on,
	 * hidden by startMatch.
	 */
	private CGHelperDialog waitDialog;
	

	public boolean isMatchStarted()
	{
		return this.matchStarted;
	}
	
	public OnlineMultiplayerGame(GameRoundListener listener, int points, int level, boolean isHintEnabled, boolean isChatEnabled, int rules)
	{
		super(listener, points, level, isHintEnabled, isChatEnabled, rules);
		// Removed again in dispose.
		MultiplayerManager.getInstance().addMessageListener(this);
		this.matchStarted=false;
		this.localReady=false;
		this.remoteReady=false;
	}
	
	@Override
	public void start() 
	{		
		Log.d("Card Games", "APMultiPlayerGame:start");
		ScreenTracker.trackScreen("game/start/online");
		APStatsManager.getInstance().startTimer();
		// Has no buttons and a null listener, so only code closes it: the first USER_INFO,
		// READY_MATCH or DECK handled, or abort, leave and dispose.
		waitDialog = new CGHelperDialog(
				CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerconnection),
				null, 
				null,
				GameManagerBase.getHelper(),
				null);
		waitDialog.show();
	}
    
    @Override
	public void abort()
    {
    	// Both dialogs are released before stats are saved, whether or not a match ever started.
    	if(waitDialog!=null)
		{
			waitDialog.release();
			waitDialog=null;
		}
		if(opponentDialog!=null)
		{
			opponentDialog.release();
			opponentDialog=null;
		}
    	Log.d("Card Games", "APMultiPlayerGame:abort");
    	// Leave stats are saved once per game: finished is set afterwards so a later abort,
    	// leave or endMatch skips saving again.
    	if(this.matchStarted&&!finished)
    	{
            APStatsManager.getInstance().saveOnlineGameStats(false, 0, false);
            finished=true;
    	}
    }

	/**
	 * Releases the dialogs exactly as abort does; only the stats arguments differ.
	 */
	public void leave()
	{
		if(waitDialog!=null)
		{
			waitDialog.release();
			waitDialog=null;
		}
		if(opponentDialog!=null)
		{
			opponentDialog.release();
			opponentDialog=null;
		}
		Log.d("Card Games", "APMultiPlayerGame:leave");
		// Same once-only guard as abort, but here the leave is recorded with targetPoints.
		if(this.matchStarted&&!finished)
		{
			APStatsManager.getInstance().saveOnlineGameStats(true, targetPoints, false);
			finished=true;
		}  
	}
	
	/**
	 * Called by TurnTimerCallback with the seconds left; values above 10 do nothing. Example: with
	 * 10 left the timer sound plays and "10" replaces the marker, then once per second down to 1.
	 */
	public void showCountdown(int count)
	{
		if(count<=10)
		{
			CGSoundManager.getInstance().play(SoundType.TIMER);
			countdownText.setText(String.valueOf(count));
			countdownText.setVisible(true);
			this.marker.setVisible(false);
		}
	}
	
	/**
	 * Called from OnlineLocalPlayer.stopTurnTimer; puts the text back to 30, hidden, with the
	 * marker visible again.
	 */
	public void resetCountdown()
	{
		countdownText.setText(String.valueOf(30));
		countdownText.setVisible(false);
		this.marker.setVisible(true);
	}
	
	@Override
	public void dispose() 
	{
		// Removing the listener first means network messages arriving during or after disposal no
		// longer reach this game.
		MultiplayerManager.getInstance().removeMessageListener(this);
		this.matchStarted=false;
		this.localReady=false;
		this.remoteReady=false;
		if(waitDialog!=null)
		{
			waitDialog.release();
			waitDialog=null;
		}
		if(opponentDialog!=null)
		{
			opponentDialog.release();
			opponentDialog=null;
		}
		super.dispose();
		// The text is removed on the engine update thread by TextRemovalTask rather than here;
		// skipped if it is already null.
		if(countdownText!=null)
			CGMainActivity.getInstance().runOnUpdateThread(new TextRemovalTask(this));
	}

	@Override
	protected void initPlayers()
	{		
		// The local player is created first because OnlineOpponentPlayer's constructor receives
		// playerOne, which then has playerTwo added as its listener.
		createLocalPlayerView();
		createRemotePlayerView();	
		playerOne.addListener(playerTwo);
	}
	
	
	private void createLocalPlayerView()
	{		
		// Hand area and pile position come from the layout's player values; createRemotePlayerView
		// uses the opponent values.
		Rectangle slotA = new Rectangle(CGMainActivity.getInstance().getLayout().getPlayerX(), CGMainActivity.getInstance().getLayout().getPlayerY(), CGMainActivity.getInstance().getLayout().getPlayerWidth(), CGMainActivity.getInstance().getLayout().getPlayerHeight(), CGMainActivity.getInstance().getVertexBufferObjectManager());
		float baseX = CGMainActivity.getInstance().getLayout().getPlayerPileX();
		float baseY = CGMainActivity.getInstance().getLayout().getPlayerPileY();
		playerOne = new OnlineLocalPlayer(slotA, deck, baseX, baseY, boardView);		
	}	
	
	private void createRemotePlayerView()
	{
		Rectangle slotB = new Rectangle(CGMainActivity.getInstance().getLayout().getOpponentX(), CGMainActivity.getInstance().getLayout().getOpponentY(), CGMainActivity.getInstance().getLayout().getOpponentWidth(), CGMainActivity.getInstance().getLayout().getOpponentHeight(), CGMainActivity.getInstance().getVertexBufferObjectManager());
		float baseX = CGMainActivity.getInstance().getLayout().getOpponentPileX();
		float baseY = CGMainActivity.getInstance().getLayout().getOpponentPileY();
		playerTwo = new OnlineOpponentPlayer(slotB, deck, baseX, baseY, boardView, playerOne);
	}
	
	@Override
	protected void createOverlay()
	{
		super.createOverlay();
		ITextureRegion region = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 23);
		this.marker = new Sprite(this.overlay.getWidth()*0.5f, this.overlay.getHeight()*0.45f, region, CGMainActivity.getInstance().getVertexBufferObjectManager());
		this.overlay.attachChild(this.marker);
		// Placed at half the marker's size but attached to the overlay, starting as "30" in gold
		// and hidden.
		this.countdownText = new Text(this.marker.getWidth()*0.5f, this.marker.getHeight()*0.5f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), String.valueOf(30), CGMainActivity.getInstance().getVertexBufferObjectManager());
		this.countdownText.setColor(GameLayout.GOLD);
		countdownText.setVisible(false);
		this.overlay.attachChild(this.countdownText);
	}

	@Override
	protected void endMatch() 
	{
		// The local side wins only with strictly more points; a tie counts as a loss with bonus 0.
		// Example: 11 to 7 gives result true and saves 11 plus toLevelNumber(level); the third
		// stats argument is true only when the opponent scored 0.
		int bonus=0;
		boolean result=false;
    	if(playerOne.getLastMatchPoint().getTotalPoint()>playerTwo.getLastMatchPoint().getTotalPoint())
    	{
    		result=true;
    		bonus=GameManager.getInstance().toLevelNumber(this.level);
    	}
    	if(!finished)
    	{
    		APStatsManager.getInstance().saveOnlineGameStats(result, playerOne.getLastMatchPoint().getTotalPoint()+bonus, playerTwo.getLastMatchPoint().getTotalPoint()==0?true:false);
            finished=true;
    	}
		// Buttons are disabled before the end popup, which shows the result, the local points and
		// the bonus.
		MenuManager.getInstance().disableButtons();
		Log.d("Card Games", "APMultiPlayerGame:displayEndGameView isPlayerWinner: "+result);
			popup = new EndGameWindow(GameManagerBase.getHelper(), this);
		popup.show(result, playerOne.getLastMatchPoint().getTotalPoint(), bonus);
		popup.startEnterAnimation();
			
	}
	
	@Override
    protected void startMatch()
    {
		// Any previous match is disposed first so only one OnlineMatch exists at a time.
		if(this.match!=null)
		{
			this.match.dispose();
			this.match=null;
		}
		matchStarted=true;
    	// Clearing both flags means the next match needs a fresh handshake through onMatchEnded
    	// and READY_MATCH.
    	this.localReady=false;
    	this.remoteReady=false;
    	if(waitDialog!=null)
		{
    		// Hidden with its animation rather than released; the field is cleared either way.
    		waitDialog.startHideAnimation();
			waitDialog=null;
		}
		this.matchNumber++;
		// currentPlayer is the dealer; on the side that is not the host it was just set from the
		// DECK message.
		this.match = new OnlineMatch((OnlineLocalPlayer)playerOne, (OnlineOpponentPlayer)playerTwo, this.currentPlayer, this.deck, this.boardView, this);
		this.match.prepareTurn();
    }

	@Override
	public void onMessageReceived(CGNetworkMessage message, String errorMsg)
	{
		CGNetworkMessage netMsg;
		// Each handled case does nothing while the current match is started, so these messages act
		// only before the first match or between matches.
		switch(message.getType())
		{
			case USER_INFO:
				if(this.match==null || !((OnlineMatch)this.match).isMatchStarted())
				{
					CGNetworkPlayerSerializable data = (CGNetworkPlayerSerializable) message.getDataObject();				
					// The side that is not the host answers with its own
					// USER_INFO, so each side learns the other's level.
					if(!MultiplayerManager.getInstance().isHost())
					{
						netMsg = new CGNetworkMessage(CGNetworkMessage.MessageType.USER_INFO, new CGNetworkPlayerSerializable(MultiplayerManager.getInstance().getGivenName(), this.getLevel(), false));
						MultiplayerManager.getInstance().sendMessage(netMsg);
					}
					if(this.waitDialog!=null)
					{
						this.waitDialog.release();
						this.waitDialog=null;
					}
					// Opponent label first, with the level from the message, local label second;
					// the first button leaves the room, the second confirms.
					String player1 = MultiplayerManager.getInstance().getOpponentName()+" ("+GameManager.getInstance().getLevelNameOf(data.getPlayerLevel())+")";
					String player2 = MultiplayerManager.getInstance().getLocalPlayerName()+" ("+GameManager.getInstance().getLevelName()+")";
					this.opponentDialog=new CGHelperDialog(
							player1, 
							"VS",
							player2,
							CGMainActivity.getInstance().getString(R.string.helper_alert_cancelbutton),
							CGMainActivity.getInstance().getString(R.string.helper_alert_okbutton),
							GameManagerBase.getHelper(),
							this);
					this.opponentDialog.startShowAnimation();
					// level is set to the opponent's level and is later passed to toLevelNumber in
					// endMatch.
					this.level=data.getPlayerLevel();
				}
			break;
			case READY_MATCH:
				if(this.match==null || !((OnlineMatch)this.match).isMatchStarted())
				{
					if(waitDialog!=null)
					{
						waitDialog.release();
						waitDialog=null;
					}
					// Set even if the local side has not confirmed yet; onDialogSecondClosed or
					// onMatchEnded then completes the handshake. Example: the host confirms first
					// and sends READY_MATCH; the other side confirms, sees remoteReady and
					// replies; the host now has both flags and calls startMatch.
					this.remoteReady=true;
					if(this.localReady)
					{
						// Once both sides are ready, the host starts the deal and sends the
						// DECK message; the other side sends READY_MATCH and waits for that DECK.
						if(MultiplayerManager.getInstance().isHost())
							startMatch();
						else
						{
						netMsg = new CGNetworkMessage(CGNetworkMessage.MessageType.READY_MATCH, new CGReadyMatchEntity(true));
						MultiplayerManager.getInstance().sendMessage(netMsg);
						waitDialog = new CGHelperDialog(
								String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerwait),MultiplayerManager.getInstance().getOpponentName()),
								null, 
								null,
								GameManagerBase.getHelper(),
								null);
						waitDialog.startShowAnimation();
						}
					}
				}
			break;
			case DECK:
				if(this.match==null || !((OnlineMatch)this.match).isMatchStarted())
				{
					if(waitDialog!=null)
					{
						waitDialog.release();
						waitDialog=null;
					}
					// Only the side that is not the host takes the received deck order and dealer, so
					// both devices deal the same cards.
					if(!MultiplayerManager.getInstance().isHost())
					{
						CGNetworkDeckSerializable deck = (CGNetworkDeckSerializable) message.getDataObject();
						// A true flag makes the local player the dealer, false the opponent.
						currentPlayer = deck.getIsPlayerDealer() ? playerOne : playerTwo;
						// The order is restored before startMatch because prepareTurn on this side
						// deals without shuffling.
						this.deck.restoreOrder(deck.getDeckSerializable());
						startMatch();
					}
				}
			break;
			default:
			break;
		}
	}

	@Override
	public void onMatchEnded(MatchRound match)
	{
		// The handshake restarts only while the target has not been reached; otherwise nothing
		// more happens here.
		super.onMatchEnded(match);
		if(!isTargetReached()){
		// Same three-way step as onDialogSecondClosed: host with peer ready starts, otherwise
		// READY_MATCH is sent and the wait dialog shown.
		this.localReady=true;
		if(remoteReady)
		{
			if(MultiplayerManager.getInstance().isHost())
				startMatch();
			else
			{
				CGNetworkMessage netMsg = new CGNetworkMessage(CGNetworkMessage.MessageType.READY_MATCH, new CGReadyMatchEntity(true));
				MultiplayerManager.getInstance().sendMessage(netMsg);
				waitDialog = new CGHelperDialog(
						String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerwait),MultiplayerManager.getInstance().getOpponentName()),
						null, 
						null,
						GameManagerBase.getHelper(),
						null);
				waitDialog.startShowAnimation();
			}
		}
		else
		{
				CGNetworkMessage netMsg = new CGNetworkMessage(CGNetworkMessage.MessageType.READY_MATCH, new CGReadyMatchEntity(true));
				MultiplayerManager.getInstance().sendMessage(netMsg);
				waitDialog = new CGHelperDialog(
						String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerwait),MultiplayerManager.getInstance().getOpponentName()),
						null, 
						null,
						GameManagerBase.getHelper(),
						null);
				waitDialog.startShowAnimation();
		}
		}
	}
	
	@Override
	public void onDialogSecondClosed(CGHelperDialog dialog)
	{
		// Only the versus dialog is handled; the field is cleared before the handshake step so it
		// is not released again later.
		if(dialog==this.opponentDialog)
		{
			CGNetworkMessage netMsg;
			this.opponentDialog=null;
			this.localReady=true;
			if(remoteReady)
			{
				if(MultiplayerManager.getInstance().isHost())
					startMatch();
				else
				{
					netMsg = new CGNetworkMessage(CGNetworkMessage.MessageType.READY_MATCH, new CGReadyMatchEntity(true));
					MultiplayerManager.getInstance().sendMessage(netMsg);
					waitDialog = new CGHelperDialog(
							String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerwait),MultiplayerManager.getInstance().getOpponentName()),
							null, 
							null,
							GameManagerBase.getHelper(),
							null);
					waitDialog.startShowAnimation();
				}
			}
			else
			{
				netMsg = new CGNetworkMessage(CGNetworkMessage.MessageType.READY_MATCH, new CGReadyMatchEntity(true));
				MultiplayerManager.getInstance().sendMessage(netMsg);
				waitDialog = new CGHelperDialog(
						String.format(CGMainActivity.getInstance().getString(R.string.helper_alert_messagenewgamemultiplayerwait),MultiplayerManager.getInstance().getOpponentName()),
						null, 
						null,
						GameManagerBase.getHelper(),
						null);
				waitDialog.startShowAnimation();
			}
		}
	}

	@Override
	public void onDialogFirstClosed(CGHelperDialog dialog)
	{
		if(dialog==this.opponentDialog)
		{
			this.opponentDialog=null;
			// Declining the opponent leaves the room without sending READY_MATCH.
			MultiplayerManager.getInstance().leaveRoom();
		}
	}	
}
