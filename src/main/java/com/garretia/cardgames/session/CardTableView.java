package com.garretia.cardgames.session;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGMoveSerializable;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.CGDeckManager;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;

/**
 * Displays the cards of a move on the table.
 * 
 */
public class CardTableView extends Entity
{
	/**
	 * Top offset of the layout.
	 */
	protected float topMargin;
	/**
	 * Card objects.
	 */
	private ArrayList tableCards = new ArrayList<CGCard>();
	private CGCard playerCard;
	/**
	 * Game layer attached to scene.
	 */
	private GameContext layer;
	/**
	 * True from the creation of a table view until it is cleared.
	 */
	protected static boolean dealing = false;
	
	public static synchronized boolean isDealing()
	{
		return dealing;
	}
	
	private synchronized void setDealing(boolean dealing)
	{
		CardTableView.dealing = dealing;
	}
	
	/**
	 * Releases the cards and removes this view from the scene.
	 */
	public void clearTable()
	{
		setDealing(false);
		if (playerCard != null)
		{
			playerCard.release();
			playerCard = null;
		}
		// The raw list is cast to CGCard; only CGCards are added to it.
		for (CGCard next:(ArrayList<CGCard>)tableCards)
		{
			next.release();
		}
		tableCards.clear();
		// After this the view cannot be cleared a second time; a repeat call would throw on the
		// null list.
		tableCards = null;
		// Detaching is deferred to the update thread so the scene graph is not changed during a
		// frame.
		CGMainActivity.getInstance().getEngine().runOnUpdateThread(new CardTableRemover(this));
	}
	
	private void addTableBackground()
	{
		Rectangle rectangle = new Rectangle(CGMainActivity.getInstance().getLayout().getWidth() * 0.5f, (CGMainActivity.getInstance().getLayout().getHeight() + topMargin) * 0.5f,
				CGMainActivity.getInstance().getLayout().getWidth(), CGMainActivity.getInstance().getLayout().getHeight() - topMargin, CGMainActivity.getInstance().getVertexBufferObjectManager());
		rectangle.setColor(GameLayout.SHADOW);
		attachChild(rectangle);
	}
	/**
	 * Creates a view out of the cards on the table.
	 * @param layer
	 * @param move
	 * @param mirrored
	 */
	public CardTableView(GameContext layer, CGMoveSerializable move, boolean mirrored)
	{
		this.layer = layer;
		topMargin = CGMainActivity.getInstance().getLayout().getTopOffset();
		addTableBackground();
		//Attach to table.
		setZIndex(3);
		// Attached and sorted before any card is created, so the z-index of 3 applies at once.
		this.layer.attachChild(this);
		this.layer.sortChildren();
		// Make dealing true.
		setDealing(true);
		// Vertical offset of the cards from the deck position.
		float factor = CGMainActivity.getInstance().getLayout().isScaled() ? 0.8f : 0.1f;
		float animatedY = mirrored? -CGMainActivity.getInstance().getLayout().getCardHeight() * 0.8f
				: factor * CGMainActivity.getInstance().getLayout().getCardHeight();
		// Centres the row: the player card takes 1.3 placeholder widths and each table card after
		// the first one width. With width 100 and 3 table cards the row is 330 wide, so it starts
		// 165 before the centre.
		float newX = CGMainActivity.getInstance().getLayout().getTableX() - ((CGDeckManager.getInstance().getPlaceholderWidth() * 1.3f + (move.getTableCards().size() - 1) * CGDeckManager.getInstance().getPlaceholderWidth())) * 0.5f;
		float newY = CGMainActivity.getInstance().getLayout().getTableY() + animatedY;
		playerCard = new CGCard(move.getPlayerCard(), newX, newY, this.layer, 3);
		playerCard.setFace(CGCard.CardFace.UP);
		playerCard.setStatus(CGCard.CardStatus.SPECIAL);
		// Leaves extra space after the player card so it stands apart from the table cards.
		newX += CGDeckManager.getInstance().getPlaceholderWidth() * 1.3f;
		//Create all cards.
		for (CGCardSerializable card:(ArrayList<CGCardSerializable>)move.getTableCards())
		{
			CGCard newCard = new CGCard(card, newX, newY, this.layer, 3);
			newCard.setFace(CGCard.CardFace.UP);
			tableCards.add(newCard);
			newX += CGDeckManager.getInstance().getPlaceholderWidth();
		}
	}
}
