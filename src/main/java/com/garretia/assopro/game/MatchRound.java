/*
 * Plays one match between player and opponent over a deck and table borrowed from the round. It
 * listens to both players: onAttach and onAttachWith hand control to the subclass's playTurn,
 * capture events record lastMover, onDetach disables the menu buttons and the With variants reset
 * them. A banner holding two turn texts slides to the bottom bar for the current side and back to
 * the top bar. displayEndMatchView scores both players once, reports the player's points to the
 * stats manager and opens the end screen; when that screen exits, onExitFinished fires
 * onMatchEnded on the MatchListener.
 */
package com.garretia.assopro.game;

import android.util.Log;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.assopro.endgame.EndMatchScreen;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.game.CardHolder;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.GameManagerBase;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class MatchRound implements PlayerListener, CardAnimationListener{
	protected Deck deck;
	protected GameTable boardView;
	protected AbstractPlayer player;
	protected AbstractPlayer opponent;
	protected AbstractPlayer dealer;
	protected AbstractPlayer lastMover;
	protected Sprite bannerSprite;
	protected Text turnText;
	protected Text opponentTurnText;
	protected EndMatchScreen endMatchView;
	protected MatchListener listener;
	/**
	 * Set on the first displayEndMatchView so scoring and the stats report happen once even if the
	 * end screen is shown again.
	 */
	protected boolean finished;
	
	/**
	 * listener is null after dispose, so a late exit callback reaches no one.
	 */
	protected synchronized void notifyMatchEnded(MatchRound match) {
		if(listener != null)listener.onMatchEnded(match);
	}

	public boolean isFinished() {return finished;};
	
	/**
	 * player and opponent must be non-null, since both get this as listener at once; createViews
	 * attaches the banner right away.
	 */
	public MatchRound(AbstractPlayer player, AbstractPlayer opponent, AbstractPlayer dealer, Deck deck, GameTable boardView, MatchListener listener){
		this.listener = listener;
		this.finished = false;
		this.deck = deck;
		this.boardView = boardView;
		this.player = player;
		this.player.addListener(this);
		this.opponent = opponent;
		this.opponent.addListener(this);
		this.dealer = dealer;
		
		createViews();
	}
	
	public abstract void prepareTurn();
	
	public abstract void playTurn();
	
	/**
	 * deck and boardView are only dropped here, not disposed; GameRound.dispose disposes them.
	 * Banner and texts are detached later by runOnUpdateThread tasks that read and null these
	 * fields.
	 */
	public void dispose(){
		listener = null;
		
		deck = null;
		boardView = null;
		dealer = null;
		
		if(opponent != null){
			opponent.removeListener(this);
			opponent = null;
		}
		
		if(player != null){
			player.removeListener(this);
			player = null;
		}
		
		dealer = null;
		lastMover = null;
		
		if(bannerSprite != null)CGMainActivity.getInstance().runOnUpdateThread(new BannerDetachTask(this));
		if(turnText != null)CGMainActivity.getInstance().runOnUpdateThread(new TurnTextDetachTask(this));
		if(opponentTurnText != null)CGMainActivity.getInstance().runOnUpdateThread(new OpponentTextDetachTask(this));
		
		if(endMatchView != null){
			endMatchView.releaseResources();
			endMatchView = null;
		}
	}
	
	/**
	 * False only when deck and both hands are empty while the table still holds cards: 0, 0, 0
	 * with 2 on the table gives false, but an empty table gives true.
	 */
	protected boolean hasPendingActions(){
		return !(deck.getCardCount() == 0 && player.getCardCount() == 0 && 
				 opponent.getCardCount() == 0 && boardView.getCardCount() > 0);
	}
	
	protected void displayEndMatchView(){
		if(!finished){
			// Each side is scored from its own taken and scopa cards plus the other side's taken
			// cards.
			player.getLastMatchPoint().updateMatchPoint(player.getTakenCards(), player.getScopaCards(), opponent.getTakenCards());
			opponent.getLastMatchPoint().updateMatchPoint(opponent.getTakenCards(), opponent.getScopaCards(), player.getTakenCards());

			APStatsManager.getInstance().onGameFinished(player.getLastMatchPoint());
			finished = true;
		}
		player.closeLastMoveView();
		MenuManager.getInstance().disableButtons();
		
		Log.d("Card Games", "APMatch:displayEndMatchView");
		Log.d("Card Games", "Player: " + player.getLastMatchPoint().toDisplayString());
		Log.d("Card Games", "Opponent: " + opponent.getLastMatchPoint().toDisplayString());
		
		// The screen gets this match, and onExitFinished below clears endMatchView when that
		// screen is the entity that exits.
		endMatchView = new EndMatchScreen(GameManagerBase.getHelper(), this);
		endMatchView.setMatches(player, opponent);
		endMatchView.startEnterAnimation();
	}
	
	private void createViews(){
		ITextureRegion region = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 35);
		bannerSprite = new Sprite(CGMainActivity.getInstance().getLayout().getBannerX(), CGMainActivity.getInstance().getLayout().getTopBarY(), region, CGMainActivity.getInstance().getVertexBufferObjectManager());
		bannerSprite.setScale(CGMainActivity.getInstance().getLayout().getScale());
		bannerSprite.setZIndex(2);
		GameManagerBase.getHelper().attachChild(bannerSprite);
		
		turnText = new Text(bannerSprite.getWidth() * 0.5f, bannerSprite.getHeight() * 0.5f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), CGMainActivity.getInstance().getString(R.string.table_yourturn), CGMainActivity.getInstance().getVertexBufferObjectManager());
		turnText.setColor(GameLayout.GOLD);
		bannerSprite.attachChild(turnText);
		
		opponentTurnText = new Text(bannerSprite.getWidth() * 0.5f, bannerSprite.getHeight() * 0.5f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), CGMainActivity.getInstance().getString(R.string.table_opponentturn), CGMainActivity.getInstance().getVertexBufferObjectManager());
		opponentTurnText.setColor(GameLayout.GOLD);
		opponentTurnText.setVisible(false);
		bannerSprite.attachChild(opponentTurnText);
	}
	
	protected void animateTurnIndicator(boolean playerTurn){
		if(playerTurn){
			turnText.setVisible(true);
			opponentTurnText.setVisible(false);
		}else{
			turnText.setVisible(false);
			opponentTurnText.setVisible(true);
		}
		
		// Clearing first lets each slide start from the banner's current position; MoveModifier's
		// first argument is the 0.3 second duration.
		bannerSprite.clearEntityModifiers();
		
		float x1 = bannerSprite.getX();
		float y1 = bannerSprite.getY();
		float x2 = CGMainActivity.getInstance().getLayout().getBannerX();
		float y2 = CGMainActivity.getInstance().getLayout().getBottomBarY();
		
		final MoveModifier modifier = new MoveModifier(0.3f, x1, y1, x2, y2);
		bannerSprite.registerEntityModifier(modifier);
	}
	
	/**
	 * Same slide, back up to the top bar where createViews first placed the banner.
	 */
	protected void animateIndicatorAway(){
		bannerSprite.clearEntityModifiers();
		
		float x1 = bannerSprite.getX();
		float y1 = bannerSprite.getY();
		float x2 = CGMainActivity.getInstance().getLayout().getBannerX();
		float y2 = CGMainActivity.getInstance().getLayout().getTopBarY();
		
		final MoveModifier modifier = new MoveModifier(0.3f, x1, y1, x2, y2);
		bannerSprite.registerEntityModifier(modifier);
	}
	
	@Override
	public void onHolderAttached(CardHolder cardHolder) {}

	@Override
	public void onHolderDetached(CardHolder cardHolder) {}
	
	@Override
	public void onAttach(AbstractPlayer cardHolder) {
		playTurn();
	}

	@Override
	public void onDetach(AbstractPlayer cardHolder) {
		MenuManager.getInstance().disableButtons();
	}
	
	@Override
	public void onAttachWith(AbstractPlayer cardHolder, boolean captured) {
		MenuManager.getInstance().resetButtons();
		
		// lastMover changes only on a move that took cards.
		if(captured)lastMover = cardHolder;
		playTurn();
	}

	/**
	 * Records lastMover like onAttachWith but starts no turn.
	 */
	@Override
	public void onDetachWith(AbstractPlayer cardHolder, boolean captured) {
		MenuManager.getInstance().resetButtons();
		
		if(captured)lastMover = cardHolder;
	}

	@Override
	public void onExitFinished(CardAnimationEntity entity) {
		// endMatchView is cleared only if it is the exiting entity; the listener is notified
		// regardless.
		if(entity == endMatchView)endMatchView = null;
		notifyMatchEnded(this);
	}
}
