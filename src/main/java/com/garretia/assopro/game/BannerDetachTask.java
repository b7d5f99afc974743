/*
 * Detaches and disposes a match's banner sprite, then clears the match's reference to it.
 */
package com.garretia.assopro.game;

class BannerDetachTask implements Runnable{
	final MatchRound match;
	
	BannerDetachTask(MatchRound match){
		this.match = match;
	}
	
	@Override
	public void run() {
		match.bannerSprite.detachSelf();
		match.bannerSprite.dispose();
	    match.bannerSprite = null;
	}
}
