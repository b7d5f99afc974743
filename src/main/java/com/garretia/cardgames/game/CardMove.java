/*
 * Groups a lead card with follower cards that move along with it, and converts the group into a
 * CGMoveSerializable. The lead may be null, as the followers-only constructor makes it. In that
 * case getAllCards still starts with a null entry, and getTotalCount still counts it.
 */
package com.garretia.cardgames.game;

import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGMoveSerializable;

import java.util.ArrayList;
import java.util.Iterator;

public class CardMove {
	
	private CGCard card;
	private ArrayList followers;
	
	public CGCard getCard(){
		return this.card;
	}
	
	public ArrayList getFollowers(){
		return this.followers;
	}
	
	public CardMove(CGCard card) {
		this.card = card;
		this.followers = new ArrayList();
	}
	
	public CardMove(CGCard card, CGCard follower) {
		this(card);
		followers.add(follower);
	}
	
	public CardMove(CGCard card, ArrayList followers) {
		this(card);
		this.followers.addAll(followers);
	}
	public CardMove(ArrayList followers) {
		this(null, followers);
	}
	
	public boolean hasNoFollowers() {
		return this.followers.isEmpty();
	}
	
	public int getTotalCount() {
		return this.followers.size() + 1;
	}
	
	public int getFollowerCount() {
		return this.followers.size();
	}
	
	public ArrayList getAllCards() {
		ArrayList list = new ArrayList();
		list.add(this.card);
		list.addAll(this.followers);
		return list;
	}
	
	/**
	 * After clear, followers is null: the count methods, getAllCards and toSerializable then throw
	 * NullPointerException.
	 */
	public void clear() {
		this.card = null;
		this.followers.clear();
		this.followers = null;
	}

	/**
	 * A null lead stays null in the copy; each follower is converted in order.
	 */
	public CGMoveSerializable toSerializable() {
		CGCardSerializable cardCopy = null;
		if (card != null) {
			cardCopy = card.toSerializable();
		}
		
		ArrayList followerCopy = new ArrayList();
		for (Iterator it = this.followers.iterator(); it.hasNext(); ) {
			CGCard follower = (CGCard)it.next();
			followerCopy.add(follower.toSerializable());
		}
		
		CGMoveSerializable move = new CGMoveSerializable(cardCopy, followerCopy);
		
		return move;
	}
	
}
