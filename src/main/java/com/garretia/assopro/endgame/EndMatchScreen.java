/*
 * Builds the end-of-match score card: layoutSprite draws the continue button, both player names
 * and a header row of three match columns plus a total column, and setMatches then fills a top row
 * with the opponent's values and a bottom row with the local player's. Each round or total won
 * gets a diamond marker, an icon and white text, while other cells keep grey or red text. The
 * layout fields computed in addMatchHeaders are shared with the result methods, so layout must run
 * before setMatches. In multiplayer a 30-second countdown, ticked by EndMatchCountdownCallback
 * through the package-visible secondsLeft and countdownTimer, starts when the entry move finishes
 * and exits the screen at zero; exit start or release stops it.
 */
package com.garretia.assopro.endgame;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.game.AbstractPlayer;
import com.garretia.assopro.game.MatchPoints;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.MultiplayerManager;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class EndMatchScreen extends CardAnimationEntity implements ButtonClickListener {

	/**
	 * Set by setMatches and read by all four result methods; both are cleared to null on release.
	 */
	private AbstractPlayer localPlayer;
	private AbstractPlayer remotePlayer;

	/**
	 * Layout metrics written by addMatchHeaders and reused by the result methods; while layout has
	 * not run they stay zero, which would stack every column at width * 0.03.
	 */
	private float baseY = 0;
	private float columnWidth = 0;
	private float rowHeight = 0;
	private float markerWidth = 0;
	private float markerHeight = 0;

	/**
	 * Created by addContinueButton; onButtonClicked matches it by identity, and release destroys
	 * and clears it.
	 */
	private CGHelperButton continueButton;

	/**
	 * Package-visible so RemovePlayerNameTask and RemoveOpponentNameTask can detach, dispose and
	 * null them on the update thread.
	 */
	Text playerNameText;
	Text opponentNameText;

	/**
	 * Icons shown under a won total or a won round; fetched in setMatches before any result method
	 * reads them.
	 */
	private ITextureRegion totalTexture;
	private ITextureRegion roundTexture;

	public EndMatchScreen(GameContext context, CardAnimationListener listener) {
		super(context, listener);

	}

	/**
	 * Stores both players, loads the icons and builds the two result rows on the inherited sprite;
	 * it needs the metrics from addMatchHeaders, and each player needs at least one MatchPoints
	 * entry for the total comparison.
	 */
	public void setMatches(final AbstractPlayer me, final AbstractPlayer opponent) {
		this.localPlayer = me;
		this.remotePlayer = opponent;
		roundTexture = CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 28);
		totalTexture = CGGraphicManager.getInstance().getTextureRegion(CGGraphicManager.TextureType.GAME, 26);
		// The top row (height * 0.75) shows the opponent's values and the bottom row (height *
		// 0.25) shows the local player's values.
		addRemoteTotal(sprite, sprite.getWidth(), sprite.getHeight());
		addLocalTotal(sprite, sprite.getWidth(), sprite.getHeight());
	}

	@Override
	public void releaseResources() {
		localPlayer = null;
		remotePlayer = null;
		if (this.continueButton != null) {
			this.continueButton.destroy();
			continueButton = null;
		}
		// Removal is queued on the engine update thread; the task, not this method, nulls the
		// field, so it is still set until the task runs.
		if (this.playerNameText != null) {
			CGMainActivity.getInstance().runOnUpdateThread(new RemovePlayerNameTask(this));
		}
		if (this.opponentNameText != null) {
			CGMainActivity.getInstance().runOnUpdateThread(new RemoveOpponentNameTask(this));
		}

		totalTexture = null;
		roundTexture = null;

		// Unregisters the countdown so the callback no longer ticks against this screen after
		// release.
		stopCountdown();

		super.releaseResources();
	}

	@Override
	protected void layoutSprite(Entity cardSprite, float width, float height) {
		// addMatchHeaders also computes baseY, columnWidth, rowHeight and the marker sizes that
		// setMatches relies on later.
		addContinueButton(cardSprite, width, height);
		addPlayerNames(cardSprite, width, height);
		addMatchHeaders(cardSprite, width, height);
	}

	private void addContinueButton(Entity cardSprite, float width, float height) {
		ITextureRegion buttonTexture = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 5);
		// The button is positioned by its centre, so x = width - half the texture width and y =
		// half its height put it flush with the card's right and bottom edges.
		continueButton =
				new CGHelperButton(width - buttonTexture.getWidth() * 0.5f, buttonTexture.getHeight() * 0.5f,
						buttonTexture, buttonTexture, buttonTexture,
						CGMainActivity.getInstance().getString(R.string.endmatch_continue),
						CGMainActivity.getInstance().getString(R.string.endmatch_continue),
						CGMainActivity.getInstance().getString(R.string.endmatch_continue), Color.WHITE, Color.WHITE,
						Color.WHITE, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
						CGHelperButton.ButtonType.LABEL_SPECIAL, ButtonManagerBase.getHelper(), this);

		cardSprite.attachChild(continueButton);
	}

	private void addPlayerNames(Entity cardSprite, float width, float height) {
		String playerName =
				CGMainActivity.getInstance().getString(R.string.endmatch_playername) + " ("
						+ GameManager.getInstance().getLevelName() + ")";
		// The local label defaults to the string resource plus the level name; in multiplayer the
		// name from MultiplayerManager replaces the resource string.
		if (GameManager.getInstance().isMultiPlayerActive()) {
			playerName =
					MultiplayerManager.getInstance().getLocalPlayerName() + " ("
							+ GameManager.getInstance().getLevelName() + ")";
		}

		// The local name sits near the bottom at 10% of height, below the local result row at 25%.
		playerNameText =
				new Text(width * 0.5f, height * 0.1f, CGFontManager.getInstance().getFont(FontWeight.REGULAR,
						FontSize.SIZE_14), playerName, CGMainActivity.getInstance().getVertexBufferObjectManager());
		playerNameText.setColor(GameLayout.BLACK);
		playerNameText.setHorizontalAlign(HorizontalAlign.CENTER);
		cardSprite.attachChild(playerNameText);

		String opponentName =
				CGMainActivity.getInstance().getString(R.string.endmatch_opponentname) + " ("
						+ GameManager.getInstance().getLevelName() + ")";
		// In multiplayer the opponent's level comes from the current game's level through
		// getLevelNameOf, not from getLevelName.
		if (GameManager.getInstance().isMultiPlayerActive()) {
			opponentName =
					MultiplayerManager.getInstance().getOpponentName()
							+ " ("
							+ GameManager.getInstance().getLevelNameOf(
									GameManager.getInstance().getCurrentGame().getLevel()) + ")";
		}

		// The opponent name sits near the top at 90% of height, above the opponent's result row at
		// 75%.
		opponentNameText =
				new Text(width * 0.5f, height * 0.9f, CGFontManager.getInstance().getFont(FontWeight.REGULAR,
						FontSize.SIZE_14), opponentName, CGMainActivity.getInstance().getVertexBufferObjectManager());
		opponentNameText.setColor(GameLayout.BLACK);
		opponentNameText.setHorizontalAlign(HorizontalAlign.CENTER);
		cardSprite.attachChild(opponentNameText);

	}

	private void addMatchHeaders(Entity cardSprite, float width, float height) {
		// The header row is centred at half height and 120 units tall; the four columns share 94%
		// of the width, leaving 3% margins. Example: width 1000 gives columnWidth 235 and column
		// centres 147.5, 382.5, 617.5 and 852.5.
		baseY = height * 0.5f;
		columnWidth = (width * 0.94f) / 4f;
		rowHeight = 120f;
		markerWidth = 30f;
		markerHeight = 30f;

		// Column i is centred at width * 0.03 + columnWidth * (i + 0.5); the round and total cells
		// use the same formula.
		float sourceX = width * 0.03f + columnWidth * 0.5f + columnWidth * 0;
		Rectangle rect =
				new Rectangle(sourceX, baseY, columnWidth, rowHeight, CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		rect.setColor(GameLayout.GOLD);
		// Text coordinates are relative to the rectangle, so half its width and height centre the
		// label; AutoWrap.WORDS wraps it at the column width.
		Text txt =
				new Text(rect.getWidth() * 0.5f, rect.getHeight() * 0.5f, CGFontManager.getInstance().getFont(
						FontWeight.REGULAR, FontSize.SIZE_11), CGMainActivity.getInstance().getString(
						R.string.endmatch_match)
						+ " 1", new TextOptions(AutoWrap.WORDS, rect.getWidth()), CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		txt.setHorizontalAlign(HorizontalAlign.CENTER);
		rect.attachChild(txt);
		cardSprite.attachChild(rect);

		// Each following column moves right by exactly one columnWidth, so the rectangles touch
		// edge to edge.
		sourceX += columnWidth;
		rect =
				new Rectangle(sourceX, baseY, columnWidth, rowHeight, CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		rect.setColor(GameLayout.GOLD);
		txt =
				new Text(rect.getWidth() * 0.5f, rect.getHeight() * 0.5f, CGFontManager.getInstance().getFont(
						FontWeight.REGULAR, FontSize.SIZE_11), CGMainActivity.getInstance().getString(
						R.string.endmatch_match)
						+ " 2", new TextOptions(AutoWrap.WORDS, rect.getWidth()), CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		txt.setHorizontalAlign(HorizontalAlign.CENTER);
		rect.attachChild(txt);
		cardSprite.attachChild(rect);

		sourceX += columnWidth;
		rect =
				new Rectangle(sourceX, baseY, columnWidth, rowHeight, CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		rect.setColor(GameLayout.GOLD);
		txt =
				new Text(rect.getWidth() * 0.5f, rect.getHeight() * 0.5f, CGFontManager.getInstance().getFont(
						FontWeight.REGULAR, FontSize.SIZE_11), CGMainActivity.getInstance().getString(
						R.string.endmatch_match)
						+ " 3", new TextOptions(AutoWrap.WORDS, rect.getWidth()), CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		txt.setHorizontalAlign(HorizontalAlign.CENTER);
		rect.attachChild(txt);
		cardSprite.attachChild(rect);

		sourceX += columnWidth;
		rect =
				new Rectangle(sourceX, baseY, columnWidth, rowHeight, CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		// The fourth column holds the total: red, a SIZE_10 font, and a wrap width of 80% of the
		// column.
		rect.setColor(GameLayout.RED);
		txt =
				new Text(rect.getWidth() * 0.5f, rect.getHeight() * 0.5f, CGFontManager.getInstance().getFont(
						FontWeight.REGULAR, FontSize.SIZE_10), CGMainActivity.getInstance().getString(
						R.string.endmatch_totalscore), new TextOptions(AutoWrap.WORDS, rect.getWidth() * 0.8f),
						CGMainActivity.getInstance().getVertexBufferObjectManager());
		txt.setHorizontalAlign(HorizontalAlign.CENTER);
		rect.attachChild(txt);
		cardSprite.attachChild(rect);

	}

	/**
	 * Draws rounds 0 to 2 in the bottom row, then the local total in the fourth column.
	 */
	private void addLocalTotal(Entity cardSprite, float width, float height) {
		addLocalRoundResult(cardSprite, width, height, 0);
		addLocalRoundResult(cardSprite, width, height, 1);
		addLocalRoundResult(cardSprite, width, height, 2);

		float sourceY = height * 0.25f;
		float sourceX = width * 0.03f + columnWidth * 0.5f + columnWidth * 3;
		// The marker sits on the header row's lower edge, facing the local row; rotated 45 degrees
		// it shows as a diamond.
		float routeY = baseY - rowHeight * 0.5f;

		Sprite totalSprite = new Sprite(sourceX, sourceY, totalTexture, CGMainActivity.getInstance()
				.getVertexBufferObjectManager());
		totalSprite.setVisible(false);
		cardSprite.attachChild(totalSprite);

		Rectangle routeMarker =
				new Rectangle(sourceX, routeY, markerWidth, markerHeight, CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		routeMarker.setColor(GameLayout.RED);
		routeMarker.setRotation(45f);
		routeMarker.setVisible(false);
		cardSprite.attachChild(routeMarker);

		// The shown number comes from getLastMatchPoint, while the win test below reads the last
		// element of getMatchPoints; an empty list for either player would make that index -1.
		Text txVal =
				new Text(sourceX, sourceY, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_25),
						String.valueOf(localPlayer.getLastMatchPoint().getTotalPoint()), CGMainActivity.getInstance()
								.getVertexBufferObjectManager());
		txVal.setColor(GameLayout.RED);
		txVal.setHorizontalAlign(HorizontalAlign.CENTER);
		// Strict comparison, so on equal totals neither total is highlighted. Example: 11 against
		// 9 highlights here; 10 against 10 highlights neither row.
		if (((MatchPoints) localPlayer.getMatchPoints().get(localPlayer.getMatchPoints().size() - 1)).getTotalPoint() > ((MatchPoints) remotePlayer
				.getMatchPoints().get(remotePlayer.getMatchPoints().size() - 1)).getTotalPoint()) {
			routeMarker.setVisible(true);
			txVal.setColor(Color.WHITE);
			totalSprite.setVisible(true);
		}
		cardSprite.attachChild(txVal);

	}

	/**
	 * Mirror of addLocalTotal for the top row: the marker sits on the header's upper edge, and the
	 * highlight needs the opponent's total to be strictly greater.
	 */
	private void addRemoteTotal(Entity cardSprite, float width, float height) {
		addRemoteRoundResult(cardSprite, width, height, 0);
		addRemoteRoundResult(cardSprite, width, height, 1);
		addRemoteRoundResult(cardSprite, width, height, 2);

		float sourceY = height * 0.75f;
		float sourceX = width * 0.03f + columnWidth * 0.5f + columnWidth * 3;
		float routeY = baseY + rowHeight * 0.5f;

		Sprite totalSprite = new Sprite(sourceX, sourceY, totalTexture, CGMainActivity.getInstance()
				.getVertexBufferObjectManager());
		totalSprite.setVisible(false);
		cardSprite.attachChild(totalSprite);

		Rectangle routeMarker =
				new Rectangle(sourceX, routeY, markerWidth, markerHeight, CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		routeMarker.setColor(GameLayout.RED);
		routeMarker.setRotation(45f);
		routeMarker.setVisible(false);
		cardSprite.attachChild(routeMarker);

		Text txVal =
				new Text(sourceX, sourceY, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_25),
						String.valueOf(remotePlayer.getLastMatchPoint().getTotalPoint()), CGMainActivity.getInstance()
								.getVertexBufferObjectManager());
		txVal.setColor(GameLayout.RED);
		txVal.setHorizontalAlign(HorizontalAlign.CENTER);
		if (((MatchPoints) localPlayer.getMatchPoints().get(localPlayer.getMatchPoints().size() - 1)).getTotalPoint() < ((MatchPoints) remotePlayer
				.getMatchPoints().get(remotePlayer.getMatchPoints().size() - 1)).getTotalPoint()) {
			routeMarker.setVisible(true);
			txVal.setColor(Color.WHITE);
			totalSprite.setVisible(true);
		}
		cardSprite.attachChild(txVal);

	}

	// Bottom row: the local player's points for the given round
	private void addLocalRoundResult(Entity cardSprite, float width, float height, int games) {
		float sourceY = height * 0.25f;
		float sourceX = width * 0.03f + columnWidth * 0.5f + columnWidth * games;
		float routeY = baseY - rowHeight * 0.5f;

		// games is the zero-based round index and picks the column; a round missing from a
		// player's list counts as 0 points.
		int localTricks = localPlayer.getMatchPoints().size() > games ? ((MatchPoints) localPlayer.getMatchPoints().get(games)).getPoints() : 0;
		int remoteTricks = remotePlayer.getMatchPoints().size() > games ? ((MatchPoints) remotePlayer.getMatchPoints().get(games)).getPoints() : 0;

		Rectangle routeMarker =
				new Rectangle(sourceX, routeY, markerWidth, markerHeight, CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		routeMarker.setColor(GameLayout.GOLD);
		routeMarker.setRotation(45f);
		routeMarker.setVisible(false);
		cardSprite.attachChild(routeMarker);

		Sprite roundSprite = new Sprite(sourceX, sourceY, roundTexture, CGMainActivity.getInstance().getVertexBufferObjectManager());
		roundSprite.setVisible(false);
		cardSprite.attachChild(roundSprite);

		// The number is placed at the icon's position, so it sits on top of the icon.
		Text txVal =
				new Text(roundSprite.getX(), roundSprite.getY(), CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_25),
						String.valueOf(localTricks), CGMainActivity.getInstance().getVertexBufferObjectManager());
		txVal.setColor(GameLayout.LIGHT_GREY);
		txVal.setHorizontalAlign(HorizontalAlign.CENTER);

		// Only a strict win lights the cell. Example: 4 against 2 lights only this bottom cell,
		// while 3 against 3 or an unplayed 0 against 0 leaves both grey.
		if (localTricks > remoteTricks) {
			routeMarker.setVisible(true);
			roundSprite.setVisible(true);
			txVal.setColor(Color.WHITE);
		}
		cardSprite.attachChild(txVal);
	}

	// Top row: the opponent's points for the given round
	private void addRemoteRoundResult(Entity cardSprite, float width, float height, int games) {
		float sourceY = height * 0.75f;
		float sourceX = width * 0.03f + columnWidth * 0.5f + columnWidth * games;
		float routeY = baseY + rowHeight * 0.5f;

		int localTricks = localPlayer.getMatchPoints().size() > games ? ((MatchPoints) localPlayer.getMatchPoints().get(games)).getPoints() : 0;
		int remoteTricks = remotePlayer.getMatchPoints().size() > games ? ((MatchPoints) remotePlayer.getMatchPoints().get(games)).getPoints() : 0;

		Rectangle routeMarker =
				new Rectangle(sourceX, routeY, markerWidth, markerHeight, CGMainActivity.getInstance()
						.getVertexBufferObjectManager());
		routeMarker.setColor(GameLayout.GOLD);
		routeMarker.setRotation(45f);
		routeMarker.setVisible(false);
		cardSprite.attachChild(routeMarker);

		Sprite roundSprite = new Sprite(sourceX, sourceY, roundTexture, CGMainActivity.getInstance().getVertexBufferObjectManager());
		roundSprite.setVisible(false);
		cardSprite.attachChild(roundSprite);

		Text txVal =
				new Text(roundSprite.getX(), roundSprite.getY(), CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_25),
						String.valueOf(remoteTricks), CGMainActivity.getInstance().getVertexBufferObjectManager());
		txVal.setColor(GameLayout.LIGHT_GREY);
		txVal.setHorizontalAlign(HorizontalAlign.CENTER);

		// This is the inverse of the test in addLocalRoundResult, so at most one of the two cells
		// in a column is lit.
		if (localTricks < remoteTricks) {
			routeMarker.setVisible(true);
			roundSprite.setVisible(true);
			txVal.setColor(Color.WHITE);
		}
		cardSprite.attachChild(txVal);
	}

	/**
	 * Created by startCountdown and package-visible so EndMatchCountdownCallback can reset it each
	 * tick; stays null when no countdown was started.
	 */
	TimerHandler countdownTimer;

	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity pItem) {
		handleModifierStarted(modifier, pItem);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		handleModifierFinished(pModifier, pItem);
	}

	@Override
	public void handleModifierFinished(IModifier pModifier, IEntity pItem) {
		// The countdown begins only after the entry move ends and only in multiplayer; super runs
		// afterwards in every case.
		if (pModifier == enterMove) {
			if (GameManager.getInstance().isMultiPlayerActive()) {
				startCountdown();
			}
		}
		super.handleModifierFinished(pModifier, pItem);
	}

	// Starts a 30-second countdown that leaves the screen when it runs out
	private void startCountdown() {
		// The timer fires once after one second; the callback re-arms it while secondsLeft > 0, so
		// 30 ticks reach zero and trigger the exit.
		secondsLeft = 30;
		countdownTimer = new TimerHandler(1, new EndMatchCountdownCallback(this));
		CGMainActivity.getInstance().getEngine().registerUpdateHandler(countdownTimer);
	}

	/**
	 * Shared with EndMatchCountdownCallback, which decrements it on every tick.
	 */
	int secondsLeft;

	// Stops the countdown timer if it was started
	private void stopCountdown() {
		// The null check covers screens where startCountdown never ran, such as single player.
		if (countdownTimer != null) {
			CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(countdownTimer);
		}
	}

	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState triggerEvent) {
		// Clicks are ignored while a helper dialog is open; returning false leaves the event
		// unhandled.
		if (CGHelperDialog.isOpen()) {
			return false;
		}
		// Continue leaves the screen through the same exit animation the countdown uses at zero,
		// after a click sound.
		if (button == continueButton) {
			CGSoundManager.getInstance().play(CGSoundManager.SoundType.CLICK);
			startExitAnimation();
			return true;
		}
		return false;
	}

	@Override
	public void handleModifierStarted(IModifier pModifier, IEntity pItem) {
		// Stopping when the exit starts keeps a running countdown from ticking, sounding or
		// reaching zero during the exit.
		if (pModifier == exitMove) {
			stopCountdown();
		}
		super.handleModifierStarted(pModifier, pItem);
	}

}
