/*
 * Extends the shared card-holder state (hand cards, number of cards drawn from the deck and the
 * drawn card) with per-player lists of taken cards, scopa cards and match points, plus the current
 * move and the last winning move. The constructor passes its first three arguments to the
 * superclass and stores the rest here by reference.
 */
package com.garretia.assopro.game.serializable;

import com.garretia.cardgames.game.serializable.CGCardHolderSerializable;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGMoveSerializable;

import java.io.Serializable;
import java.util.ArrayList;

public class APPlayerSerializable extends CGCardHolderSerializable implements Serializable {

	private static final long serialVersionUID = 2L;
	
	/**
	 * These lists are raw ArrayLists, so element types are not checked at compile time; every
	 * element must itself be serializable or writing the snapshot throws NotSerializableException.
	 */
	protected ArrayList takenCards;
	protected ArrayList scopaCards;
	
	private ArrayList matchPoints;

	private CGMoveSerializable move;
	private CGMoveSerializable lastWinningMove;
	
	public ArrayList getTakenCards() {
		return takenCards;
	}
	
	public void setTakenCards(ArrayList takenCards) {
		this.takenCards = takenCards;
	}
	
	public ArrayList getScopaCards() {
		return scopaCards;
	}
	
	public void setScopaCards(ArrayList scopaCards) {
		this.scopaCards = scopaCards;
	}

	public ArrayList getMatchPoints() {
		return matchPoints;
	}
	
	public void setMatchPoints(ArrayList matchPoints) {
		this.matchPoints = matchPoints;
	}

	public CGMoveSerializable getMove() {
		return move;
	}
	
	public void setMove(CGMoveSerializable move) {
		this.move = move;
	}
	
	public CGMoveSerializable getLastWinningMove() {
		return lastWinningMove;
	}
	
	public void setLastWinningMove(CGMoveSerializable lastWinningMove) {
		this.lastWinningMove = lastWinningMove;
	}
	
	public APPlayerSerializable(ArrayList cards, int numberOfCardsFromDeck,
			CGCardSerializable cardFromDeck, ArrayList takenCards, ArrayList scopaCards,
			ArrayList matchPoints, CGMoveSerializable move, CGMoveSerializable lastWinningMove) {
		super(cards, numberOfCardsFromDeck, cardFromDeck);
		this.takenCards = takenCards;
		this.scopaCards = scopaCards;
		this.matchPoints = matchPoints;
		this.move = move;
		this.lastWinningMove = lastWinningMove;
	}
}
