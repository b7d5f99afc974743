package com.garretia.assopro.game;

import com.garretia.cardgames.game.CardHolderListener;

/**
 * Player events: attach and detach are sent after dealing steps; the With forms also say whether
 * the turn stays active.
 */
public interface PlayerListener extends CardHolderListener {
	
	public void onAttach(AbstractPlayer player);
	public void onDetach(AbstractPlayer player);
	
	public void onAttachWith(AbstractPlayer player, boolean active);
	public void onDetachWith(AbstractPlayer player, boolean active);
	
}
