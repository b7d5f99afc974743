/*
 * Plays one match between the human and the robot and decides whose turn comes next. A new match
 * shuffles the deck and lets the dealer hand out cards. A resumed match restores its finished flag
 * and last mover, redraws pending table cards, completes both players' pending moves in dealer
 * order, and continues only if all 40 cards are still accounted for. playTurn keeps the match
 * going by starting a turn, dealing again or ending. Saving keeps just the finished flag and
 * whether the human was the last mover.
 */
package com.garretia.assopro.game;

import android.util.Log;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.serializable.APMatchSerializable;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.helper.ScreenTracker;

public class SinglePlayerMatch extends MatchRound {

    public SinglePlayerMatch(HumanPlayer player, RobotPlayer opponent, AbstractPlayer dealer,
            Deck deck, GameTable table, MatchListener matchListener) {
        super(player, opponent, dealer, deck, table, matchListener);
    }

    /**
     * Load old match
     */
    public SinglePlayerMatch(APMatchSerializable matchSerializable,
            HumanPlayer player, RobotPlayer opponent, AbstractPlayer dealer,
            Deck deck, GameTable table, MatchListener matchListener) {
        // The saved flag restores lastMover: true means the human, false means the robot.
        super(player, opponent, dealer, deck, table, matchListener);

        // Check if match finished
        finished = matchSerializable.getIsFinished();

        // Check if last move performed by the player
        lastMover = (matchSerializable.getIsPlayerLastMoveWinner()) ? this.player : this.opponent;
    }

    /******************************************************************************/
    /* Match cycle                                                                    */
    /******************************************************************************/

    /**
     * Shuffle deck and start dealing cards
     */
    @Override
    public void prepareTurn() {
        // Shuffling must happen before the dealer hands over cards, or a resumed or repeated deck
        // would be dealt in its stored order.
        Log.d("Card Games", "APSinglePlayerMatch:start");

        // Analytics
        ScreenTracker.trackScreen("game/match/start");

        // Init deck and players
        deck.shuffle();
        dealer.handOverCards();
    }

    /**
     * Resume match
     */
    public void resume() {
        Log.d("Card Games", "APSinglePlayerMatch:resume");

        // Analytics
        ScreenTracker.trackScreen("game/match/resume");

        // Draw views
        boardView.drawPendingCards();
        // Pending moves are completed starting with the dealer, so they replay in turn
        // order.
        if (dealer == player) {
            player.completeMove();
            opponent.completeMove();
        } else {
            opponent.completeMove();
            player.completeMove();
        }

        // If the count fails, checkCardCount has already started a new single-player game, so no
        // turn is played here.
        if (checkCardCount()) {
            playTurn();
        }
    }

    /**
     * Decide who's playing next
     */
    @Override
    public void playTurn() {
        // The player holding more cards plays next; with equal counts, the side that is not the
        // dealer plays.
        if (player.getCardCount() + opponent.getCardCount() > 0) {
            // Only the human's turn moves the turn indicator. Example: player 2 cards and robot 3
            // means the robot plays; with 0 and 0 and cards left in the deck, the dealer deals
            // again. With an empty deck, lastMover.beginSelection runs when no actions are
            // pending, and the end view is shown otherwise.
            if (player.getCardCount() > opponent.getCardCount()) {
                animateTurnIndicator(true);
                player.startTurn();
            } else if (player.getCardCount() < opponent.getCardCount()) {
                opponent.startTurn();
            } else {
                if (dealer.equals(opponent)) {
                    animateTurnIndicator(true);
                    player.startTurn();
                } else {
                    opponent.startTurn();
                }
            }
        } else {
            if (deck.getCardCount() > 0) {
                // When both hands are empty the dealer hands over cards again, until the deck runs
                // out.
                dealer.handOverCards();
            } else {
                if (!hasPendingActions()) {
                    lastMover.beginSelection();
                } else {
                    displayEndMatchView();
                }
            }
        }
    }

    /******************************************************************************/
    /* Match result                                                               */
    /******************************************************************************/

    /**
     * Check that all 40 cards are accounted for
     */
    private boolean checkCardCount() {
        // Every place a card can be is added up, including cards still in flight. Example: deck
        // 20, table 4, player 3 in hand and 6 taken, robot 3 and 4 makes 40, which passes. Any
        // other total is logged, starts a fresh single-player game and returns false.
        int totalCount = 0;
        boolean isFair = false;

        totalCount = deck.getCardCount()
                + boardView.getCardCount() + boardView.getCardFromDeckCount()
                + player.getCardCount() + player.getTakenCount() + player.getCardFromDeckCount()
                + opponent.getCardCount() + opponent.getTakenCount() + opponent.getCardFromDeckCount();
        if (totalCount == 40) {
            isFair = true;
        } else {
            Log.d("Card Games", "APSinglePlayerMatch:checkMatch ERROR: " + String.valueOf(totalCount) + " cards");
            GameManager.getInstance().startSinglePlayerGame();
        }

        return isFair;
    }

	/******************************************************************************/
    /* Views                                                                      */
    /******************************************************************************/

    /**
     * Disable turns indicator
     */
    @Override
    public void onDetach(AbstractPlayer detachedPlayer) {
        super.onDetach(detachedPlayer);

        // The indicator is moved away only when the human detaches; a robot detach leaves it where
        // it is.
        if (detachedPlayer.equals(player)) {
            animateIndicatorAway();
        }
    }

    /******************************************************************************/
    /* Saved games                                                                */
    /******************************************************************************/

    /**
     * Serializable match
     */
    public APMatchSerializable getSerializableMatch() {
        // Any lastMover other than the human is saved as false, so it comes back as the robot when
        // the match is loaded.
        boolean isPlayerLastMoveWinner = (lastMover == player);
        return new APMatchSerializable(finished, isPlayerLastMoveWinner);
    }
}
