/*
 * Splash scene: a black background with the splash logo centred on the layout and scaled by its
 * minimum scale. Pause, resume, stop and show do nothing. onDestroy detaches the children and the
 * scene, then disposes it. Pressing back ends the process through System.exit.
 */
package com.garretia.cardgames.scene;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.CGGraphicManager;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PlainBackgroundScene extends GameContext {
	@Override
	public void initBackground() {
		// The black background fills whatever the centred splash sprite does not cover.
		setBackground(new Background(GameLayout.BLACK));
		ITextureRegion region = CGGraphicManager.getInstance().getSplashLogo();
		Sprite loadingSprite = new Sprite(CGMainActivity.getInstance().getLayout().getWidth()*0.5f ,
											CGMainActivity.getInstance().getLayout().getHeight()*0.5f ,region,CGMainActivity.getInstance().getVertexBufferObjectManager());
		loadingSprite.setScale(CGMainActivity.getInstance().getLayout().getMinScale());
		this.attachChild(loadingSprite);
	}

	@Override
	public void onDestroy() {
		detachChildren();
		detachSelf();
		dispose();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onBackPressed() {
		// Exits the whole process at once rather than returning to an earlier scene.
		System.exit(0);
	}

	@Override
	public void onShow() {
	}
}
