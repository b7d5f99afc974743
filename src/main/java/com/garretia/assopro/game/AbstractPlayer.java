/*
 * Base class for a card-game player: it holds a hand, a pile of taken cards, a sub-list of scopa
 * cards and a history of match points, and it drives each move through animation callbacks. A move
 * starts in applyMove or beginSelection and is kept in selection. The card, table and holder
 * callbacks then finish it: the played card travels to its targets, the captured cards gather on
 * it, and everything moves to the pile at originX/originY, where onCardFlipFinished records the
 * take and notifies the PlayerListeners. Dealing is chained through onHolderAttached and
 * onHolderDetached between this player, the opponent and the table. findCaptures and
 * chooseBestCapture list and rank candidate moves. toSerializable and the restoring constructor
 * save and rebuild the state, and a saved in-progress move becomes moveToComplete, which
 * completeMove replays.
 */
package com.garretia.assopro.game;

import android.util.Log;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.assopro.game.serializable.APMatchPointSerializable;
import com.garretia.assopro.game.serializable.APPlayerSerializable;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.CGCard.CardFace;
import com.garretia.cardgames.game.CardHolder;
import com.garretia.cardgames.game.CardHolderListener;
import com.garretia.cardgames.game.CardTable;
import com.garretia.cardgames.game.CardTableListener;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGMoveSerializable;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.GameManagerBase;
import com.garretia.cardgames.manager.RefreshListener;
import com.garretia.cardgames.session.CardTableView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Subclasses supply card placement, display refresh, point scoring and turn start; everything else
 * here reacts to table, card-animation and button events.
 */
public abstract class AbstractPlayer extends CardHolder implements CardTableListener, ButtonClickListener, RefreshListener {

	protected CGHelperButton actionButton;
	protected GameTable table;
	/**
	 * Cards this player has captured; returned to the deck by returnCardsToDeck and released in
	 * dispose.
	 */
	protected ArrayList takenCards;
	/**
	 * Holds card objects that are also in takenCards (the restoring constructor links them by suit
	 * and value), so clearing it releases nothing.
	 */
	protected ArrayList scopaCards;
	protected AbstractPlayer opponent;
	/**
	 * Match point history; never empty after construction, and the last entry is the current one.
	 */
	protected ArrayList matchPoints;
	/**
	 * Non-null exactly when the review button should be visible; updateButtonState reads it.
	 */
	protected CGMoveSerializable lastWinningMove;
	/**
	 * Set only by the restoring constructor and consumed and cleared by completeMove.
	 */
	protected CGMoveSerializable moveToComplete;
	
	protected CardTableView lastMoveView;
	/**
	 * Pile position where captured cards land; createButton also uses it to pick the button row.
	 */
	protected float originX;
	protected float originY;
	
	/**
	 * The move whose animations are running; the card callbacks use it to know which step comes
	 * next, and it is cleared when the move ends.
	 */
	private Move selection;
	
	/**
	 * Package-private so SpriteRemover and TextRemover can detach and null them on the update
	 * thread.
	 */
	Sprite cardSprite;
	Text label;
	
	public synchronized void addListener(PlayerListener listener) {
		super.addListener(listener);
	}
	
	public synchronized void removeListener(PlayerListener listener) {
		super.removeListener(listener);
	}
	
	/**
	 * These notifiers iterate only the listeners registered under PlayerListener, so other
	 * CardHolderListeners on this holder are not called.
	 */
	private synchronized void notifyAttach() {
		ArrayList listeners = getListenersByInterface(PlayerListener.class);
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			PlayerListener listener = (PlayerListener) iterator.next();
			listener.onAttach(this);
		}
	}
	
	private synchronized void notifyDetach() {
		ArrayList listeners = getListenersByInterface(PlayerListener.class);
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			PlayerListener listener = (PlayerListener) iterator.next();
			listener.onDetach(this);
		}
	}
	
	private synchronized void notifyAttachWith(boolean captured) {
		ArrayList listeners = getListenersByInterface(PlayerListener.class);
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			PlayerListener listener = (PlayerListener) iterator.next();
			listener.onAttachWith(this, captured);
		}
	}
	
	private synchronized void notifyDetachWith(boolean captured) {
		ArrayList listeners = getListenersByInterface(PlayerListener.class);
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			PlayerListener listener = (PlayerListener) iterator.next();
			listener.onDetachWith(this, captured);
		}
	}
	
	/**
	 * Despite the name, this registers no listener: it only replaces the opponent reference.
	 */
	public void addListener(AbstractPlayer APlayer) {
		opponent = APlayer;
	}

	public ArrayList getTakenCards() {
		return takenCards;
	}
	
	public ArrayList getScopaCards() {
		return scopaCards;
	}

	public ArrayList getMatchPoints() {
		return matchPoints;
	}
	
	public AbstractPlayer(Rectangle cardContainer, CardFace cardFace, Deck deck, float originX, float originY, GameTable table, AbstractPlayer opponent) {
		
		super(cardContainer, cardFace, deck);
		this.originX = originX;
		this.originY = originY;
		this.table = table;
		this.opponent = opponent;
		
		takenCards = new ArrayList();
		scopaCards = new ArrayList();
		
		matchPoints = new ArrayList();
		// Seeding one zero entry keeps getLastMatchPoint and returnCardsToDeck from reading an
		// empty list.
		matchPoints.add(new MatchPoints(0));
		
		lastWinningMove = null;
		
		createButton();
		
		onStateReset();
		
			
		MenuManager.getInstance().addRefreshListener(this);
		
	}
	
	/**
	 * Restores a saved player: taken cards are rebuilt at the pile origin, and each one whose suit
	 * and value match a saved scopa card is also added to scopaCards. A card that matches two
	 * saved scopa entries is added twice.
	 */
	public AbstractPlayer(APPlayerSerializable serializable, Rectangle cardContainer, CardFace cardFace, Deck deck, float originX, float originY, GameTable table, AbstractPlayer opponent) {
		
		super(serializable, cardContainer, cardFace, deck);
		
		this.originX = originX;
		this.originY = originY;
		this.table = table;
		this.opponent = opponent;
	
		takenCards = new ArrayList();
		scopaCards = new ArrayList();
		ArrayList takenSerialized = serializable.getTakenCards();
		ArrayList scopaSerialized = serializable.getScopaCards();
		for (Iterator iterator = takenSerialized.iterator(); iterator.hasNext();) {
			CGCardSerializable takenCard = (CGCardSerializable) iterator.next();
			CGCard card = new CGCard(takenCard, this.originX, this.originY);
			takenCards.add(card);
			for (Iterator scopaIt = scopaSerialized.iterator(); scopaIt.hasNext();) {
				CGCardSerializable scopaCard = (CGCardSerializable) scopaIt.next();
				if (scopaCard.getSuit() == takenCard.getSuit() && scopaCard.getValue() == takenCard.getValue()) {
					scopaCards.add(card);
				}
			}
		}
		
		matchPoints = new ArrayList();
		ArrayList points = serializable.getMatchPoints();
		for (Iterator pointsIt = points.iterator(); pointsIt.hasNext();) {
			APMatchPointSerializable pointsSerialized = (APMatchPointSerializable) pointsIt.next();
			matchPoints.add(new MatchPoints(pointsSerialized));
		}
		
		if (serializable.getLastWinningMove() != null) {
			lastWinningMove = serializable.getLastWinningMove();
		}
		
		if (serializable.getMove() != null) {
			moveToComplete = serializable.getMove();
		}
		
		createButton();
		// Shows the review button at once if a last winning move was restored.
		updateButtonState();
		onStateReset();
		onTurnStart();
		refreshDisplay();
				
		MenuManager.getInstance().addRefreshListener(this);
		
	}
	
	@Override
	public void returnCardsToDeck() {
		super.returnCardsToDeck();
		
		// The table's card list is cleared without returning those cards to the deck, unlike the
		// taken cards below.
		if (table.getCardCount() > 0) {
			table.getCards().clear();
		}
		
		if (takenCards.size() > 0) {
			deck.returnCards(takenCards);
			takenCards.clear();
		}
		
		if (scopaCards.size() > 0) {
			scopaCards.clear();
		}
		
		if (!matchPoints.isEmpty()) {
			
			// Starts a new match-point entry carrying the current total. If the last entry's
			// getPoints() is 20 it is replaced instead of kept; for example, last entry points 20
			// and total 35 gives a list ending in a single MatchPoints(35) rather than two
			// entries.
			int points = getLastMatchPoint().getTotalPoint();
			
			if (((MatchPoints) matchPoints.get(matchPoints.size() - 1)).getPoints() == 20) {
				matchPoints.remove(matchPoints.size() - 1);
			}
			
			matchPoints.add(new MatchPoints(points));
			
		}
		
		if (selection != null) {
			selection.clear();
			selection = null;
		}
		
		if (lastWinningMove != null) {
			lastWinningMove = null;
		}
		updateButtonState();
		onTurnStart();
		
	}
	
	public abstract void startTurn();
	
	/**
	 * Asks the opponent for three cards with this player listening for the result; it does nothing
	 * once the deck is empty.
	 */
	public void handOverCards() {
		if (deck.getCardCount() > 0) {
			opponent.addListener((CardHolderListener) this);
			opponent.setDeckCardCount(3);
		}
	}
	
	/**
	 * A move with no followers is a discard, finished by onCardPlaced; otherwise the card animates
	 * to its targets and onCardMoveFinished continues the capture.
	 */
	public void applyMove(Move move) {
		notifyDetach();
		selection = move;
		if (selection.hasNoFollowers()) {
			discardToTable(selection.getCard());
		}
		else {
			moveCardTo(selection.getCard(), selection.getFollowers());
		}
	}
	
	public void beginSelection() {
		// This Move is built from the table cards only; onCardMoveFinished handles it in the
		// branch where selection.getCard() is null, sending the first follower to the pile.
		selection = new Move(table.getCards());
		gatherTableCards();
	}
	
	public int getTakenCount() {
		return takenCards.size();
	}
	
	public MatchPoints getLastMatchPoint() {
		// Both branches return the last element; on an empty list the get throws
		// IndexOutOfBoundsException.
		return matchPoints.size() == 1 ? (MatchPoints) matchPoints.get(0) : (MatchPoints) matchPoints.get(matchPoints.size() - 1); 
	}
	
	public void closeLastMoveView() {
		if (lastMoveView != null) {
			actionButton.setState(ButtonState.NORMAL);
			actionButton.setZIndex(2);
			lastMoveView.clearTable();
			lastMoveView = null;
		}
	}
	
	public void drawCards(int count) {
		
		MenuManager.getInstance().disableButtons();
		
		// deckCardCount is used as the countdown and ends at 0, so nothing is left pending for
		// completeMove.
		deckCardCount = count;
		while(deckCardCount > 0) {
			cards.add(deck.drawCard());
			deckCardCount--;
		}
		
		layoutCards();
		
		MenuManager.getInstance().resetButtons();
		
	}
	
	public void completeMove() {
		
		// Finishes a deal that was left pending: the card drawn from the deck, plus any count
		// still owed, goes into the hand, with the current game's player listening for the detach
		// event.
		if (cardFromDeck != null || deckCardCount > 0) {
		
			MenuManager.getInstance().disableButtons();
			
			addListener((CardHolderListener) GameManager.getInstance().getCurrentGame().getCurrentPlayer());
			
			if (cardFromDeck != null) {
				cards.add(cardFromDeck);
				cardFromDeck = null;
			}
			
			while(deckCardCount > 0) {
				cards.add(deck.drawCard());
				deckCardCount--;
			}
			
			layoutCards();
			
			MenuManager.getInstance().resetButtons();
			
			// Layout is done while the bottom bar is disabled, so it is enabled once for the whole draw.
			notifyDetached();
		
		}
		
		// Replays a saved move, choosing by its shape. With no player card but some table cards,
		// those cards are taken. With a player card and no table cards, it is a discard. With
		// both, it is a capture, where the player card counts as scopa if the table is then empty
		// and the game is not drawn. If there is neither, nothing happens except clearing the
		// field.
		if (moveToComplete != null) {
			
			String pendingMoveDesc = ""; 
			for (Iterator iterator = moveToComplete.getTableCards().iterator(); iterator.hasNext();) {
				CGCardSerializable serializable = (CGCardSerializable) iterator.next();
				pendingMoveDesc += serializable.getValue() + " " + serializable.getSuit() + " ";
			}
			
			String moveDesc;
			if (moveToComplete.getPlayerCard() != null) {
				moveDesc = "Move:" + "\n" + "Player card: " + moveToComplete.getPlayerCard().getValue() + " " + moveToComplete.getPlayerCard().getSuit() + "\n" + "Table cards: " + pendingMoveDesc;
			}
			else {
				moveDesc = "Move:" + "\n" + "Player card: NULL";
			}
			
			Log.d("Card Games", "APPlayer:completeMove");
			Log.d("Card Games", moveDesc);
				
			if (moveToComplete.getPlayerCard() == null && !moveToComplete.getTableCards().isEmpty()) {
			
				for (Iterator iterator = moveToComplete.getTableCards().iterator(); iterator.hasNext();) {
					CGCardSerializable tableCard = (CGCardSerializable) iterator.next();
					table.removeCardBySerializable(tableCard);
					takenCards.add(new CGCard(tableCard, originX, originY));
				}
				updateMatchPoints();
				notifyDetachWith(true);
				
			}
			else if (moveToComplete.getPlayerCard() != null && moveToComplete.getTableCards().isEmpty()) {
				
				removeCardBySerializable(moveToComplete.getPlayerCard());
				// The card is removed from the table first so a card already placed there before
				// saving is not added twice.
				table.removeCardBySerializable(moveToComplete.getPlayerCard());
				table.addCard(new CGCard(moveToComplete.getPlayerCard(), table.getArea().getX(), table.getArea().getY()));
				notifyDetachWith(false);
				
			}
			else if (moveToComplete.getPlayerCard() != null && !moveToComplete.getTableCards().isEmpty()){
				
				removeCardBySerializable(moveToComplete.getPlayerCard());
				CGCard scopaToCheck = new CGCard(moveToComplete.getPlayerCard(), originX, originY);
				takenCards.add(scopaToCheck);
				
				CGCard newCard;
				for (Iterator iterator = moveToComplete.getTableCards().iterator(); iterator.hasNext();) {
					CGCardSerializable tableCard = (CGCardSerializable) iterator.next();
					table.removeCardBySerializable(tableCard);
					newCard = new CGCard(tableCard, originX, originY);
					takenCards.add(newCard);
				}
				
				lastWinningMove = moveToComplete;
				
				if (table.getCardCount() == 0 && !GameManager.getInstance().getCurrentGame().isDrawn()) {
					scopaCards.add(scopaToCheck);
					updateMatchPoints();
					updateButtonState();
					onTurnStart();
					refreshDisplay();
				}
				else {
					updateMatchPoints();
					updateButtonState();
				}
				notifyDetachWith(true);
				
			}
			
			moveToComplete = null;
			
		}
		
	}
	
	@Override
	public void dispose() {
		
		// Releases the selected cards only where they are no longer held by the hand or the table,
		// so that the super.dispose call and the table do not release them as well.
		if (selection != null) {
			if (selection.hasNoFollowers()) {
				// The player card is released only if neither the hand nor the table still holds it
				boolean result = removeMatchingCard(selection.getCard());
				if (!result) {
					result = table.removeMatchingCard(selection.getCard());
				}
				if (!result) {
					selection.getCard().release();
				}
			}
			else {
				boolean result = removeMatchingCard(selection.getCard());
				if (!result) {
					selection.getCard().release();
				}
				for (Iterator iterator = selection.getFollowers().iterator(); iterator.hasNext();) {
					CGCard card = (CGCard) iterator.next();
					result = table.removeMatchingCard(card);
					if (!result) {
						card.release();
					}
				}
			}
			selection.clear();
			selection = null;
		}
		
		super.dispose();
		
		MenuManager.getInstance().removeRefreshListener(this);
		
		table = null;
		opponent = null;
		
		// Taken cards are released here because no other holder owns them; scopaCards only shares
		// them.
		for (Iterator it = takenCards.iterator(); it.hasNext();) {
			CGCard card = (CGCard) it.next();
			card.release();
		}
		takenCards.clear();
		takenCards = null;
		
		scopaCards.clear();
		scopaCards = null;
		
		matchPoints.clear();
		matchPoints = null;
		
		if (lastWinningMove != null) {
			lastWinningMove = null;
		}
		
		moveToComplete = null;
		
		if (label != null) {
			// Scene entities are detached on the engine update thread through runnables rather
			// than directly here.
			TextRemover remover = new TextRemover(this);
			CGMainActivity.getInstance().runOnUpdateThread(remover);
		}
		
		if (cardSprite != null) {
			SpriteRemover spriteRemover = new SpriteRemover(this);
			CGMainActivity.getInstance().runOnUpdateThread(spriteRemover);
		}
		
		if (actionButton != null) {
			actionButton.destroy();
			actionButton = null;
		}
		
		if (lastMoveView != null) {
			lastMoveView.clearTable();
			lastMoveView = null;
		}
		
	}
	
	abstract protected void placeCard(CGCard card, float targetX, float targetY);
	
	abstract protected void refreshDisplay();
	
	abstract protected void updateMatchPoints();
	
	/**
	 * For each hand card it builds candidate moves. Equal-value table cards come first. If there
	 * is none, a 1 takes the whole table; any other value looks for table sums. For example,
	 * player 7 with table [3,4,2]: at 3 the later cards give subsets [4],[2],[2,4] with sums
	 * 4,2,6, and 3+4=7 yields a move taking [3,4]. At 4, [2] gives 6, and at 2 the empty list
	 * gives 2, so neither matches. A card with no capture yields a discard Move.
	 */
	protected ArrayList findCaptures() {
		
		ArrayList moves = new ArrayList();

		CGCard playerCard;
		CGCard tableCard;
		ArrayList combination;
		ArrayList combinations;
		ArrayList tempTableCards;
		CGCard tTableCard;
		int tTableValue;
		int sumTableValue;
		for (Iterator handIt = cards.iterator(); handIt.hasNext();) {
			
			playerCard = (CGCard) handIt.next();
			ArrayList subMoves = new ArrayList();
			int playerValue = playerCard.getValue();
			
			for (Iterator tableIt = table.getCards().iterator(); tableIt.hasNext();) {
				
				tableCard = (CGCard) tableIt.next();
				if (playerValue == tableCard.getValue()) {
					subMoves.add(new Move(playerCard, tableCard));
				}
				
			}
			
			if (subMoves.size() == 0) {
				
				if (playerValue == 1) {
					subMoves.add(new Move(playerCard, table.getCards()));
				}
				else {
					
					for (int i = 0; i < table.getCardCount(); i++) {
						
						tTableCard = table.getCard(i);
						tTableValue = tTableCard.getValue();
						
						// Only table cards with a lower value can start a sum, and a sum only adds
						// cards that come after index i, so each subset is found once, from its
						// first card.
						if (playerValue > tTableValue) {
							
							tempTableCards = new ArrayList();
							for (int e = i + 1; e < table.getCardCount(); e++) {
								tempTableCards.add(table.getCard(e));
							}
							
							combinations = combinations(tempTableCards);
							for (int ie = 0; ie < combinations.size(); ie++) {
								sumTableValue = 0;
								for (Iterator ce = ((ArrayList) combinations.get(ie)).iterator(); ce.hasNext();) {
									tableCard = (CGCard) ce.next();
									sumTableValue += tableCard.getValue();
								}
								if (playerValue == tTableValue + sumTableValue) {
									combination = new ArrayList();
									combination.add(tTableCard);
									combination.addAll((Collection) combinations.get(ie));
									subMoves.add(new Move(playerCard, combination));
								}
							}
							
						}
						
					}
				}
				
			}
			
			if (subMoves.size() == 0) {
				subMoves.add(new Move(playerCard));
			}
			
			moves.addAll(subMoves);
			
		}
		
		return moves;
	}
	
	// Builds the card subsets used to look for sums matching a player card
	private ArrayList combinations(ArrayList input)
    {   
        ArrayList result = new ArrayList();
        
        if (input.size() <= 1) {
        	result.add(input);
        }
        else {
        	
        	CGCard first = (CGCard) input.get(0);
        	ArrayList tempInput = new ArrayList();
        	for (int i = 1; i < input.size(); i++) {
				tempInput.add(input.get(i));
			}
        	
        	ArrayList recOutput = combinations(tempInput);
        	
        	ArrayList singles = new ArrayList();
        	singles.add(first);
        	
        	result.add(singles);
        	for (int i = 0; i < recOutput.size(); i++) {
				result.add(recOutput.get(i));
				ArrayList newSubset = new ArrayList();
				newSubset.addAll((Collection) recOutput.get(i));
				newSubset.add(first);
				result.add(newSubset);
			}
        	
        }
        
        return result;
        
    }
	
	// Scores every move and returns the first one with the highest score; level enables the scoring criteria
	protected Move chooseBestCapture(ArrayList moves, int level) {
		
		ArrayList movePoints = new ArrayList();
		Move selectedMove;
		float movePoint;
		
		for (Iterator iterator = moves.iterator(); iterator.hasNext();) {
			Move move = (Move) iterator.next();
			
			movePoint = 0;
			
			if (level > 2) {
				movePoint += move.getValue() / 21f;
			}
			
			if (move.hasNoFollowers()) {
				if (level > 1) {
					switch (((CGCard) move.getAllCards().get(0)).getValue()) {
						case 1:
							movePoint += 0.0001;
							break;
						case 2:
							movePoint += 0.009f;
							break;
						case 3:
							movePoint += 0.008f;
							break;
						case 4:
							movePoint += 0.007f;
							break;
						case 5:
							movePoint += 0.006f;
							break;
						case 6:
							movePoint += 0.005f;
							break;
						case 7:
							movePoint += 0.004f;
							break;
						case 8:
							movePoint += 0.003f;
							break;
						case 9:
							movePoint += 0.002f;
							break;
						case 10:
							movePoint += 0.001f;
							break;
					}
				}
			}
			else {
				movePoint += move.getFollowerCount() / 21f;
			}
			
			movePoints.add(movePoint);
			
		}
		
		movePoint = (Float) movePoints.get(0);
		int selectedIndex = 0;
		
		// The strict greater-than keeps the earliest move on ties.
		for (int i = 1; i < movePoints.size(); i++) {
			if ((Float) movePoints.get(i) > movePoint) {
				movePoint = (Float) movePoints.get(i);
				selectedIndex = i;
			}
		}
		
		selectedMove = (Move) moves.get(selectedIndex);
		
		return selectedMove;
		
	}
	
	private void discardToTable(CGCard card) {
		
		// The table calls onCardPlaced when the card lands, and that handler removes this
		// listener.
		table.addListener(this);
		table.placeCard(card, this);
		
	}
	
	private void moveCardTo(CGCard card, ArrayList targets) {
		
		float targetX;
		float targetY;
		// A single target is approached at its own position; several targets use the table area
		// origin.
		if (targets.size() == 1) {
			targetX = ((CGCard) targets.get(0)).getX();
			targetY = ((CGCard) targets.get(0)).getY();
		}
		else {
			targetX = table.getArea().getX();
			targetY = table.getArea().getY();
		}
		
		card.setEventListener(this);
		
		card.moveForward();
		placeCard(card, targetX, targetY);
	}
	
	/**
	 * Runs after the played card reaches its target: each captured card slides onto the played
	 * card, and the first one's move-finished event triggers moveCaptureToPile.
	 */
	private void gatherCapturedCards() {
		
		for (Iterator iterator = selection.getFollowers().iterator(); iterator.hasNext();) {
			CGCard card = (CGCard) iterator.next();
			card.setEventListener(this);
			card.moveForward();
			card.slideTo(0.0f, 0.3f, selection.getCard().getX(), selection.getCard().getY(), false);
		}
		
	}
	
	/**
	 * Captured cards are hidden face down, and only the played card travels to the pile;
	 * onCardFlipFinished later reveals the others at the origin and adds them all to takenCards.
	 */
	private void moveCaptureToPile() {
		
		table.removeCards(selection.getFollowers());
		for (Iterator iterator = selection.getFollowers().iterator(); iterator.hasNext();) {
			CGCard card = (CGCard) iterator.next();
			card.setVisible(false);
			card.resetZIndex();
			card.setFace(CardFace.DOWN);
		}
		if (selection.getCard() != null) {
			selection.getCard().moveCard(0f, 0.3f, originX, originY, 0f, 0.1f, true);	
		}
		
	}
	
	private void gatherTableCards() {
		
		for (Iterator iterator = selection.getFollowers().iterator(); iterator.hasNext();) {
			CGCard card = (CGCard) iterator.next();
			card.setEventListener(this);
			card.moveForward();
			card.slideTo(0.5f, 0.3f, table.getArea().getX(), table.getArea().getY(), false);
		}
		
	}
	
	private void moveTableCardsToPile() {
		
		table.removeCards(selection.getFollowers());
		// Followers after the first are hidden; the first one carries the visual move to the pile,
		// and onCardFlipFinished reveals the rest.
		if (selection.getFollowerCount() > 1) {
			for (int i = 1; i < selection.getFollowerCount(); i++) {
				CGCard card = (CGCard) selection.getFollowers().get(i);
				card.setVisible(false);
				card.resetZIndex();
				card.setFace(CardFace.DOWN);
			}
		}
		CGCard card = ((CGCard) selection.getFollowers().get(0));
		card.moveCard(0f, 0.3f, originX, originY, 0f, 0.1f, true);
		
	}
	
	private void createButton() {
		
		float posX = originX;
		float posY;
		
		// A player sitting in the lower half of the layout uses the opponent button row and
		// otherwise the player row.
		if (originY > (CGMainActivity.getInstance().getLayout().getHeight()) * 0.5f) {
			posY = CGMainActivity.getInstance().getLayout().getOpponentButtonY();
		}
		else {
			posY = CGMainActivity.getInstance().getLayout().getPlayerButtonY();
		}
		
		actionButton = new CGHelperButton(posX, posY, 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 22),
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 14), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 22), 
				GameManagerBase.getHelper(), this);

		actionButton.setScale(CGMainActivity.getInstance().getLayout().getScale());
		actionButton.setZIndex(2);
		// The button starts hidden and disabled; updateButtonState enables it once a winning move
		// exists.
		actionButton.setState(ButtonState.DISABLED);
		actionButton.setVisible(false);
		
		GameManagerBase.getHelper().attachChild(actionButton);
		
	}
	
	private void updateButtonState() {
		// Only the DISABLED to NORMAL change and back are handled; a SELECTED button (review open)
		// is left as it is.
		if (lastWinningMove != null && actionButton.getState() == ButtonState.DISABLED) {
			actionButton.setState(ButtonState.NORMAL);
			actionButton.setVisible(true);
			GameManagerBase.getHelper().registerTouchArea(actionButton);
		}
		else if (lastWinningMove == null && actionButton.getState() == ButtonState.NORMAL) {
			actionButton.setState(ButtonState.DISABLED);
			actionButton.setVisible(false);
			GameManagerBase.getHelper().unregisterTouchArea(actionButton);
		}
	}
	
	private void onStateReset() {
		
	}
	
	private void onTurnStart() {
		
	}
	
	@Override
	public boolean  onButtonClicked(CGHelperButton cgButton, ButtonState state) {
		
		boolean result = false;
		
		// Clicks are ignored while a dialog is open, a card animation runs, or (when opening the
		// review) dealing is in progress.
		if (!CGHelperDialog.isOpen()) {
			if (!CardAnimationEntity.isAnimating()) {
				if (cgButton == actionButton) {
					if (actionButton.getState() == ButtonState.NORMAL) {
						if (!CardTableView.isDealing()) {
							CGSoundManager.getInstance().play(SoundType.CLICK);
							actionButton.setState(ButtonState.SELECTED);	
							actionButton.setZIndex(4);
							// A RobotPlayer's view gets false as its last argument and other
							// players get true.
							if (this instanceof RobotPlayer) {
								lastMoveView = new CardTableView(GameManagerBase.getHelper(), lastWinningMove, false);
							}
							else {
								lastMoveView = new CardTableView(GameManagerBase.getHelper(), lastWinningMove, true);
							}
							result = true;
						}
					}
					else if (actionButton.getState() == ButtonState.SELECTED) {
						CGSoundManager.getInstance().play(SoundType.CLICK);
						closeLastMoveView();
						result = true;
					}
				}
			}
		}
		
		return result;
		
	}

	/**
	 * Chains the deal through attach events. When the opponent finishes, this player takes 3
	 * cards. When this player finishes and the deck holds exactly 34 cards, the table takes 4;
	 * otherwise listeners hear onAttach. When the table finishes, listeners hear onAttach.
	 */
	@Override
	public void onHolderAttached(CardHolder holder) {
		if (holder.equals(opponent)) {
			removeListener((CardHolderListener) opponent);
			addListener((CardHolderListener) this);
			setDeckCardCount(3);
		}
		else if (holder.equals(this)) {
			removeListener((CardHolderListener) this);
			if (deck.getCardCount() == 34) {
				table.addListener(this);
				table.setDeckCardCount(4);
			}
			else {
				notifyAttach();
			}
		}
		else if (holder.equals(table)) {
			table.removeListener(this);
			notifyAttach();
		}
	}
	
	/**
	 * The detach form of the deal: after the opponent, this player draws 3 at once, and the table
	 * is dealt 4 if the deck then holds exactly 34 cards.
	 */
	@Override
	public void onHolderDetached(CardHolder holder) {
		if (holder.equals(opponent)) {
			removeListener((CardHolderListener) opponent);
			drawCards(3);
			if (deck.getCardCount() == 34) {
				table.dealCards(4);	
			}
		}
		else if (holder.equals(this)) {
			removeListener((CardHolderListener) this);
			if (deck.getCardCount() == 34) {
				table.addListener(this);
				table.dealCards(4);
			}
		}
		else if (holder.equals(table)) {
			table.removeListener(this);
		}
	}
	
	@Override
	public void onCardPlaced(CardTable stBuilder, CGCard scopaCard) {
		// Ends a discard: the table listener added in discardToTable is removed and the move is
		// reported without a capture.
		stBuilder.removeListener(this);
		if (selection != null) {
			selection.clear();
			selection = null;
		}
		notifyAttachWith(false);
	}
	
	@Override
	public void onCardMoveFinished(CGCard card) {
		super.onCardMoveFinished(card);
		// Dispatches the next animation step. The played card arriving starts the gathering; with
		// no played card, the first table card arriving sends the table cards to the pile;
		// otherwise the first captured card arriving sends the capture to the pile.
		if (selection != null) {
			if (card == selection.getCard()) {
				gatherCapturedCards();
			}
			else if (selection.getFollowerCount() > 0 && selection.getFollowers().contains(card) && selection.getCard() == null) {
				if (card == selection.getFollowers().get(0)) {
					moveTableCardsToPile();
				}
			}
			else if (selection.getFollowerCount() > 0 && selection.getFollowers().contains(card) && card == selection.getFollowers().get(0)) {
				moveCaptureToPile();
			}
		}
		else {
			// With no selection, a scopa card whose move finished still refreshes the hand and
			// hands the turn on.
			if (scopaCards.contains(card)) {
				updateMatchPoints();
				updateButtonState();
				onTurnStart();
				notifyAttachWith(true);
			}
		}
	}
	
	@Override
	public void onCardFlipFinished(CGCard card) {
		super.onCardFlipFinished(card);
		// A flip of the played card ends a normal capture, and it is saved as lastWinningMove for
		// the review button. Any other flip ends a table-only take, which leaves lastWinningMove
		// unchanged.
		if (selection != null) {
			if (card == selection.getCard()) {
				CGCard currentCard;
				for (Iterator iterator = selection.getFollowers().iterator(); iterator.hasNext();) {
					currentCard = (CGCard) iterator.next();
					currentCard.setPosition(originX, originY);
					currentCard.setVisible(true);
					takenCards.add(currentCard);
				}
				card.resetZIndex();
				takenCards.add(card);
				
				lastWinningMove = selection.toSerializable();
				
				// selection is still non-null here, so this always clears it.
				if (selection != null) {
					selection.clear();
					selection = null;
				}
				
				updateMatchPoints();
				updateButtonState();
				notifyAttachWith(true);
			}
			else {
				if (selection.getFollowerCount() > 1) {
					for (int i = 1; i < selection.getFollowerCount(); i++) {
						CGCard currentCard = (CGCard) selection.getFollowers().get(i);
						currentCard.setPosition(originX, originY);
						currentCard.setVisible(true);
						takenCards.add(currentCard);
					}
				}
				CGCard currentCard = (CGCard) selection.getFollowers().get(0);
				currentCard.resetZIndex();
				takenCards.add(currentCard);
				
				if (selection != null) {
					selection.clear();
					selection = null;
				}
				
				updateMatchPoints();
				notifyAttachWith(true);
			}
		}
	}
	
	@Override
	public void onCardTurnFinished(CGCard card) {
		super.onCardTurnFinished(card);
		if (selection != null && card == selection.getCard()) {
			gatherCapturedCards();
		}
	}
	
	@Override
	public void onRefresh() {
		
		closeLastMoveView();
		
	}
	
	/**
	 * An in-progress selection is saved as the move, which the restoring constructor turns into
	 * moveToComplete for completeMove to replay.
	 */
	public APPlayerSerializable toSerializable() {
		
		ArrayList cardsSerialized = getSerializableCards();
		CGCardSerializable deckCardSerialized = cardFromDeck != null ? cardFromDeck.toSerializable() : null;
		ArrayList takenSerialized = serializeTakenCards();
		ArrayList scopaSerialized = serializeScopaCards();
		ArrayList matchPointsSerialized = serializeMatchPoints();
		CGMoveSerializable moveSerialized = selection != null ? selection.toSerializable() : null;
		CGMoveSerializable winningMoveSerialized = lastWinningMove != null ? lastWinningMove : null;
		
		return new APPlayerSerializable(cardsSerialized, deckCardCount, deckCardSerialized, takenSerialized, scopaSerialized, matchPointsSerialized, moveSerialized, winningMoveSerialized);
		
	}
	
	private ArrayList serializeTakenCards() {
		
		ArrayList dataArray = new ArrayList();
		for (Iterator iterator = takenCards.iterator(); iterator.hasNext();) {
			CGCard card = (CGCard) iterator.next();
			dataArray.add(card.toSerializable());
		}
		return dataArray;
		
	}
	
	private ArrayList serializeScopaCards() {
		
		ArrayList dataArray = new ArrayList();
		for (Iterator iterator = scopaCards.iterator(); iterator.hasNext();) {
			CGCard card = (CGCard) iterator.next();
			dataArray.add(card.toSerializable());
		}
		return dataArray;
		
	}
	
	private ArrayList serializeMatchPoints() {
		
		ArrayList dataArray = new ArrayList();
		for (Iterator iterator = matchPoints.iterator(); iterator.hasNext();) {
			MatchPoints points = (MatchPoints) iterator.next();
			dataArray.add(points.toSerializable());
		}
		return dataArray;
		
		
	}
	
}
