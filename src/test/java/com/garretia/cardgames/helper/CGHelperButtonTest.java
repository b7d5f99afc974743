/*
 * Sends touches at scene coordinates through the test scene to check when a CGHelperButton's
 * listener runs and when the scene consumes the event.
 */
package com.garretia.cardgames.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garretia.cardgames.CardGamesTestActivity;
import com.garretia.cardgames.helper.CGHelperButton.ButtonState;
import com.garretia.cardgames.manager.CGGraphicManager;
import com.garretia.cardgames.manager.CGGraphicManager.TextureType;

import java.util.ArrayList;
import java.util.List;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CGHelperButtonTest {

	@Test
	public void releaseOnTheButtonReachesItsListenerThroughTheScene() {
		CardGamesTestActivity activity = Robolectric.buildActivity(CardGamesTestActivity.class).setup().get();
		GameContext scene = activity.getScene();
		final List<ButtonState> clicks = new ArrayList<ButtonState>();
		ITextureRegion region = CGGraphicManager.getInstance().getTextureRegion(TextureType.GAME, 10);
		CGHelperButton button = new CGHelperButton(480f, 200f, region, region, region, scene, new ButtonClickListener() {
			@Override
			public boolean onButtonClicked(CGHelperButton pressed, ButtonState state) {
				clicks.add(state);
				return true;
			}
		});
		scene.attachChild(button);

		// A press followed by a release one region height above it is not a click: the scene
		// consumes neither event and the listener is not called.
		assertFalse(scene.onSceneTouchEvent(TouchEvent.obtain(480f, 200f, TouchEvent.ACTION_DOWN)));
		assertFalse(scene.onSceneTouchEvent(TouchEvent.obtain(480f, 200f + region.getHeight(), TouchEvent.ACTION_UP)));
		assertTrue(clicks.isEmpty());

		// A release at the button's position is consumed and gives exactly one click, in state
		// NORMAL.
		assertTrue(scene.onSceneTouchEvent(TouchEvent.obtain(480f, 200f, TouchEvent.ACTION_UP)));
		assertEquals(1, clicks.size());
		assertEquals(ButtonState.NORMAL, clicks.get(0));

		// After destroy the button no longer takes touches, so the same release goes unhandled and
		// the click count stays at one.
		button.destroy();
		assertFalse(scene.onSceneTouchEvent(TouchEvent.obtain(480f, 200f, TouchEvent.ACTION_UP)));
		assertEquals(1, clicks.size());
	}
}
