/*
 * Timer callback that counts the owner's countdownSeconds down by one on each firing, starts the
 * owner's exit animation when the count reaches zero, and plays a tick sound for each of the last
 * ten seconds.
 */
package com.garretia.assopro.endgame;

import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class CountdownCallback implements ITimerCallback {
    final EndGameWindow owner;

    CountdownCallback(EndGameWindow owner) {
        this.owner = owner;
    }
    
    @Override
    public void onTimePassed(TimerHandler pTimerHandler) {
        owner.countdownSeconds--;
        if (owner.countdownSeconds == 0) {
            owner.startExitAnimation();
        }
        
        // The check runs after the decrement, so the sound plays for the values 10 down to 0,
        // which is 11 times.
        if (owner.countdownSeconds <= 10) {
            CGSoundManager.getInstance().play(SoundType.TIMER);
        }
        
        // The handler is re-armed only while seconds remain; at 0 it is left spent and the
        // callback stops firing.
        if (owner.countdownSeconds > 0) {
            owner.countdownTimer.reset();
        }
    }
}
