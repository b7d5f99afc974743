package com.garretia.assopro.game.online;

import android.util.Log;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.AbstractPlayer;
import com.garretia.assopro.game.GameTable;
import com.garretia.assopro.game.MatchListener;
import com.garretia.assopro.game.MatchRound;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.game.network.CGNetworkDeckSerializable;
import com.garretia.cardgames.game.network.CGNetworkMessage;
import com.garretia.cardgames.helper.ScreenTracker;
import com.garretia.cardgames.manager.MultiplayerManager;

/**
 * A single deal within an online game; matchStarted is true from prepareTurn until the deal ends
 * or is disposed.
 */
public class OnlineMatch extends MatchRound
{
	private boolean matchStarted;
	
	public boolean isMatchStarted()
	{
		return this.matchStarted;
	}
	
	public OnlineMatch(OnlineLocalPlayer playerOne, OnlineOpponentPlayer playerTwo, AbstractPlayer dealer, Deck deck, GameTable boardView, MatchListener matchListener)
	{
		super(playerOne, playerTwo, dealer, deck, boardView, matchListener);
		matchStarted=false;
	}
	
	@Override
	public void prepareTurn()
	{	
		Log.d("Card Games", "APMultiPlayerMatch:start");
		ScreenTracker.trackScreen("game/match/start");
		this.matchStarted=true;
		// Only the host shuffles and sends the deck; the other side has its order restored
		// from the DECK message first.
		if(MultiplayerManager.getInstance().isHost())
		{
			this.deck.shuffle();
			// The first flag tells the receiver whether it deals: it is the negation of the
			// sender's isFirstPlayer.
			CGNetworkDeckSerializable data = new CGNetworkDeckSerializable(!GameManager.getInstance().isEnabled(), this.deck.toSerializable());
			CGNetworkMessage netMsg;
			netMsg = new CGNetworkMessage(CGNetworkMessage.MessageType.DECK, data);
			MultiplayerManager.getInstance().sendMessage(netMsg);
		}
		dealer.handOverCards();		
	}
	
	@Override
	public void playTurn()
	{
		if(player.getCardCount()+opponent.getCardCount()>0) //almeno uno ha ancora carte in mano
		{	
			// The player holding more cards plays next; on equal counts, turn order follows dealer.
			if(player.getCardCount()>opponent.getCardCount())
			{
				animateTurnIndicator(true);
				player.startTurn();
			}
			else if(player.getCardCount()<opponent.getCardCount())
			{
				animateTurnIndicator(false);
				opponent.startTurn();
			}
			else
			{
				if(dealer.equals(this.opponent))
				{
					animateTurnIndicator(true);
					player.startTurn();
				}
				else
				{
					animateTurnIndicator(false);
					opponent.startTurn();
				}
			}
		}
		else //nessuno dei due ha piů carte in mano
		{
			if(deck.getCardCount()>0) //ci sono ancora carte nel mazzo
			{
				dealer.handOverCards();
			}
			else //sono terminate tutte le carte
			{
				// When the deck and both hands are empty, the remaining table cards go to
				// lastMover first; the match ends on a later call.
				if(!hasPendingActions()) //il tavolo č stato pulito
					lastMover.beginSelection(); //assegna le carte del tavolo all'ultimo giocatore che ha giocato
				else //da chiudere il match
				{
					this.matchStarted=false;
					displayEndMatchView();
				}
			}
		}
	}
	
	@Override
	public void dispose()
	{
		this.matchStarted=false;
		super.dispose();
	}
	
	@Override
	public void onDetach(AbstractPlayer allowedPlayer)
	{
		super.onDetach(allowedPlayer);
		animateIndicatorAway();
	}

}
