/*
 * Builds and animates the two layers the player hosts: the icon grid of overlay items and the
 * companion view of card buttons. The player calls in through the CompanionAdapter registered in
 * the constructor. populateItems fills the grid and calls showItems, whose queued HideTask later
 * runs hideItems. populateCards builds buttons whose listeners call showCompanion, hideCompanion
 * and share. Every call reuses the same two animations, handler and hide task, and both clear
 * methods reset the session's clip height to 0.
 */
package com.peltevel.android.linear;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peltevel.android.player.VastIcon;
import com.peltevel.android.player.AdPlayer;
import com.peltevel.android.player.DeviceInfo;
import com.peltevel.android.player.VastButton;
import com.peltevel.android.view.CloseView;
import com.peltevel.android.view.ImageButtonView;
import com.peltevel.android.view.ScalableAdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Shows and hides the overlay items and the companion buttons of an ad.
 */
public class OverlayPresenter {
	AdPlayer host;
	/**
	 * Raw list of VastIcon objects taken from the session by populateItems.
	 */
	private ArrayList overlayItems;
	/**
	 * Raw list of VastButton objects taken from the session by populateCards.
	 */
	private ArrayList adCards;
	/**
	 * Created with no Looper argument, so it is bound to the looper of the thread that builds the
	 * presenter, and hideTask runs on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * A single instance, so removeCallbacks in showItems and hideItems cancels the
	 * pending hide before a new one is queued.
	 */
	private Runnable hideTask = new HideTask(this);
	
	/**
	 * Both animations stop at or start from 0.01 rather than 0, and fillAfter keeps the final
	 * alpha. A faded-out view therefore stays visible but nearly transparent.
	 */
	private AlphaAnimation fadeIn;
	private AlphaAnimation fadeOut;
	
	/**
	 * Creates the presenter and registers it for the player's callbacks.
	 */
	public OverlayPresenter(AdPlayer host) {
		this.host = host; 
		host.setCompanionListener(new CompanionAdapter(this));
		
		this.fadeIn = new AlphaAnimation(0.01f, 1.0f);
		this.fadeIn.setFillAfter(true);
		// The fade duration is read once here, so later changes on the session do not affect these
		// animations.
		this.fadeIn.setDuration(host.getAdSession().getFadeDuration());
		this.fadeIn.setInterpolator(new DecelerateInterpolator());
		
		this.fadeOut = new AlphaAnimation(1.0f, 0.01f);
		this.fadeOut.setFillAfter(true);
		this.fadeOut.setDuration(host.getAdSession().getFadeDuration());
		this.fadeOut.setInterpolator(new AccelerateInterpolator());
	}
	
	public void showItems() {
		host.getIconGrid().startAnimation(fadeIn);
		handler.removeCallbacks(hideTask);
		// The delay covers the fade-in plus the display time. For example, a 3000 ms display and a
		// 500 ms fade queue the hide at 3500 ms.
		handler.postDelayed(hideTask, host.getAdSession().getDisplayDuration() + host.getAdSession().getFadeDuration());
	}
	
	public void showCompanion() {
		host.getTextOverlay().setVisibility(View.INVISIBLE);
		for (int i = 0; i < host.getCompanionView().center.getChildCount(); i++) {
			host.getCompanionView().center.getChildAt(i).setClickable(true);
		}
		// The center buttons are re-enabled because hideCompanion disables them. The player is set
		// to pause on focus loss while the companion is shown.
		host.pauseOnFocusLoss(true);
		host.getCompanionView().overlay.startAnimation(fadeIn);
		host.getCompanionView().overlay.setVisibility(View.VISIBLE);
		host.getCompanionView().center.startAnimation(fadeIn);
		host.getCompanionView().center.setVisibility(View.VISIBLE);
		host.getCompanionView().bottomRight.startAnimation(fadeIn);
		host.getCompanionView().bottomRight.setVisibility(View.VISIBLE);
	}
	/**
	 * Reverses showCompanion: the buttons stop taking clicks and the companion layouts fade out.
	 */
	public void hideCompanion() {
		host.getTextOverlay().setVisibility(View.VISIBLE);
		for (int i = 0; i < host.getCompanionView().center.getChildCount(); i++) {
			host.getCompanionView().center.getChildAt(i).setClickable(false);
		}
		host.pauseOnFocusLoss(false);
		host.getCompanionView().overlay.startAnimation(fadeOut);
		host.getCompanionView().overlay.setVisibility(View.INVISIBLE);
		host.getCompanionView().center.startAnimation(fadeOut);
		host.getCompanionView().center.setVisibility(View.INVISIBLE);
		host.getCompanionView().bottomRight.startAnimation(fadeOut);
		host.getCompanionView().bottomRight.setVisibility(View.INVISIBLE);
	}
	public void hideItems() {
		host.getIconGrid().startAnimation(fadeOut);
		// Also cancels a pending hide when hideItems is called directly rather than from HideTask.
		handler.removeCallbacks(hideTask);
	}

	/**
	 * Fills the companion view with up to three action buttons, a back button and a close button.
	 */
	final void populateCards() {
		// Clears the icon grid, not the companion view, before the cards are built.
		clearAdView();
		
		if (host.getAdSession().getCompanionButtons() != null && host.getAdSession().getCompanionButtons().size() > 0) {
			adCards = host.getAdSession().getCompanionButtons();
			// cards is decremented before the test, so only the first three buttons are added and
			// any later ones are skipped.
			int cards = 4;
			VastButton adCard;
			int adWidth;
			float adHeight;
			int containerHeight;
			int containerWidth;
			float gap;
			for (Iterator it = adCards.iterator(); it.hasNext();) {
				adCard = (VastButton) it.next();
				if (--cards > 0) {
					containerHeight = host.getCompanionView().getHeight();
					containerWidth = host.getCompanionView().getWidth();
					gap = 20f;
					// Uses the full button count even when more than three exist. Integer division
					// happens before the float subtraction. For example, a 300 px container with 3
					// buttons gives min(100 - 20, 95) = 80, and (80 + 20) * 3 = 300 fills the
					// container, so the gap becomes 10.
					adHeight = Math.min(containerHeight / adCards.size() - gap, 95f);
					// When the buttons and gaps do not fit, the gap is halved to 10.
					if ((adHeight + gap) * adCards.size() >= containerHeight) {
						gap = (float) (gap - gap * 0.5);
					}
					// Each button is 45% of the container width.
					adWidth = (int) (containerWidth * 0.45);
					
					ImageButtonView buttonLandscape = new ImageButtonView(AdPlayer.getAppContext(), adCard.title);
					buttonLandscape.setSize(adWidth, (int) adHeight);
		
					LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					buttonParams.topMargin = 0;
					// cards is 3 on the first pass, so the first button has no top margin and the
					// second and third are spaced by gap.
					if (cards < 3) {
						buttonParams.topMargin = (int)gap;
					}
					buttonLandscape.setLayoutParams(buttonParams);
					buttonLandscape.setOnClickListener(new ActionClickListener(this, adCard));
					host.getCompanionView().center.addView(buttonLandscape);
				}
			}
			
			// The back button, the whole-view click listener and the close button are added only
			// when at least one companion button exists.
			CloseView backButton = new CloseView(AdPlayer.getAppContext());
			backButton.setOnClickListener(new BackClickListener(this));
			host.getCompanionView().setOnClickListener(new OverlayClickListener(this));
			host.getCompanionView().bottomLeft.addView(backButton);
			host.getCompanionView().setVisibility(View.VISIBLE);
			
			// The close button has a fixed 200 x 70 size, independent of the container.
			ImageButtonView close = new ImageButtonView(AdPlayer.getAppContext(), "close");
			close.setSize(200, 70);
			close.setOnClickListener(new CloseClickListener(this));
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.bottomMargin = 15;
			buttonParams.rightMargin = 15;
			close.setLayoutParams(buttonParams);
			host.getCompanionView().bottomRight.addView(close);
		}
	}
	
	/**
	 * Invokes and loads each {@code VastIcon} object from the collection and appends it to any configured layout containers.
	 */
	final void populateItems() {
		// Empties the grid first, so items from an earlier call are removed before new ones are
		// added.
		clearAdView();
		
		if (host.getAdSession().getOverlayItems() != null && host.getAdSession().getOverlayItems().size() > 0) {
			overlayItems = host.getAdSession().getOverlayItems();
			for (Iterator it = overlayItems.iterator(); it.hasNext();) {
				VastIcon element = (VastIcon) it.next();
				ScalableAdView itemView = new ScalableAdView(AdPlayer.getAppContext());
				// Item width and height are in dp and are turned into pixels by dpToPx.
				itemView.setPosition(0, 0, dpToPx(element.width), dpToPx(element.height));
				itemView.setIcon(element);
				itemView.setVisibility(View.VISIBLE);
				// With any position other than "overlay", the session position overrides the
				// item's vertical alignment and changes the VastIcon object itself.
				if (!host.getAdSession().getOverlayPosition().equals("overlay")) {
					element.yPosition = host.getAdSession().getOverlayPosition();
				}
				// A named column and row place the item in one of the nine grid cells. Any other
				// pair is read as numeric margins, but only when the session position is
				// "overlay".
				if (element.xPosition.equals("left") && element.yPosition.equals("top")) {
					host.getIconGrid().topLeft.addView(itemView);
				} else if (element.xPosition.equals("left") && element.yPosition.equals("middle")) {
					host.getIconGrid().middleLeft.addView(itemView);
				} else if (element.xPosition.equals("left") && element.yPosition.equals("bottom")) {
					host.getIconGrid().bottomLeft.addView(itemView);
				} else if (element.xPosition.equals("center") && element.yPosition.equals("top")) {
					host.getIconGrid().topCenter.addView(itemView);
				} else if (element.xPosition.equals("center") && element.yPosition.equals("middle")) {
					host.getIconGrid().center.addView(itemView);
				} else if (element.xPosition.equals("center") && element.yPosition.equals("bottom")) {
					host.getIconGrid().bottomCenter.addView(itemView);
				} else if (element.xPosition.equals("right") && element.yPosition.equals("top")) {
					host.getIconGrid().topRight.addView(itemView);
				} else if (element.xPosition.equals("right") && element.yPosition.equals("middle")) {
					host.getIconGrid().middleRight.addView(itemView);
				} else if (element.xPosition.equals("right") && element.yPosition.equals("bottom")) {
					host.getIconGrid().bottomRight.addView(itemView);
				} else if (host.getAdSession().getOverlayPosition().equals("overlay")) {
					int left;
					int top;
					// If either position is not an integer, the exception is caught and the item
					// is not added to the grid, yet it still gets listeners and is loaded.
					try {
						left = Integer.parseInt((element.xPosition) );
						top = Integer.parseInt((element.yPosition) );
						host.getIconGrid().addView(itemView);
						
						// A negative offset is measured from the right or bottom edge. For
						// example, a width of 640, an item width of 100 px and a left of -10 give
						// 530. The bottom edge excludes the bottom offset.
						if (left < 0) left = host.getVideoWidth() - dpToPx(element.width) + left;
						if (top < 0) top = (host.getVideoHeight() - host.getBottomOffset()) - dpToPx(element.height) + top;
						
						RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						buttonParams.leftMargin = left;
						buttonParams.topMargin = top;
						itemView.setLayoutParams(buttonParams);
					} catch (NumberFormatException e) {
					}
				}
				// Each item gets its own LayoutListener, so the grid layout and clip measurement
				// run again for each item that finishes loading.
				itemView.setFinishListener(new LayoutListener(this));	
				itemView.setTouchListener(new ItemActionListener(this, itemView));
				itemView.loadAd();
			}
		}
		// The grid is shown and the fade-in runs even when the session has no items.
		host.getIconGrid().setVisibility(View.VISIBLE);
		showItems();
	}
	
	private int dpToPx(int dp) {
		// For example, 50 dp at density 2 gives 100 px. In portrait that becomes 100 - round(50 /
		// 2.0) = 75 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AdPlayer.getAppContext().getResources().getDisplayMetrics());
		if (DeviceInfo.getOrientation().equals("portrait")) {
			px = (int) (px - (Math.round((px - dp) / 2.0))); // In portrait only half of the density scaling is applied.
		}
		return px;
	}
	
    final void scaleLayout(LinearLayout layout, double multiplier) {
		int cardsInLayout = layout.getChildCount();
		for (int i = 0; i< cardsInLayout; i++) {
			// New params carry only the scaled measured size, so any margins the child had are
			// dropped. For example, 200 x 80 at 0.72 becomes 144 x 58.
			layout.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams((int)Math.round(layout.getChildAt(i).getWidth() * multiplier), (int)Math.round(layout.getChildAt(i).getHeight() * multiplier)));
		}
    }
    
	/**
	 * Hides and resets the overlay item view.
	 */
	final void clearAdView() {
		host.getIconGrid().setVisibility(View.INVISIBLE);
		host.getIconGrid().reset();
		// Resetting the clip height keeps a value measured for old items from applying after the
		// grid is emptied.
		host.getAdSession().setClipHeight(0);
	}
	
	/**
	 * Hides and resets the companion view.
	 */
	final void resetCompanionView() {
		host.getCompanionView().setVisibility(View.INVISIBLE);
		host.getCompanionView().reset();
		host.getAdSession().setClipHeight(0);
	}
	
	/**
	 * Only the icon grid is cleared. The companion view is left as it is.
	 */
	public void reset() {
		clearAdView();
	}
	/**
	 * Launches an external activity to share content.
	 * 
	 * @param social part of the package or activity name of the target apps
	 * @param content text shared by apps other than Facebook
	 * @param facebookContent text shared by Facebook
	 * @param url link of the shared content
	 */
	final void share(String social, String content, String facebookContent, String url) {
		// Queries every app that handles a plain-text ACTION_SEND and keeps one targeted intent
		// for each app whose lowercased package or activity name contains social. Nothing starts
		// when no app matches.
		host.resumeOnFocusLoss(true);
    	List<Intent> targetedShareIntents = new ArrayList();  
    	Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> useableApps = AdPlayer.getAppContext().getPackageManager().queryIntentActivities(share, 0);
    	Intent targetedShare;
    	if (!useableApps.isEmpty()) {
    		for (Iterator<ResolveInfo> it = useableApps.iterator(); it.hasNext();) {
				ResolveInfo info = it.next();
				targetedShare = new Intent(android.content.Intent.ACTION_SEND);
		        targetedShare.setType("text/plain");

				if (info.activityInfo.packageName.toLowerCase(Locale.getDefault()).contains(social) || info.activityInfo.name.toLowerCase(Locale.getDefault()).contains(social)) {
					if (social.equals("facebook")) {
						// content must not be null, and for "facebook" neither may
						// facebookContent. Because the parameter is reassigned, later matches
						// reuse the already chosen, trimmed text.
						content = facebookContent;
					}
					content = content.trim();
					targetedShare.putExtra(android.content.Intent.EXTRA_TEXT, content);
					targetedShare.setPackage(info.activityInfo.packageName);
					targetedShareIntents.add(targetedShare);			
				}
			}
    		if (!targetedShareIntents.isEmpty()) {
    			// The first matching intent becomes the chooser's main target, and the rest are
    			// offered as initial intents.
    			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
    			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
    			chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			AdPlayer.getAppContext().startActivity(chooserIntent);
    		}
    	}
	}
}
