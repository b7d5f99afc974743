/*
 * Follows a CGHelperDialog through its life on the test scene. The dialog attaches itself to the
 * scene hidden, then scales its panel up to the layout's minimum scale when shown. A release over
 * its first button scales the panel back down, calls onDialogFirstClosed and detaches both panel
 * and dialog. ShadowLooper idling advances each animation between checks.
 */
package com.garretia.cardgames.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garretia.cardgames.CGMainActivity;
import com.garretia.cardgames.CardGamesTestActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CGHelperDialogTest {

	@Test
	public void dialogScalesInThenClosesThroughItsButtonAndLeavesTheScene() {
		CardGamesTestActivity activity = Robolectric.buildActivity(CardGamesTestActivity.class).setup().get();
		GameContext scene = activity.getScene();
		final List<CGHelperDialog> firstClosed = new ArrayList<CGHelperDialog>();
		DialogListener listener = new DialogListener() {
			@Override
			public void onDialogFirstClosed(CGHelperDialog dialog) {
				firstClosed.add(dialog);
			}

			@Override
			public void onDialogSecondClosed(CGHelperDialog dialog) {
			}
		};
		// The panel's full size is the layout's getMinScale(), so the scale checks follow the
		// layout rather than a fixed number.
		float fullScale = CGMainActivity.getInstance().getLayout().getMinScale();

		CGHelperDialog dialog = new CGHelperDialog("Message", "OK", null, scene, listener);
		assertSame(scene, dialog.getParent());
		assertFalse(dialog.isVisible());

		dialog.startShowAnimation();
		// After 100 ms the dialog is visible but its panel is still growing; after another 500 ms
		// it has reached full scale.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(dialog.isVisible());
		assertTrue(dialog.panel.getScaleX() < fullScale);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(fullScale, dialog.panel.getScaleX(), 0.001f);
		assertTrue(CGHelperDialog.isOpen());

		Sprite panel = dialog.panel;
		// The first button's centre in scene coordinates, so the touch lands on it whatever the
		// dialog's position and scale.
		float[] center = dialog.firstButton.convertLocalCoordinatesToSceneCoordinates(dialog.firstButton.getWidth() * 0.5f, dialog.firstButton.getHeight() * 0.5f);
		// The release is consumed at once, but the listener fires only after the close animation,
		// so firstClosed is still empty here.
		assertTrue(scene.onSceneTouchEvent(TouchEvent.obtain(center[0], center[1], TouchEvent.ACTION_UP)));
		assertTrue(firstClosed.isEmpty());

		// Once closed, isOpen is false, the panel is back at scale 0 and nothing stays attached,
		// so the same release is no longer consumed.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(1, firstClosed.size());
		assertSame(dialog, firstClosed.get(0));
		assertFalse(dialog.isVisible());
		assertFalse(CGHelperDialog.isOpen());
		assertEquals(0f, panel.getScaleX(), 0.001f);
		assertNull(panel.getParent());
		assertNull(dialog.getParent());
		assertFalse(scene.onSceneTouchEvent(TouchEvent.obtain(center[0], center[1], TouchEvent.ACTION_UP)));
	}
}
