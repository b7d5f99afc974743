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
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

import com.garretia.cardgames.game.CGCard;
import com.garretia.cardgames.helper.CGHelperButton;

/**
 * Starts the app as its host does and drives it: the engine's clock, and touches through the
 * current scene's touch dispatch.
 */
public class AppDriver {

	public final ActivityController<APMainActivity> controller;
	public final APMainActivity activity;

	public AppDriver() {
		// As on a device, a missing or broken image file decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// setup() takes the activity through create, start and resume, so the app is running when
		// the constructor returns.
		controller = Robolectric.buildActivity(APMainActivity.class).setup();
		activity = controller.get();
	}

	/** Lets the app's clock run; real time passes too, for the local servers' answers. */
	public void run(float seconds) {
		// Ten 100 ms steps per second of app time, and a fraction rounds up, e.g. run(0.25) takes
		// 3 steps, 300 ms. Each step also sleeps 2 ms of real time.
		for (int i = 0; i < seconds * 10; i++) {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				// An interrupt surfaces as an unchecked failure of the test.
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** A state the app is to reach. */
	public interface Condition {
		boolean holds();
	}

	/** Advances the engine in 50 ms steps until the condition holds, for at most 60 s of game time. */
	public void runUntil(Condition condition) {
		// The condition is checked before each step, so one that already holds advances nothing.
		// 1200 steps of 50 ms make the 60 s.
		for (int i = 0; i < 1200 && !condition.holds(); i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		// The failure lists the visible texts to show where the app stopped.
		if (!condition.holds()) throw new AssertionError("the app did not reach the expected state: " + texts());
	}

	public String string(int id) {
		return activity.getString(id);
	}

	/** A field of the app's own object, read as the object holds it. */
	public static Object field(Object owner, String name) {
		// Searches from the runtime class upward, so a subclass field hides a same-named one in a
		// superclass. Primitive values come back boxed.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("no field " + name);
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
			// An invisible entity hides its whole subtree.
			if (!child.isVisible()) continue;
			if (child instanceof Text) texts.add(((Text) child).getText().toString());
			collect(child, texts);
		}
	}

	/** The visible cards under the entity. */
	public static List<CGCard> cards(IEntity entity) {
		List<CGCard> cards = new ArrayList<CGCard>();
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			// Unlike texts, invisible entities are still searched, so a visible card inside a
			// hidden parent is listed. A visible card's own children are not searched.
			if (child instanceof CGCard && child.isVisible()) cards.add((CGCard) child);
			else cards.addAll(cards(child));
		}
		return cards;
	}

	/** The visible button labelled with the text, or null. */
	public CGHelperButton button(String label) {
		return findButton(scene(), label);
	}

	/** The visible button under the entity labelled with the text, or null. */
	public static CGHelperButton findButton(IEntity entity, String label) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			if (!child.isVisible()) continue;
			// A button matches by any visible Text below it, not only a direct child; the first
			// match in depth-first order wins.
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
		// The centre is converted to scene coordinates because the event goes to the scene, not
		// the entity.
		float[] centre = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() * 0.5f, entity.getHeight() * 0.5f);
		// Only an ACTION_UP is sent, with no ACTION_DOWN before it, and the result is taken before
		// the animations run.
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
