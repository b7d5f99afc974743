/*
 * Runs on each one-second tick of the end-match countdown. It lowers the screen's shared
 * secondsLeft and starts the exit animation at zero. It plays a tick sound for the last eleven
 * values, 10 down to 0, and re-arms the timer while time remains.
 */
package com.garretia.assopro.endgame;

import com.garretia.cardgames.manager.CGSoundManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class EndMatchCountdownCallback implements ITimerCallback {
   final EndMatchScreen screen;

   @Override
   public void onTimePassed(TimerHandler timers) {
      this.screen.secondsLeft--;
      if(this.screen.secondsLeft == 0) {
         this.screen.startExitAnimation();
      }

      if(this.screen.secondsLeft <= 10) {
         CGSoundManager.getInstance().play(CGSoundManager.SoundType.TIMER);
      }

      if(this.screen.secondsLeft > 0) {
         this.screen.countdownTimer.reset();
      }

   }

   EndMatchCountdownCallback(EndMatchScreen endmatchscreen) {
      this.screen = endmatchscreen;
   }
}
