/*
 * Drives the local player's hand by touch. startTurn loads every capture from findCaptures into
 * selectedMoves, and updatePlayableCards makes touchable each hand or table card belonging to a
 * move that still matches the cards tapped so far. Each tap in onCardTouched either deselects a
 * card or narrows the moves; when exactly one move is left it is applied and all cards are locked.
 * refresh draws one deck card per call until deckCardCount is spent.
 */
package com.garretia.assopro.game;

import android.util.Log;

import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.assopro.game.serializable.APPlayerSerializable;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.CGCard.CardFace;
import com.garretia.cardgames.game.CGCard.CardStatus;
import com.garretia.cardgames.game.CardTouchListener;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.GameStateListener;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;

public class HumanPlayer extends AbstractPlayer implements CardTouchListener, GameStateListener{
	/**
	 * Candidate moves for this turn, refilled by startTurn; taps narrow them only through copies,
	 * and each Move is cleared on dispose.
	 */
	protected ArrayList selectedMoves = new ArrayList();
	/**
	 * Cards tapped so far that have not yet singled out one move; they are shown as SELECTED.
	 */
	private ArrayList selectedCards = new ArrayList();
		
	public HumanPlayer(Rectangle hand, Deck deck, float originX, float originY, GameTable table) {
		this(hand, deck, originX, originY, table, null);
	}
	
	public HumanPlayer(Rectangle hand, Deck deck, float originX, float originY, GameTable table, AbstractPlayer opponent){
		super(hand, CardFace.UP, deck, originX, originY, table, opponent);
		GameManager.getInstance().addListener(this);
	}
	
	public HumanPlayer(APPlayerSerializable serializable, Rectangle hand, Deck deck, float originX, float originY, GameTable table) {
		this(serializable, hand, deck, originX, originY, table, null);
	}
	
	public HumanPlayer(APPlayerSerializable serializable, Rectangle hand, Deck deck, float originX, float originY, GameTable table, AbstractPlayer opponent) {
		super(serializable, hand, CardFace.UP, deck, originX, originY, table, opponent);
		GameManager.getInstance().addListener(this);
	}

	@Override
	public void startTurn(){
		selectedMoves = findCaptures();
		updatePlayableCards(true);
	}
	
	@Override
	public void dispose(){
		super.dispose();
		
		GameManager.getInstance().removeListener(this);
		
		for(Object o : selectedMoves)((Move)o).clear();
		selectedMoves.clear();
		selectedMoves = null;
		
		selectedCards.clear();
		selectedCards = null;
	}
	
	/**
	 * First resets every hand and table card to untouchable DEFAULT, so with showCaptures false
	 * nothing can be tapped. With true, each distinct hand card and table follower of a move still
	 * matching the selection becomes touchable, selected ones as SELECTED.
	 */
	public void updatePlayableCards(boolean showCaptures){
		for(Object o : this.getCards()){
			final CGCard card = (CGCard)o;

            card.setTouchEnabled(false);
			card.setTouchListener(null);
			card.setStatus(CardStatus.DEFAULT);
		}
		
		for(Object o : this.table.getCards()){
			final CGCard card = (CGCard)o;
			card.setTouchEnabled(false);
			card.setTouchListener(null);
			card.setStatus(CardStatus.DEFAULT);
		}
		
		ArrayList playable = null;
		
		if(showCaptures){
			playable = findMatchingMoves(null);
			final ArrayList playableHandCards = new ArrayList();
			final ArrayList playableTableCards = new ArrayList();
			
			for(Object o : playable){
				final Move m = (Move)o;
				
				CGCard card = m.getCard();
				ArrayList tableCards = m.getFollowers();
				
				if(!playableHandCards.contains(card))playableHandCards.add(card);
				
				for(Object oo : tableCards){
					final CGCard tableCard = (CGCard)oo;
					
					if(!playableTableCards.contains(tableCard)){
						playableTableCards.add(tableCard);
					}
				}
			}
			
			for(Object o : playableHandCards){
				final CGCard card = (CGCard)o;
				
				if(selectedCards.contains(card)){
					card.setTouchListener(this);
					card.setTouchEnabled(true);
					card.setStatus(CardStatus.SELECTED);
				}else{
					card.setTouchListener(this);
					card.setTouchEnabled(true);
					card.setStatus(CardStatus.HIGHLIGHTED);
					// The status set last follows the hint setting; the card stays touchable
					// either way.
					card.setStatus(GameManager.getInstance().isHintEnabled() ? CardStatus.HIGHLIGHTED : CardStatus.DEFAULT);
				}
			}
			
			for(Object o : playableTableCards){
				final CGCard card = (CGCard)o;
				
				if(selectedCards.contains(card)){
					card.setTouchListener(this);
					card.setTouchEnabled(true);
					card.setStatus(CardStatus.SELECTED);
				}else{
					card.setTouchListener(this);
					card.setTouchEnabled(true);
					card.setStatus(CardStatus.HIGHLIGHTED);
					card.setStatus(GameManager.getInstance().isHintEnabled() ? CardStatus.HIGHLIGHTED : CardStatus.DEFAULT);
				}
			}
		}
	}
	
	// Keeps only the moves that contain every selected card and, if given, the touched card
	private ArrayList findMatchingMoves(CGCard selectedCard){
		// Removals hit the copy while the loops walk selectedMoves, so the iterated list never
		// changes. Example: moves 7 takes 3+4 and 7 takes 7, with 3 selected, leave only the
		// first.
		final ArrayList copiedMoves = new ArrayList(selectedMoves);
		
		for(Object o : selectedCards){
			final CGCard card = (CGCard)o;
			
			for(Object oo : selectedMoves){
				final Move move = (Move)oo;
				
				if(!move.getAllCards().contains(card))copiedMoves.remove(move);
			}
		}
		
		if(selectedCard != null){
			for(Object o : selectedMoves){
				final Move move = (Move)o;
				
				if(!move.getAllCards().contains(selectedCard))copiedMoves.remove(move);
			}
		}
		
		return copiedMoves;
	}
	
	@Override
	protected void refresh() {
		MenuManager.getInstance().disableButtons();
		
		// Each call draws at most one card and decrements deckCardCount; once it is 0 the next
		// call resets the buttons and fires notifyAttached instead.
		if(deckCardCount > 0){
			cardFromDeck = deck.drawCard();
			placeCard(cardFromDeck);
			relayoutCards(getCardCount() + 1);
			deckCardCount--;
		}else{
			MenuManager.getInstance().resetButtons();
			notifyAttached();
		}
	}
	
	@Override
	protected void refreshDisplay(){}
	
	@Override
	protected void placeCard(CGCard card, float x, float y){
		// The target point is shifted by the layout margin on both axes, and the card leaves this
		// holder's list before it slides there.
		x -= CGMainActivity.getInstance().getLayout().getMargin();
		y -= CGMainActivity.getInstance().getLayout().getMargin();
		
		removeCard(card);
		
		card.slideTo(0, 0.3f, x, y, true);
	}

	@Override
	protected void updateMatchPoints() {
		getLastMatchPoint().updatePoints(takenCards, scopaCards);
		
		Log.d("Card Games", "APHumanPlayer:updateMatchValues");
		Log.d("Card Games", getLastMatchPoint().toDisplayString());
	}
	
	@Override
	public void onCardTouched(CGCard card) {
		// The newcomer achievement needs three cards in hand, exactly 30 in the deck, the round's
		// first match and no games recorded yet in the stats.
		if(getCardCount() == 3 && deck.getCardCount() == 30 && GameManager.getInstance().getCurrentGame().canEndMatch() && 
		   APStatsManager.getInstance().getTotalGames() == 0)APStatsManager.getInstance().unlockNewcomerAchievement();
		
		if(selectedCards.contains(card)){
			CGSoundManager.getInstance().play(SoundType.FLIP);
			selectedCards.remove(card);
			updatePlayableCards(true);
		}else{
			ArrayList list = findMatchingMoves(card);
			
			// With touch limited as updatePlayableCards sets it, a tap leaves at least one
			// candidate; exactly one is applied at once, after clearing the selection and locking
			// all cards so no tap lands mid-move.
			if(list.size() == 1){
				selectedMoves.clear();
				selectedCards.clear();
				updatePlayableCards(false);
				
				applyMove((Move)(list.get(0)));
				
				Log.d("Card Games", "APHumanPlayer:makeMove");
				Log.d("Card Games", ((Move)(list.get(0))).describe());
			}else{
				CGSoundManager.getInstance().play(SoundType.FLIP);
				selectedCards.add(card);
				updatePlayableCards(true);
			}
		}
	}

	@Override
	public void onHintEnabledChanged(boolean hintEnabled) {
		// Redraws with the current selection so highlights follow the new hint setting at once.
		updatePlayableCards(true);
	}
}
