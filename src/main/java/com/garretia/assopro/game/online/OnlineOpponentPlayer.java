/*
 * Stands for the remote player: it plays no turn itself but waits for MOVE messages, rebuilds each
 * move from serialized card identities against its own hand and the table, and applies it through
 * the inherited move logic. A null, unknown or repeated card makes the whole move be dropped with
 * a log entry.
 */
package com.garretia.assopro.game.online;

import android.util.Log;

import com.garretia.assopro.game.AbstractPlayer;
import com.garretia.assopro.game.GameTable;
import com.garretia.assopro.game.Move;
import com.garretia.assopro.game.RobotPlayer;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.game.network.CGNetworkMessage;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGMoveSerializable;
import com.garretia.cardgames.manager.MessageListener;
import com.garretia.cardgames.manager.MultiplayerManager;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;

public class OnlineOpponentPlayer extends RobotPlayer implements MessageListener
{
	public OnlineOpponentPlayer(Rectangle displayArea, Deck deck, float baseX, float baseY, GameTable boardView, AbstractPlayer player)
	{
		super(displayArea, deck, baseX, baseY, boardView, player);
		MultiplayerManager.getInstance().addMessageListener(this);
	}
	
	/**
	 * Nothing to do here; the turn is played when a MOVE message reaches onMessageReceived.
	 */
	@Override
	public void startTurn()
	{
	}
	
	/**
	 * Cards are matched by suit and value only: the played card to the first equal card in hand,
	 * each table card to the first equal card on the board. Every check runs before applyMove, so
	 * a rejected move leaves hand and table untouched; an empty table list makes a move that takes
	 * nothing.
	 */
	public void applyRemoteMove(CGMoveSerializable moveSer)
	{
		if(moveSer==null)
			return;
		CGCardSerializable playerCard = moveSer.getPlayerCard();
		ArrayList<CGCardSerializable> tableCards = moveSer.getTableCards();
		if(playerCard==null || tableCards==null)
		{
			Log.d("Card Games", "APOnlineOpponentPlayer:incomplete move ignored");
			return;
		}
		// Read once, before any change, so every lookup sees the same board.
		ArrayList<CGCard> board = this.table.getCards();
		CGCard movedCard=null;
		for(CGCard card : (ArrayList<CGCard>) getCards())
		{
			if(card.getSuit()==playerCard.getSuit() && card.getValue()==playerCard.getValue())
			{
				movedCard=card;
				break;
			}
		}
		if(movedCard==null)
		{
			Log.d("Card Games", "APOnlineOpponentPlayer:card not in hand, move ignored");
			return;
		}
		ArrayList<CGCard> takenCards = new ArrayList<CGCard>();
		for(CGCardSerializable ser : tableCards)
		{
			if(ser==null)
			{
				Log.d("Card Games", "APOnlineOpponentPlayer:incomplete move ignored");
				return;
			}
			CGCard taken=null;
			for(CGCard card : board)
				if(card.getSuit()==ser.getSuit() && card.getValue()==ser.getValue())
				{
					taken=card;
					break;
				}
			// A table card listed twice resolves to the same board card and fails the contains
			// check, dropping the move.
			if(taken==null || takenCards.contains(taken))
			{
				Log.d("Card Games", "APOnlineOpponentPlayer:card not on table, move ignored");
				return;
			}
			takenCards.add(taken);
		}
		Move move = new Move(movedCard, takenCards);
		super.applyMove(move);
		Log.d("Card Games", "APOnlineOpponentPlayer:makeMove");
		Log.d("Card Games", move.describe());
	}
	
	public void resetSelection()
	{
	}

	@Override
	public void dispose() 
	{
		// Stop receiving moves before the parent dispose runs.
		MultiplayerManager.getInstance().removeMessageListener(this);
		super.dispose();
	}

	@Override
	protected void updateMatchPoints()
	{
		this.getLastMatchPoint().updatePoints(takenCards, scopaCards);
		Log.d("Card Games", "APOnlineOpponentPlayer:updateMatchValues");
		Log.d("Card Games", this.getLastMatchPoint().toDisplayString());
	}
	
	@Override
	public void onMessageReceived(CGNetworkMessage message, String errorMsg)
	{
		switch(message.getType())
		{
			case MOVE:
				// Payloads of any other type are ignored.
				if(message.getDataObject() instanceof CGMoveSerializable)
					applyRemoteMove((CGMoveSerializable) message.getDataObject());
			break;
			default:
			break;
		}			
	}

}
