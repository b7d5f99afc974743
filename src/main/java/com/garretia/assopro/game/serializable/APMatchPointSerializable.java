/*
 * Extends the shared match-point record with one extra integer, carteValue, handing the other
 * three values to the superclass constructor and keeping carteValue here with its own getter and
 * setter.
 */
package com.garretia.assopro.game.serializable;

import com.garretia.cardgames.game.serializable.CGMatchPointSerializable;

import java.io.Serializable;

public class APMatchPointSerializable extends CGMatchPointSerializable implements Serializable {

	private static final long serialVersionUID = 2L;
	
	private int carteValue;
	
	public int getCarteValue() {
		return carteValue;
	}
	
	public void setCarteValue(int carteValue) {
		this.carteValue = carteValue;
	}

	public APMatchPointSerializable(int carteValue, int matchPoint,
			int previousPoint, int totalPoint) {
		super(matchPoint, previousPoint, totalPoint);
		this.carteValue = carteValue;
	}
}
