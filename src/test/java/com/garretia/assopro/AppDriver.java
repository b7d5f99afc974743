package com.garretia.assopro;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.garretia.cardgames.helper.CGHelperButton;

/**
 * Starts the app as its host does and drives it: the engine's clock, and touches through the
 * current scene's touch dispatch.
 */
public class AppDriver {

	public final ActivityController<APMainActivity> controller;
	public final APMainActivity activity;

	public AppDriver() {
		controller = Robolectric.buildActivity(APMainActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the app's clock run; real time passes too, for the local servers' answers. */
	public void run(float seconds) {
		for (int i = 0; i < seconds * 10; i++) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Texts shown, depth first. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(scene(), texts);
		return texts;
	}

	private static void collect(IEntity entity, List<String> texts) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			if (!child.isVisible()) continue;
			if (child instanceof Text) texts.add(((Text) child).getText().toString());
			collect(child, texts);
		}
	}

	/** The visible button labelled with the text, or null. */
	public CGHelperButton button(String label) {
		return findButton(scene(), label);
	}

	private static CGHelperButton findButton(IEntity entity, String label) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			if (!child.isVisible()) continue;
			if (child instanceof CGHelperButton && hasText(child, label)) return (CGHelperButton) child;
			CGHelperButton found = findButton(child, label);
			if (found != null) return found;
		}
		return null;
	}

	private static boolean hasText(IEntity entity, String label) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			if (!child.isVisible()) continue;
			if (child instanceof Text && label.equals(((Text) child).getText().toString())) return true;
			if (hasText(child, label)) return true;
		}
		return false;
	}

	/** Touches the entity at its centre, then lets the animations run. */
	public boolean tap(IEntity entity) {
		float[] centre = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() * 0.5f, entity.getHeight() * 0.5f);
		boolean handled = scene().onSceneTouchEvent(TouchEvent.obtain(centre[0], centre[1], TouchEvent.ACTION_UP));
		run(1);
		return handled;
	}

	public boolean press(String label) {
		CGHelperButton button = button(label);
		if (button == null) throw new AssertionError("no button \"" + label + "\" in " + texts());
		return tap(button);
	}
}
