/*
 * Computer opponent that holds its hand face down and plays without input. startTurn asks the
 * inherited move search for captures, picks one according to the current game's level and applies
 * it. refresh draws owed deck cards one per call in the same way as the table, and placeCard flips
 * each card into the hand at the layout margin. After a match, updateMatchPoints recomputes the
 * last match score from the captured cards.
 */
package com.garretia.assopro.game;

import android.util.Log;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.assopro.game.serializable.APPlayerSerializable;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.Deck;

import org.andengine.entity.primitive.Rectangle;

public class RobotPlayer extends AbstractPlayer {

    public RobotPlayer(Rectangle area, Deck deck, float halfDeckX, float halfDeckY,
            GameTable table, AbstractPlayer opponent) {
        // CardFace.DOWN hides the robot's hand from the human; both constructors use it.
        super(area, CGCard.CardFace.DOWN, deck, halfDeckX, halfDeckY, table, opponent);
    }

    public RobotPlayer(APPlayerSerializable playerSerializable, Rectangle area, Deck deck,
            float halfDeckX, float halfDeckY, GameTable table, AbstractPlayer opponent) {
        super(playerSerializable, area, CGCard.CardFace.DOWN, deck, halfDeckX, halfDeckY, table, opponent);
    }

    /******************************************************************************/
    /* Turn result                                                                */
    /******************************************************************************/

    /**
     * Choose and play a move
     */
    @Override
    public void startTurn() {
        // The difficulty level of the running game is passed in, so the same set of captures can
        // lead to different choices at different levels. The move is logged only after it has been
        // applied.
        Move move = chooseBestCapture(findCaptures(), GameManager.getInstance().getCurrentGame().getLevel());
        applyMove(move);

        Log.d("Card Games", "APRobotPlayer:makeMove");
        Log.d("Card Games", move.describe());
    }

	/******************************************************************************/
    /* Graphic                                                                    */
    /******************************************************************************/

    /**
     * Dispose elements
     */
    @Override
    public void dispose() {
        super.dispose();
    }

    /******************************************************************************/
    /* Animations                                                                 */
    /******************************************************************************/

    /**
     *  Draw pending cards from the deck
     */
    @Override
    protected void refresh() {
        // Each call draws at most one owed card and reserves a slot for it; when the count reaches
        // zero the buttons come back and notifyAttached is sent.
        MenuManager.getInstance().disableButtons();
        if (deckCardCount > 0) {
            cardFromDeck = deck.drawCard();
            placeCard(cardFromDeck);
            relayoutCards(getCardCount() + 1);
            deckCardCount--;
        } else {
            MenuManager.getInstance().resetButtons();
            notifyAttached();
        }
    }

    /**
     * Place card
     */
    @Override
    protected void placeCard(CGCard card, float offsetX, float offsetY) {
        // The target position is the given offset plus the layout margin on both axes. The flip
        // uses the same trailing arguments as the table's robot flip, and the card is removed with
        // the same 0.9 delay.
        float animationSpeed = 0.5f;
        float x = offsetX + CGMainActivity.getInstance().getLayout().getMargin();
        float y = offsetY + CGMainActivity.getInstance().getLayout().getMargin();

        removeCardWithDelay(card, 0.9f);
        card.flipCard(animationSpeed, 0.2f, 0.0f, 0.3f, x, y, true);
    }

    /******************************************************************************/
    /* Stats update                                                               */
    /******************************************************************************/

    @Override
    protected void refreshDisplay() {

    }

    /**
     * Recomputes the last match's points from takenCards and scopaCards and logs the result;
     * nothing is drawn here.
     */
    @Override
    protected void updateMatchPoints() {
        // Update match points
        getLastMatchPoint().updatePoints(takenCards, scopaCards);
        Log.d("Card Games", "APRobotPlayer:updateMatchValues");
        Log.d("Card Games", getLastMatchPoint().toDisplayString());
    }
}
