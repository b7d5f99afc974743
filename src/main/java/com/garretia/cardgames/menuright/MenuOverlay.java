/*
 * Keeps an empty overlay entity that attaches itself to its parent on construction. onLoad does
 * nothing, clicks return false, and onUnload passes teardown to MenuOverlayDisposer.
 */
package com.garretia.cardgames.menuright;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.helper.ButtonClickListener;
import com.garretia.cardgames.helper.CGHelperButton;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;

import org.andengine.entity.Entity;

public class MenuOverlay extends Entity implements ButtonClickListener {
	protected MenuOverlay(Entity parent,float x, float y, float width, float height) {
		super(x, y, width, height);
		parent.attachChild(this);
	}
	
	public void onLoad() {
		
	}
	
	public void onUnload() {
		// Disposal is deferred, so the overlay stays attached until the update thread runs the
		// disposer.
		CGMainActivity.getInstance().runOnUpdateThread(new MenuOverlayDisposer(this));
	}
	
	@Override
	public boolean onButtonClicked(CGHelperButton button, ButtonState state) {
		return false;
	}
}
