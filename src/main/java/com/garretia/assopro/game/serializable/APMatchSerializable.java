/*
 * Stores the state of one match as two flags for Java serialization, whether the match has
 * finished and whether the player's last move won; the constructor sets both, and the getters and
 * setters read and replace them.
 */
package com.garretia.assopro.game.serializable;

import java.io.Serializable;

public class APMatchSerializable implements Serializable {

	private static final long serialVersionUID = 2L;
	
	private boolean isFinished;
	private boolean isPlayerLastMoveWinner;
	
	public boolean getIsFinished() {
		return isFinished;
	}
	
	public void setFinished(boolean isFinished) {
		this.isFinished = isFinished;
	}
	
	public boolean getIsPlayerLastMoveWinner() {
		return isPlayerLastMoveWinner;
	}
	
	public void setIsPlayerLastMoveWinner(boolean isPlayerLastMoveWinner) {
		this.isPlayerLastMoveWinner = isPlayerLastMoveWinner;
	}
	
	public APMatchSerializable(boolean isFinished, boolean isPlayerLastMoveWinner) {
		super();
		this.isFinished = isFinished;
		this.isPlayerLastMoveWinner = isPlayerLastMoveWinner;
	}
}
