/*
 * Detaches and disposes the screen's opponent name text and clears the field, as queued on the
 * engine update thread by releaseResources.
 */
package com.garretia.assopro.endgame;

class RemoveOpponentNameTask implements Runnable {
   final EndMatchScreen screen;

   @Override
   public void run() {
      this.screen.opponentNameText.detachSelf();
      this.screen.opponentNameText.dispose();
      this.screen.opponentNameText = null;
   }

   RemoveOpponentNameTask(EndMatchScreen endmatchscreen) {
      this.screen = endmatchscreen;
   }
}
