package com.garretia.assopro.game;

import com.garretia.cardgames.game.CardHolderListener;

/**
 * Player events: attach and detach are sent after dealing steps; the With forms also say whether
 * the move took cards.
 */
public interface PlayerListener extends CardHolderListener {
	
	public void onAttach(AbstractPlayer player);
	public void onDetach(AbstractPlayer player);
	
	public void onAttachWith(AbstractPlayer player, boolean captured);
	public void onDetachWith(AbstractPlayer player, boolean captured);
	
}
