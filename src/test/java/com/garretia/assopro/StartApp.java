package com.garretia.assopro;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.garretia.cardgames.helper.CGHelperButton;

import parseserver.ParseServer;

/**
 * Starts the app under Robolectric, its host, with the local Parse stand-in, lets the clock run
 * through splash and loading to the game table, and prints what the screen holds.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ParseServer.start(18080);
		try {
			APMainActivity activity = Robolectric.buildActivity(APMainActivity.class).setup().get();
			for (int i = 0; i < 100; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
			System.out.println("Scene: " + activity.getEngine().getScene().getClass().getSimpleName());
			print(activity.getEngine().getScene(), "  ");
		} finally {
			ParseServer.stop();
		}
	}

	private static void print(IEntity entity, String indent) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			if (!child.isVisible()) continue;
			String what = child instanceof Text ? "text \"" + ((Text) child).getText() + "\""
					: child instanceof CGHelperButton ? "button" : null;
			if (what != null) System.out.println(indent + what + " at " + (int) child.getX() + "," + (int) child.getY());
			print(child, what != null ? indent + "  " : indent);
		}
	}
}
