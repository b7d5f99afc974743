/*
 * Builds and runs the end-of-game panel: a win or loss headline, a row reading game score plus
 * level bonus equals total, a continue button and, in single-player, an optional tip linking to a
 * share target not yet used. layoutSprite adds the continue button, while show draws the result
 * and tip onto the inherited sprite, which must already exist because show reads its size. The
 * enter and exit modifier callbacks play the result sound and reveal the tip. In multiplayer they
 * also start and stop a 30-second countdown that CountdownCallback drives to an automatic exit.
 * releaseResources unregisters the tip's touch area, posts ClearTipRunnable to the update thread
 * to remove the tip, and stops the countdown.
 */
package com.garretia.assopro.endgame;

import android.content.Intent;
import android.net.Uri;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.APStatsManager;
import com.garretia.assopro.controller.GameManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.AppPreferences;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;

import java.util.Random;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class EndGameWindow extends CardAnimationEntity implements ButtonClickListener {
	
	/**
	 * The only button this panel creates; onButtonClicked compares against it by identity. It is
	 * released and nulled in releaseResources.
	 */
	private CGHelperButton continueButton;
	/**
	 * Stored by show so that handleModifierStarted can choose the win or loss sound when the enter
	 * move begins.
	 */
	private boolean won;
	
	/**
	 * The score and bonus icons share this region, and the total icon uses totalIconRegion; show
	 * loads both before showResult builds sprites from them.
	 */
	private ITextureRegion scoreIconRegion;
	private ITextureRegion totalIconRegion;
	
	/**
	 * Seconds left before a multiplayer panel closes by itself; set to 30 by startCountdown and
	 * decremented by CountdownCallback.
	 */
	int countdownSeconds;
	/**
	 * Registered with the engine by startCountdown; it is package-visible so CountdownCallback can
	 * reset it after each one-second firing.
	 */
	TimerHandler countdownTimer;
	
    /**
     * Share tip rectangle; it stays null in multiplayer or when all three shares are used.
     * ShareTipArea and ClearTipRunnable read and clear it through this package-visible field.
     */
    Rectangle tipArea;
    /**
     * Set to 1, 2 or 3 by addShareTip, and handed back to openShareUrl by ShareTipArea when the
     * tip is tapped.
     */
    int shareType;

	public EndGameWindow(GameContext gameContext, CardAnimationListener listener) {
		super(gameContext, listener);
	}
	
    /**
     * The icon regions are loaded first because showResult needs them. The share tip is skipped in
     * multiplayer, so there handleModifierFinished only starts the countdown.
     */
    public void show(boolean won, int gameScore, int bonusScore) {
    	this.won = won;
    	
        scoreIconRegion = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 25);
        totalIconRegion = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 28);
        
        showResult(sprite, sprite.getWidth(), sprite.getHeight(), won, gameScore, bonusScore);
        if (!GameManager.getInstance().isMultiPlayerActive()) {
            addShareTip(sprite, sprite.getWidth(), sprite.getHeight());
        }
    }
    
    /**
     * Touch unregistration happens at once, but detaching and disposing tipArea are posted to the
     * update thread through ClearTipRunnable, which also nulls the field. The countdown is stopped
     * before the superclass releases the rest.
     */
    @Override
    public void releaseResources() {
    	if (continueButton != null) {
    		continueButton.release();
    		continueButton = null;
    	}
    	
        scoreIconRegion = null;
        totalIconRegion = null;
        
        if (tipArea != null) {
            ButtonManagerBase.getHelper().unregisterTouchArea(tipArea);
            CGMainActivity.getInstance().runOnUpdateThread(new ClearTipRunnable(this));
        }
        
        stopCountdown();
        
    	super.releaseResources();
    }
    
	/**
	 * Hook from CardAnimationEntity that adds only the continue button; show adds the result
	 * content, not this method.
	 */
	@Override
	protected void layoutSprite(Entity sprite, float width, float height) {
		addContinueButton(sprite, width, height);
	}
	
	/**
	 * Centres the button at x = width - labelWidth/2 and y = labelHeight/2, so the label's edges
	 * touch x = width and y = 0. For example, a 120x40 label on a 600-wide panel is centred at
	 * (540, 20). The same region and text serve all three button states.
	 */
	private void addContinueButton(Entity sprite, float width, float height) {
		ITextureRegion regContinueLabel = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 4);
		continueButton = new CGHelperButton(
				width - regContinueLabel.getWidth() * 0.5f, regContinueLabel.getHeight() * 0.5f, 
				regContinueLabel, regContinueLabel, regContinueLabel, 
				CGMainActivity.getInstance().getString(R.string.endgame_continue), CGMainActivity.getInstance().getString(R.string.endgame_continue),
				CGMainActivity.getInstance().getString(R.string.endgame_continue), Color.WHITE, Color.WHITE,
				Color.WHITE, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11),
				ButtonType.LABEL_SPECIAL, ButtonManagerBase.getHelper(), this);
		sprite.attachChild(continueButton);
	}
	
	/**
	 * Places everything at fractions of the panel size: the headline at 82% height, the
	 * unlocked-level line at 68%, the icon row at 54% and the captions at 38%. Across the row,
	 * score is at 35% width, plus at 42.5%, bonus at 50%, equals at 57.5% and total at 65%, so
	 * each sign lies midway between its neighbours. On a 600x400 panel the score icon sits at
	 * (210, 216) and the total icon at (390, 216).
	 */
	private void showResult(Entity sprite, float width, float height, boolean won, int gameScore, int bonusScore) {
		
		String strResult;
		Color color;
		// The won flag picks both the headline string and its colour; the same flag later picks
		// the enter sound.
		if (won) {
			strResult = CGMainActivity.getInstance().getString(R.string.endgame_win);
			color = GameLayout.GREEN;
		} else {
			strResult = CGMainActivity.getInstance().getString(R.string.endgame_lost);
			color = GameLayout.RED;
		}
		
		Text textResult = new Text(0.5f * width, 0.82f * height, 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_40), strResult, 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		textResult.setColor(color);
		textResult.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textResult);
		
		// The unlocked-level line appears only in single-player, and a null name from
		// getUnlockedLevelName skips it.
		if (!GameManager.getInstance().isMultiPlayerActive()) {
			String levelName = APStatsManager.getInstance().getUnlockedLevelName(GameManager.getInstance().getLevel());
			if (levelName != null) {
				String strLevel = String.format(CGMainActivity.getInstance().getString(R.string.endgame_tiplevel), 
						APStatsManager.getInstance().getUnlockedLevelName(GameManager.getInstance().getLevel()));
				Text textLevel = new Text(0.5f * width, 0.68f * height, 
						CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), strLevel, 
						CGMainActivity.getInstance().getVertexBufferObjectManager());
				textLevel.setColor(GameLayout.BLACK);
				textLevel.setAutoWrap(AutoWrap.WORDS);
				// Wraps at 70% of the panel width, which is 420 on a 600-wide panel.
				textLevel.setAutoWrapWidth(0.7f * width);
				textLevel.setHorizontalAlign(HorizontalAlign.CENTER);
				sprite.attachChild(textLevel);
			}
		}
		
		//game score
		Sprite spriteScore = new Sprite(0.35f * width, 0.54f * height, scoreIconRegion, 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		sprite.attachChild(spriteScore);
		// Each number is drawn at its icon's own position and attached after the icon, so it is
		// centred over it.
		Text textScore = new Text(spriteScore.getX(), spriteScore.getY(), 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_25), 
				String.valueOf(gameScore), CGMainActivity.getInstance().getVertexBufferObjectManager());
		textScore.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textScore);
		
		Text textScoreMessage = new Text(0.35f * width, 0.38f * height, 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), 
				CGMainActivity.getInstance().getString(R.string.endgame_gamescore), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		textScoreMessage.setColor(GameLayout.DARK_GREY);
		textScoreMessage.setAutoWrap(AutoWrap.WORDS);
		// The caption's wrap width is 1.5 times its icon's width, keeping it under the icon; the
		// bonus caption uses a wider factor of 1.8 for its formatted level name.
		textScoreMessage.setAutoWrapWidth(spriteScore.getWidth() * 1.5f);
		textScoreMessage.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textScoreMessage);
		
		Text textPlusMessage = new Text(0.425f * width, 0.54f * height, 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14), 
				CGMainActivity.getInstance().getString(R.string.endgame_gameplus), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		textPlusMessage.setColor(GameLayout.DARK_GREY);
		textPlusMessage.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textPlusMessage);
		
		//game bonus
		Sprite spriteBonus = new Sprite(0.50f * width, 0.54f * height, scoreIconRegion, 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		sprite.attachChild(spriteBonus);
		Text textBonus = new Text(spriteBonus.getX(), spriteBonus.getY(), 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_25), 
				String.valueOf(bonusScore), CGMainActivity.getInstance().getVertexBufferObjectManager());
		textBonus.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textBonus);
		
		// Defaults to the current level's name, but in multiplayer the name is taken from the
		// current game's level. Either name is upper-cased before it fills the bonus format
		// string.
		String bonusName = GameManager.getInstance().getLevelName().toUpperCase();
		
		if (GameManager.getInstance().isMultiPlayerActive()) {
			bonusName = GameManager.getInstance().getLevelNameOf(GameManager.getInstance().getCurrentGame().getLevel()).toUpperCase();
		}
		
		Text textBonusMessage = new Text(0.5f * width, 0.38f * height, 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), 
				String.format(CGMainActivity.getInstance().getString(R.string.endgame_gamebonus), bonusName), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		textBonusMessage.setColor(GameLayout.DARK_GREY);
		textBonusMessage.setAutoWrap(AutoWrap.WORDS);
		textBonusMessage.setAutoWrapWidth(spriteBonus.getWidth() * 1.8f);
		textBonusMessage.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textBonusMessage);
		
		Text textEqualMessage = new Text(0.575f * width, 0.54f * height, 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14), 
				CGMainActivity.getInstance().getString(R.string.endgame_gameequal), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		textEqualMessage.setColor(GameLayout.DARK_GREY);
		textEqualMessage.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textEqualMessage);
		
		//game total
		Sprite spriteTotal = new Sprite(0.65f * width, 0.54f * height, totalIconRegion, 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		sprite.attachChild(spriteTotal);
		Text textTotal = new Text(spriteTotal.getX(), spriteTotal.getY(), 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_25), 
				String.valueOf(gameScore + bonusScore), CGMainActivity.getInstance().getVertexBufferObjectManager());
		textTotal.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textTotal);
		
		Text textTotalMessage = new Text(0.65f * width, 0.38f * height, 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_11), 
				CGMainActivity.getInstance().getString(R.string.endgame_gamepoint), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		textTotalMessage.setColor(GameLayout.GOLD);
		textTotalMessage.setAutoWrap(AutoWrap.WORDS);
		textTotalMessage.setAutoWrapWidth(spriteTotal.getWidth() * 1.5f);
		textTotalMessage.setHorizontalAlign(HorizontalAlign.CENTER);
		sprite.attachChild(textTotalMessage);
	}
	
    /**
     * Picks one tip, with equal chance, among the shares whose used flag is still false. With
     * three unused it draws nextInt(3), with two unused it draws nextInt(2) over that pair, and a
     * single unused share is taken directly. When all three are used it returns before touching
     * tipArea. The chosen icon, text and shareType go into a hidden ShareTipArea registered for
     * touches, which handleModifierFinished reveals when the enter move ends.
     */
    private void addShareTip(Entity sprite, float width, float height) {
        String strTip = "";
        ITextureRegion iconTip = null;

        boolean used1 = AppPreferences.getInstance().isShare1Used();
        boolean used2 = AppPreferences.getInstance().isShare2Used();
        boolean used3 = AppPreferences.getInstance().isShare3Used();
        // The reward value is formatted into the texts for tips 2 and 3; the text for tip 1 takes
        // no argument.
        int reward = 10;
        if (used1 && used2 && used3) {
            return;
        }
        // Every reachable branch below sets this to 1, 2 or 3, since each mix of flags with at
        // least one false matches exactly one branch.
        shareType = 0;
        
        // pick one of the share tips not used yet
        Random random = new Random();
        
        // The branches test the largest unused set first. For example, with only share 2 used,
        // this branch and the next fail, and the used1/used3 branch picks between tips 1 and 3.
        if (used1 == false && used2 == false && used3 == false) {
            int type = random.nextInt(3);
            switch (type) {
            case 0:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 20);
                @SuppressWarnings("unused")
                String market = CGMainActivity.getInstance().getString(R.string.endgame_share1);
                strTip = CGMainActivity.getInstance().getString(R.string.endgame_share1samsung);
                shareType = 1;
                break;
                
            case 1:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 19);
                strTip = String.format(CGMainActivity.getInstance().getString(R.string.endgame_share2), String.valueOf(reward));
                shareType = 2;
                break;
            case 2:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 18);
                strTip = String.format(CGMainActivity.getInstance().getString(R.string.endgame_share3), String.valueOf(reward));
                shareType = 3;
                break;
            }
        } else if (used1 == false && used2 == false) {
            int type = random.nextInt(2);
            switch (type) {
            case 0:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 20);
                @SuppressWarnings("unused")
                String market = CGMainActivity.getInstance().getString(R.string.endgame_share1);
                strTip = CGMainActivity.getInstance().getString(R.string.endgame_share1samsung);
                shareType = 1;
                break;
                
            case 1:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 19);
                strTip = String.format(CGMainActivity.getInstance().getString(R.string.endgame_share2), String.valueOf(reward));
                shareType = 2;
                break;
            }
        } else if (used1 == false && used3 == false) {
            int type = random.nextInt(2);
            switch (type) {
            case 0:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 20);
                @SuppressWarnings("unused")
                String market = CGMainActivity.getInstance().getString(R.string.endgame_share1);
                strTip = CGMainActivity.getInstance().getString(R.string.endgame_share1samsung);
                shareType = 1;
                break;
                
            case 1:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 18);
                strTip = String.format(CGMainActivity.getInstance().getString(R.string.endgame_share3), String.valueOf(reward));
                shareType = 3;
                break;
            }
        } else if (used2 == false && used3 == false) {
            int type = random.nextInt(2);
            switch (type) {
            case 0:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 19);
                strTip = String.format(CGMainActivity.getInstance().getString(R.string.endgame_share2), String.valueOf(reward));
                shareType = 2;
                break;
                
            case 1:
                iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 18);
                strTip = String.format(CGMainActivity.getInstance().getString(R.string.endgame_share3), String.valueOf(reward));
                shareType = 3;
                break;
            }
        } else if (used1 == false) {
            iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 20);
            @SuppressWarnings("unused")
            String market = CGMainActivity.getInstance().getString(R.string.endgame_share1);
            strTip = CGMainActivity.getInstance().getString(R.string.endgame_share1samsung);
            shareType = 1;
        } else if (used2 == false) {
            iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 19);
            strTip = String.format(CGMainActivity.getInstance().getString(R.string.endgame_share2), String.valueOf(reward));
            shareType = 2;
        } else if (used3 == false) {
            iconTip = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 18);
            strTip = String.format(CGMainActivity.getInstance().getString(R.string.endgame_share3), String.valueOf(reward));
            shareType = 3;
        }
        
        // The tip is centred horizontally at 12% of the panel height, is half the panel wide and
        // 18% high, and starts hidden; ShareTipArea ignores touches until handleModifierFinished
        // makes it visible.
        tipArea = new ShareTipArea(this, width * 0.5f, height * .12f, width * 0.5f, height * 0.18f, CGMainActivity.getInstance().getVertexBufferObjectManager());
        tipArea.setVisible(false);
        sprite.attachChild(tipArea);
        // Registered through the shared button helper; releaseResources unregisters it through the
        // same helper.
        ButtonManagerBase.getHelper().registerTouchArea(tipArea);

        
        // Child positions are relative to tipArea, so on a 300-wide tip the half-scale icon is
        // centred at x = 24 and the text at x = 174, wrapping at 240.
        Sprite tipIcon = new Sprite(tipArea.getWidth() * 0.08f, tipArea.getHeight() * 0.5f, iconTip, CGMainActivity.getInstance().getVertexBufferObjectManager());
        tipIcon.setScale(0.5f);
        tipArea.attachChild(tipIcon);
        
        Text tipText = new Text(tipArea.getWidth() * 0.58f, tipArea.getHeight() * 0.5f, CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14), strTip, CGMainActivity.getInstance().getVertexBufferObjectManager());
        tipText.setColor(GameLayout.BLACK);
        tipText.setAutoWrap(AutoWrap.WORDS);
        tipText.setAutoWrapWidth(tipArea.getWidth() * 0.8f);
        tipText.setHorizontalAlign(HorizontalAlign.LEFT);
        tipArea.attachChild(tipText);
    }

    /**
     * Maps the share type to a URL resource, marks that share as used so addShareTip will not
     * offer it again, and opens the URL with an ACTION_VIEW intent. Types 2 and 3 also submit the
     * general leaderboard. Any other value, 1 included, falls to the default, which opens the
     * store URL and marks share 1.
     */
    void openShareUrl(int type) {
        CGSoundManager.getInstance().play(SoundType.CLICK);
        String url;
        
        switch (type) {
        case 2:
            url = CGMainActivity.getInstance().getString(R.string.app_url_google);
            AppPreferences.getInstance().setShare2Used(true);
            APStatsManager.getInstance().submitGeneralLeaderboard();
            break;
            
        case 3:
            url = CGMainActivity.getInstance().getString(R.string.app_url_facebook);
            AppPreferences.getInstance().setShare3Used(true);
            APStatsManager.getInstance().submitGeneralLeaderboard();
            break;
            
        default:
            CGMainActivity.getInstance().getString(R.string.app_url_market_google_play);
            url = CGMainActivity.getInstance().getString(R.string.app_url_market_samsung_store);
            AppPreferences.getInstance().setShare1Used(true);
            break;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        CGMainActivity.getInstance().startActivity(i);
    }
    
    /**
     * Called when the enter move finishes in multiplayer. The one-second TimerHandler fires
     * CountdownCallback, which re-arms it until the count reaches 0, so the exit starts about 30
     * seconds after the panel arrives.
     */
    private void startCountdown() {
    	
    	this.countdownSeconds = 30;
    	this.countdownTimer = new TimerHandler(1.0f, new CountdownCallback(this));
    	CGMainActivity.getInstance().getEngine().registerUpdateHandler(countdownTimer);
    }
    
    /**
     * Does nothing when no countdown was created, as in single-player; it is called both from
     * releaseResources and at the start of the exit move.
     */
    private void stopCountdown() {
    	
    	if (countdownTimer != null) {
    		CGMainActivity.getInstance().getEngine().unregisterUpdateHandler(countdownTimer);
    	}
    }

	/**
	 * Returns true only for the continue button, which plays a click and starts the exit; any
	 * other button is reported as not handled.
	 */
	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		
		if (button == continueButton) {
            CGSoundManager.getInstance().play(SoundType.CLICK);
			startExitAnimation();
			return true;
		}
		
		return false;
	}	
	
	/**
	 * Both listener callbacks cast the item to IEntity and forward it to the handle methods, where
	 * the per-move logic lives.
	 */
	@Override
	public void onModifierStarted(IModifier arg0, Object arg1) {
		handleModifierStarted(arg0, (IEntity) arg1);
	}
	
	@Override
	public void onModifierFinished(IModifier arg0, Object arg1) {
		handleModifierFinished(arg0, (IEntity) arg1);
	}
	
	/**
	 * enterMove and exitMove are compared by identity. Stopping the countdown when the exit move
	 * starts covers both the button and countdown exits, so the timer is unregistered before the
	 * panel leaves.
	 */
	@Override
	public void handleModifierStarted(IModifier arg0, IEntity arg1) {
		if (arg0 == enterMove) {
			if (won) {
		        CGSoundManager.getInstance().play(SoundType.WIN);
			} else {
		        CGSoundManager.getInstance().play(SoundType.LOST);
			}
		}
		
		if (arg0 == exitMove) {
			stopCountdown();
		}
		
		super.handleModifierStarted(arg0, arg1);
	}
	
	/**
	 * When the enter move ends, the hidden tip becomes visible and touchable with its own sound,
	 * and in multiplayer the countdown starts. These checks are independent, but show adds no tip
	 * in multiplayer.
	 */
	@Override
	public void handleModifierFinished(IModifier arg0, IEntity arg1) {
		if (arg0 == enterMove && tipArea != null) {
            tipArea.setVisible(true);
            CGSoundManager.getInstance().play(SoundType.ACHIEVEMENT);
		}
		
		if (arg0 == enterMove && GameManager.getInstance().isMultiPlayerActive()) {
			startCountdown();
		}
		
		super.handleModifierFinished(arg0, arg1);
	}
}
