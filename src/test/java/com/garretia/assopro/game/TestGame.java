package com.garretia.assopro.game;

import com.garretia.assopro.AppDriver;
import com.garretia.assopro.controller.GameManager;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.CardHolder;
import com.garretia.cardgames.helper.CardAnimationEntity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts the game as the host does and drives it through the engine's clock and touches.
 */
final class TestGame {

	/**
	 * Set by start(); runUntil and tap work only after start() has run.
	 */
	private static AppDriver app;

	private TestGame() {
	}

	/**
	 * Launches the activity and runs the engine until the first single-player deal is done and
	 * the human has to play.
	 */
	static SinglePlayerGame start() {
		app = new AppDriver();
		runUntil(new AppDriver.Condition() {
			public boolean holds() {
				GameRound game = GameManager.getInstance().getCurrentGame();
				// The human has moves only on its turn; waiting for the animations to finish keeps
				// cards from being moved mid-flight.
				return game instanceof SinglePlayerGame && game.playerOne != null
						&& !((HumanPlayer) game.playerOne).selectedMoves.isEmpty() && !CardAnimationEntity.isAnimating();
			}
		});
		return (SinglePlayerGame) GameManager.getInstance().getCurrentGame();
	}

	static void runUntil(AppDriver.Condition condition) {
		app.runUntil(condition);
	}

	/**
	 * Gives the human, the table and the robot the cards of the given values; every other card,
	 * taken ones included, goes back to the deck.
	 */
	static void deal(GameRound game, int[] human, int[] table, int[] robot) {
		// The cards dealt so far stop taking touches, as when the human plays.
		((HumanPlayer) game.playerOne).updatePlayableCards(false);
		ArrayList pool = new ArrayList();
		// All six places are emptied, so the pool holds every card, whatever stage the game had
		// reached.
		ArrayList[] places = {game.deck.getCards(), game.playerOne.getCards(), game.playerTwo.getCards(), game.boardView.getCards(),
				game.playerOne.getTakenCards(), game.playerTwo.getTakenCards()};
		for (int i = 0; i < places.length; i++) {
			pool.addAll(places[i]);
			places[i].clear();
		}
		// Human first, then table, then robot. Each gets the first card left of each value, so a
		// value given twice gets two different cards. A value with no card left in the pool is
		// skipped.
		give(pool, human, game.playerOne);
		give(pool, table, game.boardView);
		give(pool, robot, game.playerTwo);
		// Cards nobody got stay in the deck, in pool order, for take() to draw from the front.
		game.deck.getCards().addAll(pool);
	}

	private static void give(ArrayList pool, int[] values, CardHolder holder) {
		for (int v = 0; v < values.length; v++) {
			for (Iterator it = pool.iterator(); it.hasNext();) {
				CGCard card = (CGCard) it.next();
				if (card.getValue() == values[v]) {
					it.remove();
					holder.addCard(card);
					break;
				}
			}
		}
	}

	/**
	 * Moves the given number of cards from the deck to the player's taken pile.
	 */
	static void take(GameRound game, AbstractPlayer player, int count) {
		for (int i = 0; i < count; i++) {
			// Draws from the front; asking for more cards than the deck holds throws
			// IndexOutOfBoundsException.
			player.getTakenCards().add(game.deck.getCards().remove(0));
		}
	}

	/**
	 * A finger lifted on the card, sent to the scene the engine shows.
	 */
	static void tap(CGCard card) {
		app.tap(card);
	}

	/**
	 * Values in the list's order, as Integers, so the result equals an Arrays.asList of the same
	 * numbers.
	 */
	static ArrayList values(ArrayList cards) {
		ArrayList values = new ArrayList();
		for (Iterator it = cards.iterator(); it.hasNext();) {
			values.add(((CGCard) it.next()).getValue());
		}
		return values;
	}
}
