package com.garretia.assopro.menu;

import org.andengine.entity.IEntity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garretia.assopro.AppDriver;
import com.garretia.assopro.R;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.AbstractPlayer;
import com.garretia.assopro.game.GameRound;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.CGCard.CardStatus;
import com.garretia.cardgames.game.CardHolder;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.session.ClosablePopup;

/**
 * The app as its host starts it, on a device without network, run until the human may play; and
 * the ways to play it and reach its buttons.
 */
class MenuApp extends AppDriver {

	/**
	 * An argument is evaluated before the superclass constructor runs, so the network is cut
	 * before super() starts the app.
	 */
	MenuApp() {
		this(offline());
	}

	/**
	 * The flag is never read; it exists only so that offline() runs ahead of super().
	 */
	private MenuApp(boolean offline) {
		super();
		waitForHumanTurn();
	}

	/** The device has no network, so no server that runs beside the tests answers the app. */
	private static boolean offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity service report no connection.
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		return true;
	}

	/** Runs the engine until the human may play: the cards are dealt and the bottom bar takes clicks. */
	void waitForHumanTurn() {
		runUntil(new Condition() {
			public boolean holds() {
				GameRound game = GameManager.getInstance().getCurrentGame();
				// Each part is tested for null before it is used, so the condition is false, not
				// an exception, while the game or its bottom bar is still being built.
				return game != null && game.getPlayerOne() != null && touchable(game.getPlayerOne().getCards()) != null && button(string(R.string.bottombar_leftbutton)) != null
						&& button(string(R.string.bottombar_leftbutton)).getState() == ButtonState.NORMAL && !CardAnimationEntity.isAnimating();
			}
		});
	}

	void press(int label) {
		press(string(label));
	}

	boolean shows(int text) {
		return texts().contains(string(text));
	}

	GameRound game() {
		return GameManager.getInstance().getCurrentGame();
	}

	/** Plays one move of the human by touching a playable hand card, then table cards until the move is made. */
	void playHumanMove() {
		waitForHumanTurn();
		final AbstractPlayer human = game().getPlayerOne();
		final int cards = human.getCardCount();
		// Ten taps at most. Touched cards become selected and touchable() skips those, so each tap
		// picks a new card: first a hand card, then table cards until the capture is complete and
		// the hand shrinks.
		for (int i = 0; i < 10 && human.getCardCount() == cards; i++) {
			CGCard card = touchable(human.getCards());
			if (card == null) card = touchable(tableCards());
			if (card == null) throw new AssertionError("no playable card");
			tap(card);
		}
		// Ten taps that leave the hand unchanged mean the move could not be made.
		if (human.getCardCount() == cards) throw new AssertionError("the move was not made");
	}

	/** Plays human moves, the robot answering, until the deal of the next hand is done. */
	void playHand() {
		int deck = deckCount();
		// The hand is over once the next deal has drawn from the deck and changed its count.
		while (deckCount() == deck) {
			playHumanMove();
			waitForHumanTurn();
		}
	}

	/**
	 * Shortens the match to its last hand: the cards still in the deck go to the players' taken
	 * piles, half each, as if the earlier hands had been played.
	 */
	void skipToLastHand() {
		// The deck, the robot and later the table are read from private fields by name, so
		// renaming those fields breaks these helpers.
		java.util.ArrayList deck = ((Deck) field(game(), "deck")).getCards();
		AbstractPlayer robot = (AbstractPlayer) field(game(), "playerTwo");
		// Even turns go to the human and odd turns to the robot; 30 cards left give 15 each.
		for (int i = 0; !deck.isEmpty(); i++) {
			(i % 2 == 0 ? game().getPlayerOne() : robot).getTakenCards().add(deck.remove(0));
		}
	}

	/** Plays the human's moves, the robot answering, until the end-of-match screen is shown. */
	void playToEndOfMatch() {
		while (button(string(R.string.endmatch_continue)) == null) {
			waitForHumanTurnOrEnd();
			// The robot's answer may end the match while waiting, and then no human move is
			// possible.
			if (button(string(R.string.endmatch_continue)) != null) break;
			playHumanMove();
		}
		run(1);
	}

	/**
	 * Leaves the end-of-match screen: true when the end-of-game window follows, false when the
	 * target is not reached yet and the next match is dealt.
	 */
	boolean continueAfterMatch() {
		press(R.string.endmatch_continue);
		runUntil(new Condition() {
			public boolean holds() {
				// The end-of-game window ends the wait at once. Otherwise the next match must be
				// dealt, with the end-of-match button gone and the bar taking clicks again.
				if (button(string(R.string.endgame_continue)) != null) return true;
				GameRound game = game();
				return button(string(R.string.endmatch_continue)) == null && touchable(game.getPlayerOne().getCards()) != null
						&& button(string(R.string.bottombar_leftbutton)).getState() == ButtonState.NORMAL;
			}
		});
		run(1);
		return button(string(R.string.endgame_continue)) != null;
	}

	/** Plays each match from its last hand until the end-of-game window is shown. */
	void playToEndOfGame() {
		// Runs at least one match; each one is cut short to its last hand before it is played.
		do {
			skipToLastHand();
			playToEndOfMatch();
		} while (!continueAfterMatch());
	}

	private void waitForHumanTurnOrEnd() {
		runUntil(new Condition() {
			public boolean holds() {
				if (button(string(R.string.endmatch_continue)) != null) return true;
				GameRound game = game();
				// Unlike waitForHumanTurn, this does not require the bottom bar, because the
				// end-of-match screen may replace it.
				return touchable(game.getPlayerOne().getCards()) != null && !CardAnimationEntity.isAnimating();
			}
		});
	}

	java.util.ArrayList tableCards() {
		return ((CardHolder) field(game(), "boardView")).getCards();
	}

	int deckCount() {
		return ((Deck) field(game(), "deck")).getCardCount();
	}

	/** The first card of the list that takes touches and is not selected yet. */
	CGCard touchable(java.util.List cards) {
		java.util.List areas = touchAreas();
		for (Object o : cards) {
			CGCard card = (CGCard) o;
			if (status(card) == CardStatus.SELECTED) continue;
			for (Object area : areas) {
				if (((IEntity) area).getParent() == card) return card;
			}
		}
		return null;
	}

	java.util.List touchAreas() {
		try {
			java.lang.reflect.Field areas = org.andengine.entity.scene.Scene.class.getDeclaredField("mTouchAreas");
			areas.setAccessible(true);
			// The list is copied, so taps during iteration cannot change the list being walked.
			return new java.util.ArrayList((java.util.List) areas.get(scene()));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static CardStatus status(CGCard card) {
		return (CardStatus) field(card, "status");
	}

	/** Presses the button of the open dialog that bears the label. */
	void pressInDialog(int label) {
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			// Only visible dialogs are searched, and only the first button with the label is
			// tapped.
			if (child instanceof CGHelperDialog && child.isVisible()) {
				CGHelperButton button = findButton(child, string(label));
				if (button != null) {
					tap(button);
					return;
				}
			}
		}
		throw new AssertionError("no dialog button " + string(label) + " in " + texts());
	}

	/** The close button of the open popup, or null. */
	CGHelperButton popupCloseButton() {
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			if (child instanceof ClosablePopup && child.isVisible()) return firstButton(child);
		}
		return null;
	}

	/**
	 * Searches depth first: each child is checked before its own descendants, and those before the
	 * next sibling.
	 */
	private static CGHelperButton firstButton(IEntity entity) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			if (child instanceof CGHelperButton) return (CGHelperButton) child;
			CGHelperButton found = firstButton(child);
			if (found != null) return found;
		}
		return null;
	}
}
