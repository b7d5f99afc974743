/*
 * Loading scene: a red background with the loading logo centred and scaled by the layout's minimum
 * scale. showLogo adds a second sprite at one fifth of the screen height that spins endlessly.
 * hideLogo hides that sprite at once, stops its spin and posts LogoSpriteRemover to the update
 * thread to detach and dispose it. onDestroy calls hideLogo before tearing down the scene, and
 * pressing back ends the process.
 */
package com.garretia.cardgames.scene;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.GameLayout;
import com.garretia.cardgames.helper.GameContext;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class LogoScene extends GameContext {
	/**
	 * Package-private so LogoSpriteRemover can read and clear it; it is null before showLogo and
	 * again after removal.
	 */
	Sprite logoSprite;
	
	
	@Override
	public void initBackground() {
		setBackground(new Background(GameLayout.RED));
		ITextureRegion region = CGGraphicManager.getInstance().getLoadingLogo();
		Sprite loadingSprite = new Sprite(CGMainActivity.getInstance().getLayout().getWidth()*0.5f ,
											CGMainActivity.getInstance().getLayout().getHeight()*0.5f ,region,CGMainActivity.getInstance().getVertexBufferObjectManager());
		loadingSprite.setScale(CGMainActivity.getInstance().getLayout().getMinScale());
		this.attachChild(loadingSprite);
	}
	
	
	@Override
	public void onDestroy() {
		hideLogo();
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
		System.exit(0);
	}

	@Override
	public void onShow() {
	}
	
	/**
	 * Kept so hideLogo can unregister the same modifier instance that showLogo registered.
	 */
	private LoopEntityModifier rotationLoop;
	
	public void showLogo() {
		ITextureRegion logoRegion = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 31);
		logoSprite = new Sprite(CGMainActivity.getInstance().getLayout().getWidth()*0.5f,CGMainActivity.getInstance().getLayout().getHeight()*0.2f ,
						logoRegion,CGMainActivity.getInstance().getVertexBufferObjectManager());
		logoSprite.setScale(CGMainActivity.getInstance().getLayout().getMinScale());
		attachChild(logoSprite);
		// One full turn from 0 to 360 degrees each second; LoopEntityModifier built without a
		// count repeats it with no end.
		RotationModifier rotateModifier = new RotationModifier(1.0f, 0.0f, 360.0f);
		rotationLoop = new LoopEntityModifier(rotateModifier);
		logoSprite.registerEntityModifier(rotationLoop);
	}
	
	public void hideLogo() {
		// The null check makes hideLogo do nothing before showLogo. setVisible(false) hides the
		// sprite at once, while detaching waits for the update thread.
		if (logoSprite!=null) {
			logoSprite.setVisible(false);
			logoSprite.unregisterEntityModifier(rotationLoop);
			rotationLoop =null;
			CGMainActivity.getInstance().runOnUpdateThread(new LogoSpriteRemover(this));
		}
	}
}
