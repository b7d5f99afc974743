/*
 * Keeps the face-up cards in the middle of the table and moves cards onto it from players or from
 * the deck. placeCard records the incoming card, makes room in the table and in the player's hand,
 * and then hands the card to positionCard. positionCard works out the card's spot and either
 * slides it in (human) or flips it (robot). dealCards and drawPendingCards add cards with no
 * animation, while refresh draws one owed card at a time. Each of these disables the menu buttons
 * while cards move and re-enables them when no cards are left to draw.
 */
package com.garretia.assopro.game;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.CardHolderListener;
import com.garretia.cardgames.game.CardTable;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.game.serializable.CGTableSerializable;
import com.garretia.cardgames.manager.CGDeckManager;

import org.andengine.entity.primitive.Rectangle;

public class GameTable extends CardTable {

    /**
     * New game
     */
    public GameTable(Rectangle area, Deck deck) {
        // Both constructors pass CardFace.UP, so table cards are always shown face up; the
        // saved-game constructor also hands the stored table state to CardTable.
        super(area, CGCard.CardFace.UP, deck);
    }

    /**
     * Saved game
     */
    public GameTable(CGTableSerializable tableSerializable, Rectangle area, Deck deck) {
        super(tableSerializable, area, CGCard.CardFace.UP, deck);
    }

    /******************************************************************************/
    /* Animations                                                                 */
    /******************************************************************************/

    /**
     * Put this card on the table
     */
    public void placeCard(CGCard card, AbstractPlayer player) {
        // The card is not in the table's list yet, so the layouts below reserve one extra slot
        // with getCardCount() + 1.
        placedCard = card;

        // Remove card from performer
        if (HumanPlayer.class.isAssignableFrom(player.getClass())) {
            relayoutCards(getCardCount() + 1);
            player.removeCard(card);
        } else {
            // Robot cards are laid out and removed after a 0.9 delay, the same delay RobotPlayer
            // uses when it places cards, while a human card leaves the hand at once.
            layoutCardsWithDelay(getCardCount() + 1, 0.9f);
            player.removeCardWithDelay(card, 0.9f);
        }

        // Animate card
        positionCard(placedCard, player);
    }

    /**
     * Cards are NOT animated
     */
    @Override
    public void dealCards(int deckCount) {
        MenuManager.getInstance().disableButtons();

        // Every owed card is drawn in this loop, so deckCardCount ends at zero and refresh or
        // drawPendingCards have nothing left to place.
        deckCardCount = deckCount;
        while (deckCardCount > 0) {
            cards.add(deck.drawCard());
            deckCardCount--;
        }
        layoutCards();
        MenuManager.getInstance().resetButtons();
    }

    /**
     * Add card to table
     */
    @Override
    public void drawPendingCards() {
        // Used after loading a save: it acts only if a card was mid-flight (cardFromDeck) or cards
        // were still owed. For example, one card in flight plus a count of 2 adds 3 cards. The
        // current player is registered as a listener first so that notifyDetached reaches it.
        if ((cardFromDeck != null) || (deckCardCount > 0)) {
            MenuManager.getInstance().disableButtons();
            addListener((CardHolderListener) GameManager.getInstance().getCurrentGame().getCurrentPlayer());

            // Place card
            if (cardFromDeck != null) {
                cards.add(cardFromDeck);
                cardFromDeck = null;
            }

            // Place pending cards
            while (deckCardCount > 0) {
                cards.add(deck.drawCard());
                deckCardCount--;
            }
            layoutCards();
            MenuManager.getInstance().resetButtons();
            notifyDetached();
        }
    }

    /**
     * Place new cards on table
     */
    @Override
    protected void refresh() {
        // Each call moves at most one deck card and reserves its slot; once the count is zero it
        // re-enables the buttons and sends notifyAttached instead.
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
     * Move card into place
     */
    private void positionCard(CGCard card, AbstractPlayer player) {
        // The margin starts at placeholder width minus card width and shrinks by 1 until n+1 cards
        // fit, then the card is offset by n/2 card steps. Example: width 500, card 100,
        // placeholder 120 gives margin 20; with 4 cards, 5×120 = 600 is too wide, so the margin
        // falls to 0 and cardX grows by 4×0.5×100 = 200.
        float cardX = area.getX();
        float cardY = area.getY();

        // Shift position according to the cards already on the table
        if (getCardCount() > 0) {
            float marginX = CGDeckManager.getInstance().getPlaceholderWidth()
                    - CGDeckManager.getInstance().getDeckWidth();

            // Reduce spaces between cards until they fit
            while (area.getWidth() < ((getCardCount() + 1) * (CGDeckManager.getInstance()
                    .getDeckWidth() + marginX))) {
                marginX -= 1;
            }

            // Place card on this position
            cardX += (getCardCount() * 0.5f) * (CGDeckManager.getInstance()
                    .getDeckWidth() + marginX);
        }

        // Animate card
        card.setEventListener(this);
        card.moveForward();
        // Robot hands are face down, so their cards flip on the way to the table; human cards are
        // already visible and only slide.
        if (HumanPlayer.class.isAssignableFrom(player.getClass())) {
            card.slideTo(0.0f, 0.3f, cardX, cardY, true);
        } else {
            card.flipCard(0.5f, 0.2f, 0.0f, 0.3f, cardX, cardY, true);
        }
    }
}
