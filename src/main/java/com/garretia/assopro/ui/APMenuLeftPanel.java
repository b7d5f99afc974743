/*
 * Fills the base left menu with this game's panels.
 */
package com.garretia.assopro.ui;

import com.garretia.assopro.ui.menuleft.APPlayMenuPanel;
import com.garretia.assopro.ui.menuleft.APSocialMenuPanel;
import com.garretia.assopro.ui.menuleft.APStatsPanel;
import com.garretia.assopro.ui.menuleft.APShareMenuPanel;
import com.garretia.assopro.ui.menuleft.APInfoMenuPanel;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.ui.MenuLeftPanel;
import com.garretia.cardgames.menu.InfoListLoader;

import org.andengine.entity.Entity;

public class APMenuLeftPanel extends MenuLeftPanel {
	public APMenuLeftPanel(GameContext context, CardAnimationListener listener) {
		super(context, listener);
	}

	/**
	 * Called by MenuLeftPanel with the parent entity and its space. Each of the six panels gets
	 * the same centre and size, so each one takes up the whole area inside the entity.
	 */
	@Override
	protected void layoutContent(Entity entity, float cx, float cy, float maxWidth, float maxHeight) {
		// Setup menu panels
		this.playPanel = new APPlayMenuPanel(entity, cx, cy, maxWidth, maxHeight);
		this.profilePanel = new APSocialMenuPanel(entity, cx, cy, maxWidth, maxHeight);
		this.statsPanel = new APStatsPanel(entity, cx, cy, maxWidth, maxHeight);
		this.infoPanel = new APInfoMenuPanel(entity, cx, cy, maxWidth, maxHeight);
		// The games list is the shared InfoListLoader, not a class of this game.
		this.gamesPanel = new InfoListLoader(entity, cx, cy, maxWidth, maxHeight);
		this.sharePanel = new APShareMenuPanel(entity, cx, cy, maxWidth, maxHeight);
	}
}
