/*
 * Builds an audio options panel with two columns, sound on the left and music on the right, each a
 * gold-backed caption above a toggle button whose state follows the saved preference. A click
 * flips the preference and the button state together, and for music also pauses or resumes the
 * theme music. Clicks are ignored while a dialog is open or the panel is not fully visible.
 * scheduleDetach destroys both buttons before queuing the detacher on the update thread.
 */
package com.garretia.cardgames.menuright;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.StringResourceIds;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.manager.AppPreferences;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.manager.CGThemeManager;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class AudioOptionsPanel extends Entity implements ButtonClickListener
{

	/**
	 * createControls sizes everything from mWidth and mHeight, so it must follow the super call;
	 * the panel joins its parent only after its children exist.
	 */
	public AudioOptionsPanel(Entity parent, float pPX, float pPY, float pWidth, float pHeight) 
	{
		super(pPX, pPY, pWidth, pHeight);
		createControls();
		parent.attachChild(this);
	}
	
	
	/**
	 * Kept as fields so onButtonClicked can tell which button fired by identity and scheduleDetach
	 * can destroy them.
	 */
	private CGHelperButton soundButton;
	private CGHelperButton musicButton;
	
	/**
	 * Each button is destroyed once and its field nulled, so a repeated call skips it; detaching
	 * and disposing are left to the update thread.
	 */
	public void scheduleDetach()
	{
		if(soundButton != null)
		{
			soundButton.destroy();
			soundButton = null;
		}
		if(musicButton != null)
		{
			musicButton.destroy();
			musicButton = null;
		}
		CGMainActivity.getInstance().runOnUpdateThread( new AudioOptionsDetacher(this));
	}
	
	private void createControls()
	{
		Text soundCaption = new Text(mWidth * 0.30f, mHeight * 0.68f, 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),
				CGMainActivity.getInstance().getString(StringResourceIds.menuright_audio_soundtitle), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		soundCaption.setColor(Color.WHITE);
		// The backing is the caption's width plus 15 by the caption's height, at the caption's own
		// coordinates; a 100×20 caption gets a 115×20 rectangle.
		Rectangle rect = new Rectangle(mWidth * 0.30f, mHeight * 0.68f, soundCaption.getWidth() + 15.0f, soundCaption.getHeight(), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		rect.setColor(GameLayout.GOLD);
		// Attached before the caption so the rectangle is drawn beneath the text.
		attachChild(rect);
		attachChild(soundCaption);
		
		// Region 37 and the enabled label sit in the middle slots, flanked by region 36 and the
		// disabled label; the button is switched to SELECTED below when sound is on.
		soundButton = new CGHelperButton(mWidth * 0.30f, mHeight * 0.4f, 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 36), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 37), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 36), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuright_audio_sounddisabled),
				CGMainActivity.getInstance().getString(StringResourceIds.menuright_audio_soundenabled), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuright_audio_sounddisabled), 
				GameLayout.BLACK,
				GameLayout.BLACK,
				GameLayout.BLACK,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				ButtonType.IMAGE_LABEL_BIG, 
				ButtonManagerBase.getHelper(), this);
		attachChild(soundButton);
		// Only the enabled case sets a state; a disabled preference leaves the button as
		// constructed.
		if(AppPreferences.getInstance().isSoundEnabled())
		{
			soundButton.setState(ButtonState.SELECTED);
		}
		
		Text musicCaption = new Text(mWidth * 0.70f, mHeight * 0.68f, 
				CGFontManager.getInstance().getFont(FontWeight.REGULAR, FontSize.SIZE_14),
				CGMainActivity.getInstance().getString(StringResourceIds.menuright_audio_musictitle), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		musicCaption.setColor(Color.WHITE);
		rect = new Rectangle(mWidth * 0.70f, mHeight * 0.68f, musicCaption.getWidth() + 15.0f, musicCaption.getHeight(), 
				CGMainActivity.getInstance().getVertexBufferObjectManager());
		rect.setColor(GameLayout.GOLD);
		attachChild(rect);
		attachChild(musicCaption);
		
		// Unlike the sound button, this one uses three different regions: 20, 21 and 19.
		musicButton = new CGHelperButton(mWidth * 0.70f, mHeight * 0.4f, 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 20), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 21), 
				CGGraphicManager.getInstance().getTextureRegion(TextureType.MENU_RIGHT, 19), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuright_audio_musicdisabled),
				CGMainActivity.getInstance().getString(StringResourceIds.menuright_audio_musicenabled), 
				CGMainActivity.getInstance().getString(StringResourceIds.menuright_audio_musicdisabled), 
				GameLayout.BLACK,
				GameLayout.BLACK,
				GameLayout.BLACK,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), 
				ButtonType.IMAGE_LABEL_BIG, 
				ButtonManagerBase.getHelper(), this);
		attachChild(musicButton);
		if(AppPreferences.getInstance().isMusicEnabled())
		{
			musicButton.setState(ButtonState.SELECTED);
		}
		
	}
	
	@Override
	public boolean onButtonClicked(CGHelperButton pButton, ButtonState pState) 
	{
		boolean consumeEvent = false;
		
		// Both guards must pass; otherwise the click goes unconsumed and neither preference
		// changes.
		if( !CGHelperDialog.isOpen() && CardAnimationEntity.isFullyVisible(this) )
		{
			if( pButton == soundButton )
			{
				CGSoundManager.getInstance().play(SoundType.CLICK);
				// The branch reads the saved preference, not pState, then writes the button state
				// and the preference together so they stay in step; the click sound is requested
				// before the flip.
				if(AppPreferences.getInstance().isSoundEnabled())
				{
					soundButton.setState(ButtonState.NORMAL);
					AppPreferences.getInstance().setSoundEnabled(false);
				}
				else
				{
					soundButton.setState(ButtonState.SELECTED);
					AppPreferences.getInstance().setSoundEnabled(true);
				}
				consumeEvent = true;
			}
			else if( pButton == musicButton )
			{
				CGSoundManager.getInstance().play(SoundType.CLICK);
				// Same flip as for sound, plus pausing or resuming the theme music so playback
				// matches the new setting.
				if(AppPreferences.getInstance().isMusicEnabled())
				{
					musicButton.setState(ButtonState.NORMAL);
					AppPreferences.getInstance().setMusicEnabled(false);
					CGThemeManager.getInstance().pauseMusic();
				}
				else
				{
					musicButton.setState(ButtonState.SELECTED);
					AppPreferences.getInstance().setMusicEnabled(true);
					CGThemeManager.getInstance().resumeMusic();
				}
				consumeEvent = true;
			}
		}
		return consumeEvent;
	}
}
