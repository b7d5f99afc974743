/*
 * Plays the flip sound as soon as an AndEngine entity modifier starts, and calls onFinish when it
 * ends. Here onFinish is empty, so an override of it can add end-of-animation work and still keep
 * the sound. The card given at construction is kept for such overrides.
 */
package com.garretia.cardgames.game;

import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class CardFlipListener implements IEntityModifierListener {

    final CGCard card;

    CardFlipListener(CGCard card){
        this.card = card;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
        playFlipSound(iModifier, iEntity);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        onFinish(iModifier, iEntity);
    }

    /**
     * The modifier and entity arguments are not used; the sound comes from the CGSoundManager
     * singleton.
     */
    public void playFlipSound(IModifier<IEntity> iModifier, IEntity iEntity) {
        CGSoundManager.getInstance().play(SoundType.FLIP);
    }

    public void onFinish(IModifier<IEntity> iModifier, IEntity iEntity) {

    }

}
