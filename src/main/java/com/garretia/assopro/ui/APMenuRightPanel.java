/*
 * Fills the right-hand menu with this game's LevelHintPanel and RulesPanel, plus the shared audio,
 * theme and deck panels from the card games library.
 */
package com.garretia.assopro.ui;

import com.garretia.assopro.rules.LevelHintPanel;
import com.garretia.assopro.rules.RulesPanel;
import com.garretia.cardgames.helper.CardAnimationListener;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.ui.MenuRightPanel;
import com.garretia.cardgames.menuright.AudioOptionsPanel;
import com.garretia.cardgames.menuright.DeckListPanel;
import com.garretia.cardgames.menuright.ThemeListMenu;

import org.andengine.entity.Entity;

public class APMenuRightPanel extends MenuRightPanel {
	public APMenuRightPanel(GameContext context, CardAnimationListener listener) {
		super(context, listener);
	}

	@Override
	protected void buildContent(Entity entity, float cx, float cy, float maxwWidth, float maxHeight) {
		// Every panel gets the same parent entity, centre point and size limits, so any new panel
		// added here should take the same arguments.
		levelContent = new LevelHintPanel(entity, cx, cy, maxwWidth, maxHeight);
		rulesContent = new RulesPanel(entity, cx, cy, maxwWidth, maxHeight);
		audioContent = new AudioOptionsPanel(entity, cx, cy, maxwWidth, maxHeight);
		themeContent = new ThemeListMenu(entity, cx, cy, maxwWidth, maxHeight);
		deckContent = new DeckListPanel(entity, cx, cy, maxwWidth, maxHeight);
	}
}
