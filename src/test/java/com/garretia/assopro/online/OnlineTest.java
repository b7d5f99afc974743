/*
 * Drives the whole app under Robolectric through AppDriver and plays the remote side of real-time
 * online matches by hand. Each test starts the app with start() and signs in through the menu. It
 * then alternates between pressing on-screen buttons and injecting the opponent's messages with
 * send(). sent() reads back and clears what the app transmitted, so every check on sent().get(0)
 * sees only messages since the previous read. myTurn, playMyMove and opponentPlays read the
 * current game's private fields and call AbstractPlayer.findCaptures by reflection to pick legal
 * moves. settle() runs the engine until the table stops changing, so each step sees a stable
 * state.
 */
package com.garretia.assopro.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.garretia.assopro.AppDriver;
import com.garretia.assopro.AppTestRunner;
import com.garretia.assopro.R;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.AbstractPlayer;
import com.garretia.assopro.game.GameRound;
import com.garretia.assopro.game.Move;
import com.garretia.assopro.game.SinglePlayerGame;
import com.garretia.assopro.game.online.OnlineMultiplayerGame;
import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.game.CGCard.CardSuit;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.game.network.CGContinueEntity;
import com.garretia.cardgames.game.network.CGNetworkDeckSerializable;
import com.garretia.cardgames.game.network.CGNetworkEntity;
import com.garretia.cardgames.game.network.CGNetworkMessage;
import com.garretia.cardgames.game.network.CGNetworkMessage.MessageType;
import com.garretia.cardgames.game.network.CGNetworkPlayerSerializable;
import com.garretia.cardgames.game.network.CGReadyMatchEntity;
import com.garretia.cardgames.game.serializable.CGCardSerializable;
import com.garretia.cardgames.game.serializable.CGDeckSerializable;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.manager.MultiplayerManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.gson.JsonParser;

/**
 * Online play through the Play Games stand-in, from the menu's buttons. The test plays the
 * opponent: it sends what the opponent's copy of the game would send, built with the game's own
 * message classes, and reads what this copy sent.
 */
@RunWith(AppTestRunner.class)
public class OnlineTest {

	/**
	 * Rebuilt by start() at the beginning of every test; every helper reads the activity, its
	 * texts and its buttons through it.
	 */
	private AppDriver app;

	@Test
	public void signInFromTheProfileTabThenSignOutThenACommandWaitsForSignIn() {
		start();
		openTab(R.string.menuleft_profilebutton);
		// Signing in swaps the sign-in button for sign-out, invite and an inbox button whose label
		// carries the pending invitation count, zero here.
		app.press(app.string(R.string.menuleft_play_signinbutton));
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.contains(app.string(R.string.menuleft_play_signoutbutton)));
		assertTrue(texts.contains(app.string(R.string.menuleft_play_invitebutton)));
		assertTrue(texts.contains(app.string(R.string.menuleft_play_inboxbutton) + " (0)"));
		assertTrue(texts.contains(Players.LOCAL_DISPLAY_NAME));

		app.press(app.string(R.string.menuleft_play_signoutbutton));
		texts = app.texts();
		assertTrue(texts.contains(app.string(R.string.menuleft_play_signinbutton)));
		assertFalse(texts.contains(app.string(R.string.menuleft_play_invitebutton)));
		// Signed out stays signed out when the activity comes back to the front.
		app.controller.pause().stop().restart().start().resume();
		// Two seconds of engine time let the resume handling run before the signed-in state is
		// checked.
		app.run(2);
		assertFalse(MultiplayerManager.getInstance().isSignedIn());

		// Achievements asked for while signed out: the sign-in runs first, then the screen opens.
		openTab(R.string.menuleft_playbutton);
		app.press(app.string(R.string.menuleft_play_achievementsbutton));
		// isSignedIn is already true right after the press, before the achievements intent is even
		// inspected.
		assertTrue(MultiplayerManager.getInstance().isSignedIn());
		Intent screen = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, screen.getAction());
		// The connection dialog stays up while the achievements screen is open and goes away only
		// once its result comes back through answer().
		assertTrue(app.texts().contains(app.string(R.string.helper_alert_messagenewgamemultiplayerconnection)));
		answer(screen, Activity.RESULT_OK, null);
		assertFalse(app.texts().contains(app.string(R.string.helper_alert_messagenewgamemultiplayerconnection)));
	}

	@Test
	public void quickMatchIsPlayedToItsEndAndBothContinue() throws Exception {
		start();
		signIn();
		quickMatch();
		assertTrue(screenKeptOn());

		String continueQuestion = app.string(R.string.helper_alert_messagenewgamemultiplayercontinue);
		List<MessageType> sent = new ArrayList<MessageType>();
		int movesReceived = 0;
		// Capped at 600 rounds so a stuck match fails on the assertions below instead of hanging;
		// each round handles, in this priority, the end-of-deal continue button, the between-deals
		// wait dialog, the local turn, or the opponent's turn.
		for (int i = 0; i < 600 && !app.texts().contains(continueQuestion); i++) {
			if (app.button(app.string(R.string.endmatch_continue)) != null) {
				app.press(app.string(R.string.endmatch_continue));
			} else if (app.texts().contains(String.format(app.string(R.string.helper_alert_messagenewgamemultiplayerwait), RealTimeMultiplayer.AUTO_MATCH_DISPLAY_NAME))) {
				// Between deals this copy has said it is ready; the opponent's ready makes it deal.
				send(MessageType.READY_MATCH, new CGReadyMatchEntity(true));
			} else if (myTurn()) {
				playMyMove();
			} else if (opponentPlays()) {
				movesReceived++;
			}
			// Drains the sent queue every round, so the type tally covers the whole match and the
			// later sent().get(0) checks start empty.
			for (CGNetworkMessage message : sent()) {
				sent.add(message.getType());
			}
		}
		assertTrue(app.texts().contains(continueQuestion));
		assertTrue(sent.contains(MessageType.READY_MATCH) && sent.contains(MessageType.DECK));
		// More than 20 moves in each direction shows the match was actually played through, not
		// ended after a few turns.
		assertTrue(Collections.frequency(sent, MessageType.MOVE) > 20 && movesReceived > 20);
		List<String> boards = new ArrayList<String>();
		// The finished match must have submitted a score to the online leaderboard.
		for (Leaderboards.Score score : Games.Leaderboards.getSubmittedScores()) {
			boards.add(score.leaderboardId);
		}
		assertTrue(boards.contains(app.string(R.string.leaderboard_online)));

		// Both continue: this copy asks first, the opponent's agreement starts the next game.
		OnlineMultiplayerGame first = (OnlineMultiplayerGame) GameManager.getInstance().getCurrentGame();
		// Confirming the continue question sends CONTINUE; the game is replaced only once the
		// opponent's CONTINUE arrives, and the fresh OnlineMultiplayerGame then sends USER_INFO
		// again.
		app.press(app.string(R.string.helper_alert_okbutton));
		assertEquals(MessageType.CONTINUE, sent().get(0).getType());
		send(MessageType.CONTINUE, new CGContinueEntity(true));
		assertEquals(MessageType.USER_INFO, sent().get(0).getType());
		assertTrue(GameManager.getInstance().getCurrentGame() instanceof OnlineMultiplayerGame);
		assertTrue(GameManager.getInstance().getCurrentGame() != first);
		// The VS screen appears only after both sides have exchanged user info.
		send(MessageType.USER_INFO, new CGNetworkPlayerSerializable(RealTimeMultiplayer.AUTO_MATCH_DISPLAY_NAME, 2, false));
		assertTrue(app.texts().contains("VS"));
	}

	@Test
	public void invitationDeclinedThenAcceptedFromTheInboxThenTheOpponentLeavesMidGame() throws Exception {
		start();
		signIn();
		app.press(app.string(R.string.bottombar_closebutton));
		// receiveInvitation returns the Invitation, so the same object can be handed back later
		// through the inbox result.
		Invitation invitation = Games.Invitations.receiveInvitation("Friend");
		app.run(1);
		assertTrue(app.texts().contains(String.format(app.string(R.string.helper_alert_messagenewgamemultiplayerinvite), "Friend")));
		// Declining the popup leaves the invitation pending, which is why the inbox label below
		// counts one.
		app.press(app.string(R.string.helper_alert_messagenewgamemultiplayerinvitedeny));
		openTab(R.string.menuleft_profilebutton);
		app.press(app.string(R.string.menuleft_play_inboxbutton) + " (1)");
		Intent inbox = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Invitations.ACTION_SHOW_INBOX, inbox.getAction());
		// The inbox result picks the invitation; the activity that starts next is answered OK too,
		// and only then is the game running with the screen kept on.
		answer(inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
		answer(shadowOf(app.activity).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertTrue(screenKeptOn());
		assertTrue(GameManager.getInstance().getCurrentGame() instanceof OnlineMultiplayerGame);

		// The inviter hosts: its user info, this copy's answer and ready, then the host's deal.
		send(MessageType.USER_INFO, new CGNetworkPlayerSerializable("Friend", 3, false));
		assertEquals(MessageType.USER_INFO, sent().get(0).getType());
		app.press(app.string(R.string.helper_alert_okbutton));
		assertEquals(MessageType.READY_MATCH, sent().get(0).getType());
		// Builds every card, values 1 to 10 in each suit, and shuffles with a fixed seed so the
		// host's deal is the same on every run.
		ArrayList<CGCardSerializable> cards = new ArrayList<CGCardSerializable>();
		for (CardSuit suit : CardSuit.values()) {
			for (int value = 1; value <= 10; value++) {
				cards.add(new CGCardSerializable(suit, value));
			}
		}
		Collections.shuffle(cards, new Random(7));
		send(MessageType.DECK, new CGNetworkDeckSerializable(true, new CGDeckSerializable(cards)));
		settle();
		// Dealt as the host dealt: its first ten cards are in the hands and on the table.
		Deck deck = (Deck) AppDriver.field(GameManager.getInstance().getCurrentGame(), "deck");
		// The deck left after dealing must equal the host's cards from the eleventh on, in the
		// same order, which shows this copy dealt from the DECK message and did not reshuffle.
		assertEquals(names(cards.subList(10, 40)), names(deck.toSerializable().getCards()));
		// Four moves in total from either side, so the opponent leaves in the middle of a game and
		// not at its start.
		for (int moves = 0; moves < 4; ) {
			if (myTurn()) {
				playMyMove();
				assertEquals(MessageType.MOVE, sent().get(0).getType());
				moves++;
			} else if (opponentPlays()) {
				moves++;
			}
		}

		// The opponent dropping out must show the abandon message and clear the keep-screen-on
		// flag.
		Games.RealTimeMultiplayer.opponentLeaves();
		app.run(1);
		assertTrue(app.texts().contains(String.format(app.string(R.string.helper_alert_messagenewgamemultiopponentabandon), 2)));
		assertFalse(screenKeptOn());
		backToSinglePlayer();
	}

	@Test
	public void aWithdrawnInvitationReleasesTheDialogAndAnInvitedFriendIsTheOnlyOpponentAsked() throws Exception {
		start();
		signIn();
		app.press(app.string(R.string.bottombar_closebutton));
		Invitation invitation = Games.Invitations.receiveInvitation("Friend");
		app.run(1);
		app.press(app.string(R.string.helper_alert_messagenewgamemultiplayerinvitedeny));
		openTab(R.string.menuleft_profilebutton);
		app.press(app.string(R.string.menuleft_play_inboxbutton) + " (1)");
		Intent inbox = shadowOf(app.activity).getNextStartedActivity();
		// Withdrawn while the inbox is open, so picking it afterwards must leave neither the
		// connection dialog nor the keep-screen-on flag behind.
		Games.Invitations.withdrawInvitation(invitation);
		answer(inbox, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
		assertFalse(app.texts().contains(app.string(R.string.helper_alert_messagenewgamemultiplayerconnection)));
		assertFalse(screenKeptOn());

		openTab(R.string.menuleft_profilebutton);
		app.press(app.string(R.string.menuleft_play_invitebutton));
		Intent picker = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(RealTimeMultiplayer.ACTION_SELECT_OPPONENTS, picker.getAction());
		ArrayList<String> friend = new ArrayList<String>(Collections.singletonList("player_friend"));
		// Picking one player invites only that player; the room's config then has no auto-match
		// criteria, so no other opponent is sought.
		answer(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", friend));
		assertNull(AppDriver.field(AppDriver.field(Games.RealTimeMultiplayer.getCurrentRoom(), "config"), "autoMatchCriteria"));
	}

	@Test
	public void turnTimeoutLosesTheGame() throws Exception {
		start();
		signIn();
		quickMatch();
		// Lets the opponent play until the local player has the turn, so the turn timer runs
		// against this copy.
		while (!myTurn()) {
			opponentPlays();
		}
		// An invitation while playing online waits for the end of the game.
		Games.Invitations.receiveInvitation("Friend");
		String invited = String.format(app.string(R.string.helper_alert_messagenewgamemultiplayerinvite), "Friend");
		String timeout = String.format(app.string(R.string.helper_alert_messagenewgamemultiplayertimeout), 2);
		boolean countdown = false;
		// Up to 31 one-second steps while the turn timer runs down; the countdown text must show 5
		// at some point on the way.
		for (int i = 0; i < 31 && !app.texts().contains(timeout); i++) {
			app.run(1);
			countdown |= app.texts().contains("5");
		}
		assertTrue(countdown);
		assertTrue(app.texts().contains(timeout));
		// Timing out leaves the room; the held invitation appears only after returning to
		// single-player play.
		assertNull(Games.RealTimeMultiplayer.getCurrentRoom());
		assertFalse(screenKeptOn());
		assertFalse(app.texts().contains(invited));
		backToSinglePlayer();
		assertTrue(app.texts().contains(invited));
	}

	/** The app as its host starts it, run until the bottom bar takes clicks. */
	private void start() {
		app = new AppDriver();
		// Up to 60 half-second steps, thirty seconds of engine time, until the bottom bar's left
		// button exists and is no longer disabled.
		for (int i = 0; i < 60 && (app.button(app.string(R.string.bottombar_leftbutton)) == null
				|| app.button(app.string(R.string.bottombar_leftbutton)).getState() == ButtonState.DISABLED); i++) {
			app.run(0.5f);
		}
	}

	/**
	 * Presses the tab's button, first opening the side menu with the bottom bar's left button when
	 * that tab is not on screen; a tab already visible is pressed directly.
	 */
	private void openTab(int tab) {
		if (app.button(app.string(tab)) == null) {
			app.press(app.string(R.string.bottombar_leftbutton));
		}
		app.press(app.string(tab));
	}

	/**
	 * Fails the test at once if pressing sign-in does not leave the manager signed in.
	 */
	private void signIn() {
		openTab(R.string.menuleft_profilebutton);
		app.press(app.string(R.string.menuleft_play_signinbutton));
		assertTrue(MultiplayerManager.getInstance().isSignedIn());
	}

	/**
	 * Quick match from the play tab, as the host: the waiting room closes with the opponent, the
	 * user infos are swapped, both are ready and this copy deals.
	 */
	private void quickMatch() throws Exception {
		openTab(R.string.menuleft_playbutton);
		app.press(app.string(R.string.menuleft_play_multiplayerbutton));
		Intent waitingRoom = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(RealTimeMultiplayer.ACTION_SHOW_WAITING_ROOM, waitingRoom.getAction());
		// Answering the waiting room OK makes this copy send USER_INFO first.
		answer(waitingRoom, Activity.RESULT_OK, null);
		assertEquals(MessageType.USER_INFO, sent().get(0).getType());
		send(MessageType.USER_INFO, new CGNetworkPlayerSerializable(RealTimeMultiplayer.AUTO_MATCH_DISPLAY_NAME, 2, false));
		assertTrue(app.texts().contains("VS"));
		app.press(app.string(R.string.helper_alert_okbutton));
		assertEquals(MessageType.READY_MATCH, sent().get(0).getType());
		// The opponent's ready, after this copy's own, makes this copy deal and send DECK;
		// settle() then waits until the dealt table stops changing.
		send(MessageType.READY_MATCH, new CGReadyMatchEntity(true));
		assertEquals(MessageType.DECK, sent().get(0).getType());
		settle();
	}

	/**
	 * Dismisses the end-of-online message, confirms the resume prompt, and after two seconds
	 * expects a single-player game again.
	 */
	private void backToSinglePlayer() {
		app.press(app.string(R.string.helper_alert_okbutton));
		assertTrue(app.texts().contains(app.string(R.string.helper_alert_messagenewgamemultiplayerresume)));
		app.press(app.string(R.string.helper_alert_okbutton));
		app.run(2);
		assertTrue(GameManager.getInstance().getCurrentGame() instanceof SinglePlayerGame);
	}

	/**
	 * Hands the result to the activity for that request intent, then runs one second so the app's
	 * handling finishes before the caller asserts.
	 */
	private void answer(Intent request, int resultCode, Intent data) {
		shadowOf(app.activity).receiveResult(request, resultCode, data);
		app.run(1);
	}

	/**
	 * True while the window has FLAG_KEEP_SCREEN_ON; the tests expect it set during an online game
	 * and cleared once that game ends.
	 */
	private boolean screenKeptOn() {
		return (app.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/** The opponent's copy sends a message. */
	private void send(MessageType type, CGNetworkEntity data) {
		// Encoded with the default charset by getBytes, matching sent(), which decodes with new
		// String(data).
		Games.RealTimeMultiplayer.deliverMessage(new CGNetworkMessage(type, data).toJson().toString().getBytes());
		// One second of engine time lets the app react before the caller checks anything.
		app.run(1);
	}

	/** What this copy sent since the last call, as the opponent's copy reads it. */
	private List<CGNetworkMessage> sent() {
		List<CGNetworkMessage> messages = new ArrayList<CGNetworkMessage>();
		for (byte[] data : Games.RealTimeMultiplayer.getSentMessages()) {
			// Each payload is parsed into a JSON object before fromJson, so a payload that is not
			// a JSON object throws here.
			messages.add(CGNetworkMessage.fromJson(new JsonParser().parse(new String(data)).getAsJsonObject()));
		}
		Games.RealTimeMultiplayer.getSentMessages().clear();
		return messages;
	}

	/** The local player has a turn: the moves the rules allow are offered. */
	private boolean myTurn() throws Exception {
		// Reads player one's private selectedMoves list by reflection; a null or empty list means
		// no move is on offer.
		ArrayList moves = (ArrayList) AppDriver.field(GameManager.getInstance().getCurrentGame().getPlayerOne(), "selectedMoves");
		return moves != null && !moves.isEmpty();
	}

	/** The local player touches the card of an allowed move, then its table cards until it is played. */
	private void playMyMove() throws Exception {
		AbstractPlayer me = GameManager.getInstance().getCurrentGame().getPlayerOne();
		// Takes the first capture findCaptures returns for the local player, so the caller relies
		// on that list not being empty.
		Move move = (Move) captures(me).get(0);
		app.tap(move.getCard());
		// Taps each follower only while the played card is still in the hand, so the taps stop
		// once the move has gone through.
		for (Object card : move.getFollowers()) {
			if (me.getCards().contains(move.getCard())) {
				app.tap((CGCard) card);
			}
		}
		settle();
	}

	/**
	 * Once the table has settled and the local player has no turn, the opponent plays an allowed
	 * move as its copy would send it; false when it has no card to play.
	 */
	private boolean opponentPlays() throws Exception {
		settle();
		AbstractPlayer opponent = opponent();
		// Returns false without sending when it is this copy's turn, no second player exists yet,
		// or the opponent's hand is empty.
		if (myTurn() || opponent == null || opponent.getCardCount() == 0) {
			return false;
		}
		Move move = (Move) captures(opponent).get(0);
		// Sent as the move's serializable form in a MOVE message; after settling, the played card
		// must have left the opponent's hand.
		send(MessageType.MOVE, move.toSerializable());
		settle();
		assertFalse(opponent.getCards().contains(move.getCard()));
		return true;
	}

	/** Runs the engine until nothing on the table has changed for two seconds. */
	private void settle() {
		String before = snapshot();
		// Four equal half-second snapshots in a row mean two seconds without change; the 120-step
		// cap ends the wait after 60 seconds even if the table keeps changing.
		for (int i = 0, same = 0; i < 120 && same < 4; i++) {
			app.run(0.5f);
			String now = snapshot();
			same = now.equals(before) ? same + 1 : 0;
			before = now;
		}
	}

	/**
	 * Joins the on-screen texts with each side's hand count and taken count, for example 3/2; a
	 * side with no player adds an empty string.
	 */
	private String snapshot() {
		GameRound game = GameManager.getInstance().getCurrentGame();
		AbstractPlayer opponent = opponent();
		return app.texts() + " " + (game.getPlayerOne() == null ? "" : game.getPlayerOne().getCardCount() + "/" + game.getPlayerOne().getTakenCount())
				+ " " + (opponent == null ? "" : opponent.getCardCount() + "/" + opponent.getTakenCount());
	}

	/**
	 * Reads the current game's private playerTwo field; reflection failures become unchecked so
	 * snapshot() can call this without a throws clause.
	 */
	private AbstractPlayer opponent() {
		try {
			return (AbstractPlayer) AppDriver.field(GameManager.getInstance().getCurrentGame(), "playerTwo");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Renders each card as value then suit, so two card lists compare by content without relying
	 * on the serializable class's equals.
	 */
	private static List<String> names(List<CGCardSerializable> cards) {
		List<String> names = new ArrayList<String>();
		for (CGCardSerializable card : cards) {
			names.add(card.getValue() + " " + card.getSuit());
		}
		return names;
	}

	/**
	 * Calls AbstractPlayer's non-public findCaptures by reflection; callers cast its first element
	 * to Move.
	 */
	private static ArrayList captures(AbstractPlayer player) throws Exception {
		Method findCaptures = AbstractPlayer.class.getDeclaredMethod("findCaptures");
		findCaptures.setAccessible(true);
		return (ArrayList) findCaptures.invoke(player);
	}
}
