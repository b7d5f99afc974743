/*
 * Runs a game between a local human and a robot, one match after another, and keeps the stats and
 * the save data. A new game is built by GameRound, while a loaded one restores its rules, then the
 * deck, table, players and overlay, in that order, because each step uses what the one before it
 * built. start and resume both start the stats timer and then begin a fresh SinglePlayerMatch or
 * rebuild one from saved state. The finished flag makes sure that stats are saved at most once,
 * whether the game ends through endMatch or abort. getSerializableGame gathers the state of each
 * part into an APGameSerializable that the loading constructor reads back.
 */
package com.garretia.assopro.game;

import android.util.Log;

import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.assopro.endgame.EndGameWindow;
import com.garretia.assopro.game.serializable.APGameSerializable;
import com.garretia.assopro.game.serializable.APMatchSerializable;
import com.garretia.assopro.game.serializable.APPlayerSerializable;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.game.Deck;
import com.garretia.cardgames.game.serializable.CGDeckSerializable;
import com.garretia.cardgames.game.serializable.CGTableSerializable;
import com.garretia.cardgames.helper.ScreenTracker;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.GameManagerBase;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SinglePlayerGame extends GameRound {

    /**
     * New game
     */
    public SinglePlayerGame(GameRoundListener listener, int points, int level,
            boolean isHintEnabled, boolean isChatEnabled, int rules) {
        // A new game passes its settings to GameRound; the deck, table and players are not built
        // in this class on this path.
        super(listener, points, level, isHintEnabled, isChatEnabled, rules);
    }

    /**
     * Load game
     */
    public SinglePlayerGame(APGameSerializable gameSerializable,
            GameRoundListener listener) {
        // No super constructor with arguments runs here, so every setting is copied from the saved
        // game by hand.
        this.listener = listener;

        // Load rules
        targetPoints = gameSerializable.getPoints();
        level = gameSerializable.getLevel();
        hintEnabled = gameSerializable.getIsHintEnabled();
        chatEnabled = gameSerializable.getIsChatEnabled();
        rules = gameSerializable.getRules();
        // Restoring finished keeps abort and endMatch from saving stats a second time for a game
        // that already ended.
        finished = gameSerializable.getIsFinished();
        // startMatch increments this restored value, so numbering carries on from the save.
        matchNumber = gameSerializable.getMatchNumber();

        // Restore game
        createDeck(gameSerializable.getDeck());
        // The table takes the deck made just above, and the players take both the deck and
        // boardView, so these calls must stay in this order.
        createTable(gameSerializable.getTable());
        restorePlayers(gameSerializable.getPlayer(), gameSerializable.getOpponent());
        createOverlay();
        // The saved dealer flag picks the dealer: true means playerOne. currentPlayer is later
        // passed to the match as its dealer.
        currentPlayer = gameSerializable.getIsPlayerDealer() ? playerOne : playerTwo;

        // Add listeners
        GameManager.getInstance().addListener(this);
    }

    /******************************************************************************/
    /* Life cycle                                                                 */
    /******************************************************************************/

    /**
     * Start game
     */
    @Override
    public void start() {
        // The stats timer is started before the first match is dealt.
        Log.d("Card Games", "APSinglePlayerGame:start");

        // Analytics
        ScreenTracker.trackScreen("game/start");

        // Game stats
        APStatsManager.getInstance().startTimer();

        // Start game
        startMatch();
    }

    /**
     * Resume game
     */
    public void resume(APMatchSerializable match) {
        // The match state is passed in separately from the constructor, so the game must be loaded
        // before resume is called with the matching APMatchSerializable.
        Log.d("Card Games", "APSinglePlayerGame:resume");

        // Analytics
        ScreenTracker.trackScreen("game/resume");

        // Game stats
        APStatsManager.getInstance().startTimer();

        // Resume match
        resumeMatch(match);
    }

    /**
     * Abort game
     */
    @Override
    public void abort() {
        Log.d("Card Games", "APSinglePlayerGame:abort");
        // A game that is already finished is not touched. Otherwise, when canEndMatch() is false,
        // the abort is recorded as a game not won with zero points at the current level, and
        // finished is set either way, so endMatch will not save stats again.
        if (!finished) {
            if (!canEndMatch()) {
                APStatsManager.getInstance().saveGameStats(false, 0, level, false);
            }
            finished = true;
        }
    }

    /******************************************************************************/
    /* Creators                                                                   */
    /******************************************************************************/

    /**
     * The deck used for the game
     */
    private void createDeck(CGDeckSerializable deckSerializable) {
        // The deck is rebuilt from its saved cards and placed at the deck position of the current
        // layout.
        deck = new Deck(deckSerializable,
                CGMainActivity.getInstance().getLayout().getDeckX(),
                CGMainActivity.getInstance().getLayout().getDeckY());
    }

    /**
     * The table
     */
    private void createTable(CGTableSerializable tableSerializable) {
        // Table area
        Rectangle arena = new Rectangle(
                CGMainActivity.getInstance().getLayout().getTableX(),
                CGMainActivity.getInstance().getLayout().getTableY(),
                CGMainActivity.getInstance().getLayout().getTableWidth(),
                CGMainActivity.getInstance().getLayout().getTableHeight(),
                CGMainActivity.getInstance().getVertexBufferObjectManager());

        // Table
        boardView = new GameTable(tableSerializable, arena, deck);
    }

    /******************************************************************************/
    /* Players                                                                    */
    /******************************************************************************/

    /**
     * Create players
     */
    @Override
    protected void initPlayers() {
        // The human must be created first because the robot is given playerOne as its opponent.
        // The listener call then lets the robot receive the human's events.
        createHumanPlayer();
        createRobotPlayer();

        // Configure opponents
        playerOne.addListener(playerTwo);
    }

    /**
     * Restore players
     */
    protected void restorePlayers(
            APPlayerSerializable playerSerializable, APPlayerSerializable opponentSerializable) {
        // Same order as initPlayers: the robot constructor reads playerOne, so the human has to be
        // restored first.
        restoreHumanPlayer(playerSerializable);
        restoreRobotPlayer(opponentSerializable);

        // Configure opponents
        playerOne.addListener(playerTwo);
    }

    /**
     * Local player
     */
    private void createHumanPlayer() {
        // The hand area and the halfDeckX/halfDeckY pile point both come from the player section
        // of the layout, and the table is passed in so the hand can play onto it.
        Rectangle area = new Rectangle(
                CGMainActivity.getInstance().getLayout().getPlayerX(),
                CGMainActivity.getInstance().getLayout().getPlayerY(),
                CGMainActivity.getInstance().getLayout().getPlayerWidth(),
                CGMainActivity.getInstance().getLayout().getPlayerHeight(),
                CGMainActivity.getInstance().getVertexBufferObjectManager());
        float halfDeckX = CGMainActivity.getInstance().getLayout().getPlayerPileX();
        float halfDeckY = CGMainActivity.getInstance().getLayout().getPlayerPileY();
        playerOne = new HumanPlayer(area, deck, halfDeckX, halfDeckY, boardView);
    }

    /**
     * Restore local player
     */
    private void restoreHumanPlayer(APPlayerSerializable playerSerializable) {
        Rectangle area = new Rectangle(
                CGMainActivity.getInstance().getLayout().getPlayerX(),
                CGMainActivity.getInstance().getLayout().getPlayerY(),
                CGMainActivity.getInstance().getLayout().getPlayerWidth(),
                CGMainActivity.getInstance().getLayout().getPlayerHeight(),
                CGMainActivity.getInstance().getVertexBufferObjectManager());
        float halfDeckX = CGMainActivity.getInstance().getLayout().getPlayerPileX();
        float halfDeckY = CGMainActivity.getInstance().getLayout().getPlayerPileY();
        playerOne = new HumanPlayer(playerSerializable, area, deck, halfDeckX, halfDeckY, boardView);
    }

    /**
     * Opponent robot
     */
    private void createRobotPlayer() {
        // Uses the opponent section of the layout and receives the human as its opponent, so
        // playerOne must already be set.
        Rectangle area = new Rectangle(
                CGMainActivity.getInstance().getLayout().getOpponentX(),
                CGMainActivity.getInstance().getLayout().getOpponentY(),
                CGMainActivity.getInstance().getLayout().getOpponentWidth(),
                CGMainActivity.getInstance().getLayout().getOpponentHeight(),
                CGMainActivity.getInstance().getVertexBufferObjectManager());
        float halfDeckX = CGMainActivity.getInstance().getLayout().getOpponentPileX();
        float halfDeckY = CGMainActivity.getInstance().getLayout().getOpponentPileY();
        playerTwo = new RobotPlayer(area, deck, halfDeckX, halfDeckY, boardView, playerOne);
    }

    /**
     * Restore robot
     */
    private void restoreRobotPlayer(APPlayerSerializable playerSerializable) {
        Rectangle area = new Rectangle(
                CGMainActivity.getInstance().getLayout().getOpponentX(),
                CGMainActivity.getInstance().getLayout().getOpponentY(),
                CGMainActivity.getInstance().getLayout().getOpponentWidth(),
                CGMainActivity.getInstance().getLayout().getOpponentHeight(),
                CGMainActivity.getInstance().getVertexBufferObjectManager());
        float halfDeckX = CGMainActivity.getInstance().getLayout().getOpponentPileX();
        float halfDeckY = CGMainActivity.getInstance().getLayout().getOpponentPileY();
        playerTwo = new RobotPlayer(
                playerSerializable, area, deck, halfDeckX, halfDeckY, boardView, playerOne);
    }

    /******************************************************************************/
    /* Overlay views                                                              */
    /******************************************************************************/

    /**
     * Create overlay
     */
    @Override
    protected void createOverlay() {
        // The parent builds the overlay first; the marker sprite is then placed at half the
        // overlay's width and height.
        super.createOverlay();

        ITextureRegion texture = CGGraphicManager.getInstance()
                .getTextureRegion(CGGraphicManager.TextureType.GAME, 30);
        marker = new Sprite(overlay.getWidth() * 0.5f, overlay.getHeight() * 0.5f,
                texture, CGMainActivity.getInstance().getVertexBufferObjectManager());
        overlay.attachChild(marker);
    }

    /**
     * Update stats and show the end game view
     */
    @Override
    protected void endMatch() {
        // The human wins only with a strictly higher total, so a tie counts as a loss with 0
        // points and 0 bonus. Example: 11 against 7 shows 11 points plus a bonus equal to the
        // level number; 5 against 9 shows 0 points, but the stats still get 5 + 0.
        boolean isPlayerWinner = false;
        int playerPoints = 0;
        int playerBonus = 0;
        if (playerOne.getLastMatchPoint().getTotalPoint()
                > playerTwo.getLastMatchPoint().getTotalPoint()) {
            isPlayerWinner = true;
            playerPoints = playerOne.getLastMatchPoint().getTotalPoint();
            playerBonus = GameManager.getInstance().getLevelNumber();
        }

        // Update stats
        if (!finished) {
            // The last argument is true when the opponent has zero points, whatever the player's total.
            boolean opponentScoredZero = (playerTwo.getLastMatchPoint().getTotalPoint() == 0);
            // This call runs only while finished is still false, and finished is set right after,
            // so stats are saved once per game.
            APStatsManager.getInstance().saveGameStats(
                    isPlayerWinner,
                    (playerOne.getLastMatchPoint().getTotalPoint() + playerBonus),
                    level,
                    opponentScoredZero);

            finished = true;
        }

        // Finish game
        MenuManager.getInstance().disableButtons();
        Log.d("Card Games", "APSinglePlayerGame:displayEndGameView isPlayerWinner: " + isPlayerWinner);

        // Create view
        popup = new EndGameWindow(GameManagerBase.getHelper(), this);
        // The buttons are disabled before the window opens, and the window gets this game so it
        // can report back to it.
        popup.show(isPlayerWinner, playerPoints, playerBonus);
        popup.startEnterAnimation();
    }

    /******************************************************************************/
    /* Gameplay                                                                   */
    /******************************************************************************/

    /**
     * Start match
     */
    @Override
    protected void startMatch() {

        // Init match
        if (match != null) {
            // The previous match is disposed and cleared before a new one replaces it.
            match.dispose();
            match = null;
        }

        // The casts depend on playerOne being a HumanPlayer and playerTwo a RobotPlayer, which the
        // creators in this class ensure. currentPlayer goes in as the dealer, and prepareTurn
        // shuffles and deals.
        matchNumber++;
        match = new SinglePlayerMatch((HumanPlayer) playerOne, (RobotPlayer) playerTwo,
                currentPlayer, deck, boardView, this);
        match.prepareTurn();
    }

    /**
     * Resume saved match
     */
    private void resumeMatch(APMatchSerializable matchSerializable) {
        // Init match
        match = new SinglePlayerMatch(matchSerializable,
                (HumanPlayer) playerOne, (RobotPlayer) playerTwo, currentPlayer, deck, boardView, this);

        // Checker
        boolean isPlayerDealer = (currentPlayer == playerOne);
        // Logs the restored flags and card counts in roughly the same order as the SAVE line in
        // getSerializableGame, so the two can be compared after a reload.
        String matchDescription = (finished + " " + targetPoints + " " + level + " "
                + hintEnabled + " " + rules + " " + matchNumber + " " + match.isFinished() + " "
                + deck.getCards().size() + " " + boardView.getCards().size() + " 0" + " "
                + playerOne.getCards().size() + " " + playerOne.getTakenCards().size() + " 0" + " "
                + playerTwo.getCards().size() + " " + playerTwo.getTakenCards().size() + " 0" + " "
                + isPlayerDealer);
        Log.d("Card Games", "APSinglePlayerGame:resumeMatch LOAD:\n" + matchDescription);

        // Resume
        ((SinglePlayerMatch) match).resume();
    }

    /******************************************************************************/
    /* Events                                                                     */
    /******************************************************************************/

    /**
     * Events
     */
    @Override
    public void onMatchEnded(MatchRound match) {
        super.onMatchEnded(match);
    }

    /******************************************************************************/
    /* Saved games                                                                */
    /******************************************************************************/

    /**
     * Serializable game
     */
    public APGameSerializable getSerializableGame() {
        // A match must already exist, made by startMatch or resumeMatch, before saving.
        APMatchSerializable matchSerializable = ((SinglePlayerMatch) match).getSerializableMatch();
        CGDeckSerializable deckSerializable = deck.toSerializable();
        CGTableSerializable tableSerializable = boardView.toSerializable();
        APPlayerSerializable playerSerializable = playerOne.toSerializable();
        APPlayerSerializable opponentSerializable = playerTwo.toSerializable();
        // Stored as a flag and turned back into a player by the loading constructor: true means
        // playerOne.
        boolean isPlayerDealer = (currentPlayer == playerOne);

        // Checker
        String gameDescription = (finished + " " + targetPoints + " " + level + " "
                + hintEnabled + " " + chatEnabled + " " + rules + " " + matchNumber + " "
                + matchSerializable.getIsFinished() + " " + deckSerializable.getCards().size() + " "
                + tableSerializable.getCards().size() + " "
                + ((tableSerializable.getCardFromDeck() == null) ? 0 : 1) + " "
                + playerSerializable.getCards().size() + " "
                + playerSerializable.getTakenCards().size() + " "
                + ((playerSerializable.getCardFromDeck() == null) ? 0 : 1) + " "
                + opponentSerializable.getCards().size() + " "
                + opponentSerializable.getTakenCards().size() + " "
                + ((opponentSerializable.getCardFromDeck() == null) ? 0 : 1) + " "
                + isPlayerDealer);
        // Each card in flight is counted as 0 or 1, so the logged counts can be checked against
        // the 40-card total.
        Log.d("Card Games", "APSinglePlayerGame:getSerializableGame SAVE:\n" + gameDescription);

        // The arguments are given in the same order of fields that the loading constructor reads
        // back through the getters.
        return new APGameSerializable(finished, targetPoints, level, hintEnabled, chatEnabled, rules,
                matchNumber, matchSerializable, deckSerializable, tableSerializable,
                playerSerializable, opponentSerializable, isPlayerDealer);
    }
}
