/*
 * Plays the local human side of an online game: each turn it finds captures, enables playable
 * cards and starts a countdown on the engine. Applying a move stops the countdown, sends the move
 * to the peer as a MOVE message, then runs the inherited move logic. It registers as a room
 * listener when built and unregisters in dispose; leaving or losing the room also stops the
 * countdown.
 */
package com.garretia.assopro.game.online;

import android.util.Log;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.GameTable;
import com.garretia.assopro.game.HumanPlayer;
import com.garretia.assopro.game.Move;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.game.network.CGNetworkMessage;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.garretia.cardgames.manager.RoomEventListener;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;

public class OnlineLocalPlayer extends HumanPlayer implements RoomEventListener
{
    /**
     * Registered by startTurnTimer, re-armed on each tick by TurnTimerCallback, unregistered by
     * stopTurnTimer.
     */
    TimerHandler turnTimer;
    int secondsLeft;

    @Override
    public void onInvitationReceived(String message) {
    }

    public OnlineLocalPlayer(Rectangle displayArea, Deck deck, float baseX, float baseY, GameTable boardView)
    {
        super(displayArea, deck, baseX, baseY, boardView);
        MultiplayerManager.getInstance().addRoomListener(this);
    }

    @Override
    public void startTurn()
    {
        this.selectedMoves = findCaptures();
        this.updatePlayableCards(true);
        startTurnTimer();
    }

    @Override
    public void onRoomJoined()
    {

    }

    public void resetSelection()
    {
    }

    @Override
    public void dispose()
    {
        // Unregistering the timer and the room listener before the parent dispose keeps later
        // ticks and room events away from this player.
        stopTurnTimer();
        MultiplayerManager.getInstance().removeRoomListener(this);
        super.dispose();
    }

    @Override
    public void applyMove(Move move)
    {
        // The countdown stops before sending, and the move is sent before it is applied here; the
        // peer rebuilds it in OnlineOpponentPlayer.applyRemoteMove.
        stopTurnTimer();
        MultiplayerManager.getInstance().sendMessage(new CGNetworkMessage(CGNetworkMessage.MessageType.MOVE, move.toSerializable()));
        super.applyMove(move);
    }

    @Override
    public void onRoomLeft()
    {
        stopTurnTimer();
    }

    @Override
    public void onRoomDisconnected()
    {
        stopTurnTimer();
    }

    @Override
    protected void updateMatchPoints()
    {
        this.getLastMatchPoint().updatePoints(takenCards, scopaCards);
        Log.d("Card Games", "APOnlinePlayer:updateMatchValues");
        Log.d("Card Games", this.getLastMatchPoint().toDisplayString());
    }

    // starts the 30 second turn countdown, ticking once per second
    private void startTurnTimer()
    {
        // Example: after 20 one-second ticks secondsLeft is 10 and the game starts showing the
        // countdown.
        this.secondsLeft=30;
        this.turnTimer=new TimerHandler(1, new TurnTimerCallback(this));
        CGMainActivity.getInstance().getEngine().registerUpdateHandler(this.turnTimer);
    }

    private void stopTurnTimer()
    {
        // Unregisters only if a handler was ever created, but always resets the display, which
        // requires the current game to be an OnlineMultiplayerGame.
        if(this.turnTimer!=null)
            CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(this.turnTimer);
        ((OnlineMultiplayerGame)(GameManager.getInstance().getCurrentGame())).resetCountdown();
    }

    @Override
    public void onRoomConnected()
    {
    }

    @Override
    public void onRoomFailed()
    {
    }
}
