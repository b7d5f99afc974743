/*
 * Holds a snapshot of one game's state as plain fields so that it can go through Java
 * serialization: flags and counters for the game, the current match, the deck and table, and the
 * states of the two players. Every field is set by the all-arguments constructor and can then be
 * read or replaced through its getter and setter; no method checks, copies or derives anything.
 * The nested objects are kept by reference, so what they hold is written out with this object and
 * must be serializable too.
 */
package com.garretia.assopro.game.serializable;

import com.garretia.cardgames.game.serializable.CGDeckSerializable;
import com.garretia.cardgames.game.serializable.CGTableSerializable;

import java.io.Serializable;

public class APGameSerializable implements Serializable {

	/**
	 * Deserialization compares this number with the one stored in the saved data and rejects a
	 * mismatch with an InvalidClassException, so changing it makes snapshots saved earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 2L;
	
	private boolean isFinished;
	private int points;
	private int level;
	private boolean isHintEnabled;
	private boolean isChatEnabled;
	private int rules;
	private int matchNumber;

	private APMatchSerializable match;
	private CGDeckSerializable deck;
	private CGTableSerializable table;

	/**
	 * Player and opponent share one type, so both sides are stored the same way; isPlayerDealer
	 * below tells which side the flag refers to.
	 */
	private APPlayerSerializable player;
	private APPlayerSerializable opponent;

	private boolean isPlayerDealer;
	
	public boolean getIsFinished() {
		return isFinished;
	}
	
	public void setIsFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}
	
	public int getPoints() {
		return points;
	}
	
	public void setPoints(int points) {
		this.points = points;
	}
	
	public int getLevel() {
		return level;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public boolean getIsHintEnabled() {
		return isHintEnabled;
	}
	
	public void setIsHintEnabled(boolean isHintEnabled) {
		this.isHintEnabled = isHintEnabled;
	}
	
	public boolean getIsChatEnabled() {
		return isChatEnabled;
	}
	
	public void setIsChatEnabled(boolean isChatEnabled) {
		this.isChatEnabled = isChatEnabled;
	}
	
	public int getRules() {
		return rules;
	}
	
	public void setRules(int rules) {
		this.rules = rules;
	}

	public int getMatchNumber() {
		return matchNumber;
	}
	
	public void setMatchNumber(int matchNumber) {
		this.matchNumber = matchNumber;
	}

	public APMatchSerializable getMatch() {
		return match;
	}
	
	public void setMatch(APMatchSerializable match) {
		this.match = match;
	}
	
	public CGDeckSerializable getDeck() {
		return deck;
	}
	
	public void setDeck(CGDeckSerializable deck) {
		this.deck = deck;
	}
	
	public CGTableSerializable getTable() {
		return table;
	}
	
	public void setTable(CGTableSerializable table) {
		this.table = table;
	}

	public APPlayerSerializable getPlayer() {
		return player;
	}
	
	public void setPlayer(APPlayerSerializable player) {
		this.player = player;
	}
	
	public APPlayerSerializable getOpponent() {
		return opponent;
	}
	
	public void setOpponent(APPlayerSerializable opponent) {
		this.opponent = opponent;
	}
	
	public boolean getIsPlayerDealer() {
		return isPlayerDealer;
	}
	
	public void setIsPlayerDealer(boolean isPlayerDealer) {
		this.isPlayerDealer = isPlayerDealer;
	}

	/**
	 * Arguments come in the same order as the fields are declared; nothing is checked, so a null
	 * object argument is stored as null and only shows up when a getter's result is used.
	 */
	public APGameSerializable(boolean isFinished, int points, int level,
			boolean isHintEnabled, boolean isChatEnabled, int rules, int matchNumber,
			APMatchSerializable match, CGDeckSerializable deck,
			CGTableSerializable table, APPlayerSerializable player,
			APPlayerSerializable opponent, boolean isPlayerDealer) {
		super();
		this.isFinished = isFinished;
		this.points = points;
		this.level = level;
		this.isHintEnabled = isHintEnabled;
		this.isChatEnabled = isChatEnabled;
		this.rules = rules;
		this.matchNumber = matchNumber;
		this.match = match;
		this.deck = deck;
		this.table = table;
		this.player = player;
		this.opponent = opponent;
		this.isPlayerDealer = isPlayerDealer;
	}
}
