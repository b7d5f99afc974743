/*
 * Runs one round of successive matches between playerOne and playerTwo until either total reaches
 * targetPoints. The constructor builds the deck, the table that wraps it, the players and the
 * bottom overlay, picks the starting player from GameManager's enabled flag and registers for game
 * state changes. Each finished match calls onMatchEnded, which goes through switchPlayer: a
 * reached target leads to endMatch, otherwise cards return to the deck and the turn passes. When
 * the end popup's exit animation finishes, onExitFinished reports the round's end to the
 * GameRoundListener.
 */
package com.garretia.assopro.game;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.assopro.endgame.EndGameWindow;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.GameManagerBase;
import com.garretia.cardgames.manager.GameStateListener;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class GameRound implements MatchListener, CardAnimationListener, GameStateListener{
	protected Deck deck;
	protected GameTable boardView;
	protected AbstractPlayer playerOne;
	protected AbstractPlayer playerTwo;
	protected AbstractPlayer currentPlayer;
	protected Sprite overlay;
	protected Sprite marker;
	protected EndGameWindow popup;
	/**
	 * dispose clears this under the object's lock, and both notify methods read it under the same
	 * lock, so once dispose passes that block no further round callbacks are delivered.
	 */
	protected GameRoundListener listener;
	protected int targetPoints, level;
	protected boolean hintEnabled;
	protected boolean chatEnabled;
	protected int rules;
	protected boolean finished;
	protected int matchNumber;
	protected MatchRound match;
	
	protected synchronized void notifyRoundStart(GameRound round) {
		if(listener != null)listener.onRoundStart(round);
	}

	protected synchronized void notifyRoundEnd(GameRound round) {
		if(listener != null)listener.onRoundEnd(round);
	}

	public boolean isFinished() {return finished;};
	public int getTargetPoints() {return targetPoints;};
	public int getLevel() {return level;};
	public boolean isHintEnabled() {return hintEnabled;}
	public boolean isChatEnabled() {return chatEnabled;}
	public int getRules() {return rules;}
	public AbstractPlayer getPlayerOne() {return playerOne;}
	public AbstractPlayer getCurrentPlayer() {return currentPlayer;}
	
	public GameRound(){}
	
	public GameRound(GameRoundListener listener, int targetPoints, int level, boolean hintEnabled, boolean chatEnabled, int rules){
		this.listener = listener;
		this.targetPoints = targetPoints;
		this.level = level;
		this.hintEnabled = hintEnabled;
		this.chatEnabled = chatEnabled;
		this.rules = rules;
		
		finished = false;
		matchNumber = 0;	
		match = null;
		
		// Order matters: createBoardView passes deck to GameTable, and initPlayers runs with deck
		// and boardView already set, though subclass field initializers have not run yet.
		createDeck();
		createBoardView();
		
		initPlayers();
		
		createOverlay();
		
		// An enabled GameManager means playerOne starts; switchPlayer later keeps the flag equal
		// to currentPlayer == playerOne.
		currentPlayer = GameManager.getInstance().isEnabled() ? playerOne : playerTwo;
		
		GameManager.getInstance().addListener(this);
	}
	
	// True when a new game now records no loss: the game is over, or it is still in its first hand.
	public boolean canRestartWithoutLoss(){return finished || canEndMatch();}
	
	public boolean canEndMatch(){
		// True only in the first match while the deck still holds at least 30 cards.
		return matchNumber == 1 && deck.getCardCount() >= 30;
	}
	
	/**
	 * Table cards are ignored: deck 0 with hands 0 and 0 gives true, while one card left in the
	 * deck or in either hand gives false.
	 */
	public boolean isDrawn(){
		return deck.getCardCount() == 0 && playerOne.getCardCount() + playerTwo.getCardCount() < 1;
	}
	
	/**
	 * The match goes first because its dispose removes its listeners from the players; deck,
	 * players and table follow, and overlay and marker go to runOnUpdateThread tasks that detach
	 * them and null these fields later.
	 */
	public void dispose(){
		synchronized(this){
			listener = null;
		}
		
		if(match != null){
			match.dispose();
			match = null;
		}
		
		if(deck != null){
			deck.dispose();
			deck  = null;
		}
		
		if(playerTwo != null){
			playerTwo.dispose();
			playerTwo = null;
		}
		
		if(playerOne != null){
			playerOne.dispose();
			playerOne = null;
		}
		
		if(boardView != null){
			boardView.dispose();
			boardView = null;
		}
		
		currentPlayer = null;
		
		if(overlay != null)CGMainActivity.getInstance().runOnUpdateThread(new OverlayDetachTask(this));
		if(marker != null)CGMainActivity.getInstance().runOnUpdateThread(new MarkerDetachTask(this));
		
		if(popup != null){
			popup.releaseResources();
			popup = null;
		}
	}
	
	private void createDeck(){
		deck = new Deck(CGMainActivity.getInstance().getLayout().getDeckX(), CGMainActivity.getInstance().getLayout().getDeckY());
	}
	
	private void createBoardView(){
		Rectangle tableStack = new Rectangle(CGMainActivity.getInstance().getLayout().getTableX(), CGMainActivity.getInstance().getLayout().getTableY(), CGMainActivity.getInstance().getLayout().getTableWidth(), CGMainActivity.getInstance().getLayout().getTableHeight(), CGMainActivity.getInstance().getVertexBufferObjectManager());
		boardView = new GameTable(tableStack, deck);
	}
	
	/**
	 * With targetPoints 11, totals 11 and 4 give true, while 10 and 10 give false; either player
	 * reaching the target is enough.
	 */
	protected boolean isTargetReached(){
		int p1Points = playerOne.getLastMatchPoint().getTotalPoint();
		int p2Points = playerTwo.getLastMatchPoint().getTotalPoint();
		
		return p1Points >= targetPoints || p2Points >= targetPoints;
	}
	
	public abstract void start();
	
	protected abstract void initPlayers();
	
	protected void createOverlay(){
		ITextureRegion region = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 34);
		overlay = new Sprite(CGMainActivity.getInstance().getLayout().getInset(), CGMainActivity.getInstance().getLayout().getBottomBarY(), region, CGMainActivity.getInstance().getVertexBufferObjectManager());
		overlay.setScale(CGMainActivity.getInstance().getLayout().getScale());
		overlay.setZIndex(2);
		
		GameManagerBase.getHelper().attachChild(overlay);
	}
	
	/**
	 * Called once per finished match. Below the target, table and hands return to the deck, the
	 * turn flips and GameManager is enabled only for playerOne's turn; only a SinglePlayerMatch
	 * starts its next match from here.
	 */
	protected void switchPlayer(){
		if(isTargetReached()){
			endMatch();
		}else{
			boardView.returnCardsToDeck();
			playerOne.returnCardsToDeck();
			playerTwo.returnCardsToDeck();
			
			currentPlayer = currentPlayer == playerOne ? playerTwo : playerOne;
			GameManager.getInstance().setEnabled(currentPlayer == playerOne);
			
			if(match instanceof SinglePlayerMatch)startMatch();
		}
	}
	
	protected abstract void endMatch();
	
	protected abstract void startMatch();
	
	@Override
	public void onHintEnabledChanged(boolean hintEnabled) {
		// hintEnabled follows the hint toggle, not only the value passed to the constructor.
		this.hintEnabled = hintEnabled;
	}
	
	@Override
	public void onMatchEnded(MatchRound match) {
		MenuManager.getInstance().resetButtons();
		switchPlayer();
	}

	@Override
	public void onExitFinished(CardAnimationEntity entity) {
		// popup is dropped only when it is the entity whose exit finished; the round end is
		// reported either way.
		if(entity == popup)popup = null;
		MenuManager.getInstance().resetButtons();
		notifyRoundEnd(this);
	}
	
	public abstract void abort();
}
