/*
 * Handles the share menu's clicks. Three buttons each open a social page URL from string resources
 * with ACTION_VIEW, and the mail button sends a plain-text share message through a chooser. Clicks
 * are ignored while a helper dialog is open or the panel is not fully visible, and any other
 * button returns false.
 */
package com.garretia.assopro.ui.menuleft;

import android.content.Intent;
import android.net.Uri;

import com.garretia.assopro.R;
import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.helper.CGHelperDialog;
import com.garretia.cardgames.helper.CardAnimationEntity;
import com.garretia.cardgames.manager.CGSoundManager;
import com.garretia.cardgames.manager.CGSoundManager.SoundType;
import com.garretia.cardgames.menu.ShareMenuPanel;

import org.andengine.entity.Entity;

/**
 * Share menu: social pages and sharing by mail
 */
public class APShareMenuPanel extends ShareMenuPanel {
	

	public APShareMenuPanel(final Entity e, float x, float y, float mWidth, float mHeight) {
		super(e, x, y, mWidth, mHeight);
	}

	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		// The same two guards as the other menu panels come before any sound or intent.
		if(CGHelperDialog.isOpen()) return false;
		if(!CardAnimationEntity.isFullyVisible(this)) return false;
		
		if (button == this.googleButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			final String googleUrl = CGMainActivity.getInstance().getString(R.string.app_url_google);
	    	final Intent i = new Intent(Intent.ACTION_VIEW);
	        // The resource string is parsed into the intent's data, and the intent goes to
	        // whatever app handles that URL. The facebook and twitter branches below repeat this
	        // with their own resources.
	        i.setData(Uri.parse(googleUrl));
	        CGMainActivity.getInstance().startActivity(i);
			
			return true;
		} else 	if (button == this.facebookButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			final String facebookUrl = CGMainActivity.getInstance().getString(R.string.app_url_facebook);
	    	final Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(facebookUrl));
	        CGMainActivity.getInstance().startActivity(i);
			
			return true;
		} else 	if (button == this.twitterButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			final String twitterUrl = CGMainActivity.getInstance().getString(R.string.app_url_twitter);
	    	final Intent i = new Intent(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(twitterUrl));
	        CGMainActivity.getInstance().startActivity(i);
			
			return true;
		} else 	if (button == this.mailButton) {
			CGSoundManager.getInstance().play(SoundType.CLICK);
			final String googlePlayUrl = CGMainActivity.getInstance().getString(R.string.app_url_web_google_play);
	    	final String samsungStoreUrl = CGMainActivity.getInstance().getString(R.string.app_url_web_samsung_store);
			
	    	// The subject comes from a resource. The body format receives the store web URL as its
	    	// only argument.
	    	final Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, CGMainActivity.getInstance().getString(R.string.app_email_subject));
			i.putExtra(android.content.Intent.EXTRA_TEXT, String.format(CGMainActivity.getInstance().getString(R.string.app_email_body), samsungStoreUrl));
			// A chooser with an empty title lets the user pick how to send the message.
			CGMainActivity.getInstance().startActivity(Intent.createChooser(i,""));
		    return true;
		} 
		return false;
	}
}
