/*
 * Holds the draw pile of CGCards at a fixed position, with a sprite and text showing how many
 * cards remain. A new deck holds values 1 to 10 for each CardSuit. A restored deck rebuilds from
 * saved cards and, in NORMAL layout, shows the last card face up and rotated next to the pile.
 * shuffle randomises the order under a rule on positions 7 to 10, drawCard takes from the front
 * and returnCards appends. Both update the count display. dispose releases the cards and removes
 * the display on the update thread.
 */
package com.garretia.cardgames.game;

import android.util.Log;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.game.CGCard.CardFace;
import com.garretia.cardgames.game.CGCard.CardOrientation;
import com.garretia.cardgames.game.CGCard.CardSuit;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGDeckSerializable;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.GameManagerBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Deck {
	
	/**
	 * Index 0 is the next card drawn; returned cards go to the end.
	 */
	private ArrayList cards;
	private float posX;
	private float posY;
	/**
	 * Package-visible so that DeckSpriteRemover and DeckTextRemover can detach these and set them
	 * to null.
	 */
	Sprite countSprite;
	Text countText;
	
	public float getX(){
		return this.posX;
	}
	
	public float getY(){
		return this.posY;
	}
	
	public ArrayList getCards(){
		return this.cards;
	}
	
	public Deck(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
	
		this.cards = new ArrayList();
		
		// Each card starts at the deck position with the layout's card orientation.
		for (CardSuit suit : CardSuit.values()) { 
			for (int i=1; i<=10; i++) {
				cards.add(new CGCard(suit, i, this.posX, this.posY, CGMainActivity.getInstance().getLayout().getCardOrientation()));
			}
		}
		
		createCountDisplay();
	}
	
	public Deck(CGDeckSerializable result, float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
	
		this.cards = new ArrayList();
		
		for (Iterator it=result.getCards().iterator(); it.hasNext(); ) {
			CGCardSerializable card = (CGCardSerializable)it.next();
			cards.add(new CGCard(card, this.posX, this.posY, CGMainActivity.getInstance().getLayout().getCardOrientation()));
		}
		
		if (cards.size() > 0 && CGMainActivity.getInstance().getLayout().getCardOrientation() == CardOrientation.NORMAL) {
			// the last card lies face up and rotated beside the deck
			CGCard deckCard = (CGCard)cards.get(this.getCardCount()-1);
			deckCard.setOrientation(CardOrientation.ROTATED);
			deckCard.setFace(CardFace.UP);
			deckCard.setX(this.posX + 66.0f);
			deckCard.setY(this.posY);
			deckCard.sendBack();
		}
		
		createCountDisplay();
	}
	
	public int getCardCount() {
		return this.cards.size();
	}
	
	/**
	 * Reorders the existing card objects by suit and value to match the saved order, keeping the
	 * same instances. A saved card with no match adds null. Cards that are not in the save are
	 * left out of the new list. The count display is not updated here.
	 */
	public void restoreOrder(CGDeckSerializable storedDeck) {
		ArrayList storedCards = storedDeck.getCards();
		ArrayList tempDeck = this.cards;
		this.cards = new ArrayList();
		
		for (Iterator it = storedCards.iterator(); it.hasNext(); ) {
			CGCardSerializable card = (CGCardSerializable)it.next();
			CGCard matchingCard = null;
			for (Iterator it2 = tempDeck.iterator(); it2.hasNext(); ) {
				CGCard c = (CGCard)it2.next();
				if (c.getSuit() == card.getSuit() && c.getValue() == card.getValue()) {
					matchingCard = c;
					break;
				}
			}
			
			cards.add(matchingCard);
			tempDeck.remove(matchingCard);
		}
	}
	
	/**
	 * Each card is turned face down and moved to the deck position before being appended. A NORMAL
	 * layout keeps NORMAL orientation; any other layout gets ROTATED. The caller's list is not
	 * emptied.
	 */
	public void returnCards(ArrayList cardsToReturn) {
		for (Iterator it=cardsToReturn.iterator(); it.hasNext(); ) {
			CGCard c = (CGCard)it.next();
			c.resetZIndex();
			c.setFace(CardFace.DOWN);
			c.setOrientation(CGMainActivity.getInstance().getLayout().getCardOrientation() == CardOrientation.NORMAL ? CardOrientation.NORMAL : CardOrientation.ROTATED);
			c.setPosition(posX,  posY);
		}
		this.cards.addAll(cardsToReturn);
		updateCountText();
	}
	
	/**
	 * Moves random cards from the old list into a new one until the old list is empty. It then
	 * counts value-10 cards at positions 7 to 10 (subList(7, 11)) and reshuffles while three or
	 * more are found. Example: values 10, 3, 10, 10 there give 3, so it logs and repeats. With
	 * fewer than 11 cards, subList throws IndexOutOfBoundsException.
	 */
	public void shuffle() {
		boolean ok = false;
		while (!ok) {
			ArrayList oldDeck = this.cards;
			this.cards = new ArrayList();
			
			Random rand = new Random();
			while (!oldDeck.isEmpty()) {
				CGCard randomCard = (CGCard)oldDeck.get(rand.nextInt(oldDeck.size()));
				if (!cards.contains(randomCard)) {
					cards.add(randomCard);
					oldDeck.remove(randomCard);
				}
			}
			
			int kingsFound = 0;
			List list = this.cards.subList(7, 11);
			for (Iterator it=list.iterator(); it.hasNext(); ) {
				CGCard card = (CGCard)it.next();
				
				if (card.getValue() == 10) {
					kingsFound++;
				}
			}
			if (kingsFound < 3) {
				ok = true;
			} else {
				Log.d("Card Games", "CGDeck:shuffle ERROR: " + String.valueOf(kingsFound) + " kings");
			}
		}
	}
	
	/**
	 * On an empty deck, get(0) throws IndexOutOfBoundsException.
	 */
	public CGCard drawCard() {
		CGCard drawnCard = (CGCard)cards.get(0);
		cards.remove(drawnCard);
		updateCountText();
		
		return drawnCard;
	}
	
	/**
	 * The removers run later on the update thread and read countSprite and countText from this
	 * deck at that time.
	 */
	public void dispose() {
		for (Iterator it = this.cards.iterator(); it.hasNext(); ) {
			CGCard card = (CGCard)it.next();
			card.release();
		}
		this.cards.clear();
		this.cards = null;
		
		if (countSprite != null) {
			CGMainActivity.getInstance().runOnUpdateThread(new DeckSpriteRemover(this));
		}
		
		if (countText != null) {
			CGMainActivity.getInstance().runOnUpdateThread(new DeckTextRemover(this));
		}
	}
	
	public CGDeckSerializable toSerializable() {
		ArrayList list = new ArrayList();
		for (Iterator it=this.cards.iterator(); it.hasNext();) {
			CGCard c = (CGCard)it.next();
			list.add(c.toSerializable());
		}
		return new CGDeckSerializable(list);
	}
	
	/**
	 * By default the counter goes half a card height to the right of the deck, and the sprite a
	 * further three quarters of the scaled texture width. In NORMAL layout both use the deck x,
	 * with y lowered by half a card height plus three quarters of the scaled texture height.
	 */
	private void createCountDisplay() {
		ITextureRegion region = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 32);
		float posX = this.posX + CGMainActivity.getInstance().getLayout().getCardHeight() * 0.5f;
		float posX2 = posX + region.getWidth() * 0.75f * CGMainActivity.getInstance().getLayout().getScale();
		float posY = this.posY;
		if (CGMainActivity.getInstance().getLayout().getCardOrientation() == CardOrientation.NORMAL) {
			posX = this.posX;
			posX2 = posX;
			posY = this.posY - CGMainActivity.getInstance().getLayout().getCardHeight() * 0.5f - region.getHeight() * 0.75f * CGMainActivity.getInstance().getLayout().getScale();
		}
		countSprite = new Sprite( posX2, posY, region, CGMainActivity.getInstance().getVertexBufferObjectManager());
		countSprite.setScale(CGMainActivity.getInstance().getLayout().getScale());
		GameManagerBase.getHelper().attachChild(countSprite);
		
		// In AndEngine the initial string sets the Text's character capacity, so two characters
		// are reserved for later counts. updateCountText replaces the value at once.
		String cardCount = String.valueOf(40);
		countText = new Text(countSprite.getWidth() * 0.5f,  countSprite.getHeight() * 0.5f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), cardCount, CGMainActivity.getInstance().getVertexBufferObjectManager());
		countText.setColor(GameLayout.BLACK);
		countSprite.attachChild(countText);
		
		updateCountText();
	}
	
	/**
	 * Hiding the sprite also hides the text attached to it when the deck is empty.
	 */
	private void updateCountText() {
		String cardCount = String.valueOf(cards.size());
		countText.setText(cardCount);
		
		if (cards.size() <= 0) {
			countSprite.setVisible(false);
		} else {
			countSprite.setVisible(true);
		}
	}
}
