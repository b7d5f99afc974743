/*
 * Plays the MOVE sound each time a modifier it listens to starts. CGCard passes it to its
 * MoveModifiers when a move is requested with sound. Its finish callback does nothing.
 */
package com.garretia.cardgames.game;

import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class MoveSoundListener implements IEntityModifierListener {
	final CGCard card;

	MoveSoundListener(CGCard card) {
		this.card = card;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		CGSoundManager.getInstance().play(SoundType.MOVE);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
	}
}
