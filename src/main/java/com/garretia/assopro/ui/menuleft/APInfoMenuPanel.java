/*
 * Extends the inherited info panel with a version button and sends each button click to a bundled
 * HTML guide, a news page, a feedback mail or a store page. The constructor calls createButtons
 * after the superclass constructor. createButtons first lets the superclass build its buttons and
 * then adds the version button, which is disabled unless the default language is Italian.
 * onButtonClicked ignores every click while a dialog or closable popup is open or the panel is not
 * fully visible. It then reduces the language to it or en, and that code picks which file or page
 * opens.
 */
package com.garretia.assopro.ui.menuleft;

import android.content.Intent;
import android.net.Uri;

import com.garretia.assopro.R;
import com.garretia.assopro.controller.MenuManager;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperButton.ButtonType;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.manager.ButtonManagerBase;
import com.garretia.cardgames.manager.CGFontManager;
import com.garretia.cardgames.manager.CGFontManager.FontSize;
import com.garretia.cardgames.manager.CGFontManager.FontWeight;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.session.ClosablePopup;
import com.garretia.cardgames.menu.InfoMenuPanel;

import java.util.Locale;

import org.andengine.entity.Entity;

/**
 * Info menu: guides, news, feedback mail and store rating
 */
public class APInfoMenuPanel extends InfoMenuPanel {
	
	public APInfoMenuPanel(final Entity e, float x, float y, float inWidth, float inHeight) {
		super(e, x, y, inWidth, inHeight);
        
		// Runs after super(), so the mWidth and mHeight values used for placement below are
		// already set.
		createButtons();
	}
	
   @Override
    protected void createButtons() {
    	// The superclass buttons are created first, and the version button is then attached
    	// alongside them.
    	super.createButtons();
		// The button sits at 20% of the panel width and 30% of its height. All three state labels
		// read the app name followed by the app version, so the text stays the same when the
		// button is disabled.
		googlePlayButton = new CGHelperButton(mWidth * 0.2f, mHeight * 0.30f, 
				CGGraphicManager.getInstance().getGameButtonNormal(), 
				CGGraphicManager.getInstance().getGameButtonNormal(), 
				CGGraphicManager.getInstance().getGameButtonDisabled(),
				CGMainActivity.getInstance().getString(R.string.app_name)+" "+CGMainActivity.getInstance().getLayout().getAppVersion() , 
				CGMainActivity.getInstance().getString(R.string.app_name)+" "+CGMainActivity.getInstance().getLayout().getAppVersion(), 
				CGMainActivity.getInstance().getString(R.string.app_name)+" "+CGMainActivity.getInstance().getLayout().getAppVersion(),
				GameLayout.BLACK, GameLayout.BLACK, GameLayout.LIGHT_GREY,
				CGFontManager.getInstance().getFont(FontWeight.LIGHT, FontSize.SIZE_12), ButtonType.IMAGE_LABEL_BIG, 
				ButtonManagerBase.getHelper(), this);
		attachChild(googlePlayButton);
		
		// Any default language other than Italian leaves the button disabled. For example, a
		// device set to en gets a grey button, which matches the click handler acting on it only
		// for it.
		if (!Locale.getDefault().getLanguage().toUpperCase().equals("IT")) {
			googlePlayButton.setState(ButtonState.DISABLED);
		}
    }
   
	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		// Clicks are reported as not handled while a helper dialog or closable popup is open or
		// the panel is not fully visible.
		if(CGHelperDialog.isOpen()) return false;
		if(ClosablePopup.isShown()) return false;
		if(!CardAnimationEntity.isFullyVisible(this)) return false;
		
		// language
		String lang = Locale.getDefault().getLanguage();
		// Every language except Italian falls back to English, so the file names below end only in
		// it or en. A French device, for example, opens guide2en.html.
		if (!lang.equals("it")) {
			lang = "en";
		}
		if (button == this.guideButton) { //GUIDA
			CGSoundManager.getInstance().play(SoundType.CLICK);
			// The guide and rules buttons both pass a local asset path to MenuManager.startTask,
			// differing only in the file number.
			MenuManager.getInstance().startTask("file:///android_asset/html/guide2"+lang+".html");
			return true;
		} else 	if (button == this.rulesButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			MenuManager.getInstance().startTask("file:///android_asset/html/guide3"+lang+".html");
			return true;
		} else 	if (button == this.tipsButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);			
			if (lang.equals("it")) {
				// lang is only it or en at this point, so both branches open the news page for the
				// resolved language.
				MenuManager.getInstance().startTask("http://content.example/news/"+lang+".html");
			} else {
				MenuManager.getInstance().startTask("http://content.example/news/en.html");
			}
			return true;
		} else 	if (button == this.googlePlayButton) {
			// Only Italian opens guide1. For other languages the click returns false without
			// playing a sound, in line with the disabled state set in createButtons.
			if (lang.equals("it")) {
				CGSoundManager.getInstance().play(SoundType.CLICK);
				MenuManager.getInstance().startTask("file:///android_asset/html/guide1"+lang+".html");
				return true;
			}
			return false;
		} else 	if (button == this.mailButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			// Feedback goes out as a plain-text ACTION_SEND whose recipient, subject and body come
			// from string resources. The subject and body formats receive the app version, and the
			// body also receives the result of buildDeviceInfo.
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{CGMainActivity.getInstance().getString(R.string.app_email)});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format(CGMainActivity.getInstance().getString(R.string.app_feedback_subject), String.valueOf(CGMainActivity.getInstance().getLayout().getAppVersion())));
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(CGMainActivity.getInstance().getString(R.string.app_feedback_body), String.valueOf(CGMainActivity.getInstance().getLayout().getAppVersion()), buildDeviceInfo(CGMainActivity.getInstance())));
			// The chooser lets the user pick the mail app, and its title is empty.
			CGMainActivity.getInstance().startActivity(Intent.createChooser(emailIntent,""));		
			return true;
		} else 	if (button == this.samsungRateButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);

			final String googlePlayUrl = CGMainActivity.getInstance().getString(R.string.app_url_market_google_play);
	    	final String samsungStoreUrl = CGMainActivity.getInstance().getString(R.string.app_url_market_samsung_store);
			
	    	// The store page opens with ACTION_VIEW on the URL from the
	    	// app_url_market_samsung_store resource.
	    	final Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(samsungStoreUrl));
	        CGMainActivity.getInstance().startActivity(i);
		    return true;
		} 
		return false;
	}
}
