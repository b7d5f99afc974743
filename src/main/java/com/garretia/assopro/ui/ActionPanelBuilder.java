package com.garretia.assopro.ui;

import com.garretia.assopro.ui.menuleft.BottomAlignedLayout;
import com.garretia.assopro.ui.menuleft.CenteredLayout;
import com.garretia.assopro.ui.menuleft.LeftAlignedLayout;
import com.garretia.assopro.ui.menuleft.RightAlignedLayout;
import com.garretia.assopro.ui.menuleft.TopAlignedLayout;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.ui.MenuLeftPanel;
import com.garretia.cardgames.menu.InfoListLoader;

import org.andengine.entity.Entity;

/**
 * Fills the left menu slots with this game's layouts. Each panel gets the same parent entity,
 * centre and size limits.
 */
public class ActionPanelBuilder extends MenuLeftPanel {
	public ActionPanelBuilder(GameContext context, CardAnimationListener listener) {
		super(context, listener);
	}

	/**
	 * Every panel field must be assigned here, since the base class only provides the slots.
	 */
	@Override
	protected void layoutContent(Entity entity, float cx, float cy, float maxWidth, float maxHeight) {
		// Setup menu panels
		this.playPanel = new BottomAlignedLayout(entity, cx, cy, maxWidth, maxHeight);
		this.profilePanel = new CenteredLayout(entity, cx, cy, maxWidth, maxHeight);
		this.statsPanel = new LeftAlignedLayout(entity, cx, cy, maxWidth, maxHeight);
		this.infoPanel = new TopAlignedLayout(entity, cx, cy, maxWidth, maxHeight);
		this.gamesPanel = new InfoListLoader(entity, cx, cy, maxWidth, maxHeight);
		this.sharePanel = new RightAlignedLayout(entity, cx, cy, maxWidth, maxHeight);
	}
}
