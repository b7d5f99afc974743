package com.garretia.assopro;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.garretia.cardgames.helper.CGHelperButton;

import parseserver.ParseServer;

/**
 * Starts the app under Robolectric, its host, with the local Parse stand-in, lets the clock run
 * through splash and loading to the game table, and prints what the screen holds.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The finally stops the server even when the run fails.
		ParseServer.start(18080);
		try {
			AppDriver app = new AppDriver();
			app.run(10);
			System.out.println("Scene: " + app.scene().getClass().getSimpleName());
			print(app.scene(), "  ");
		} finally {
			ParseServer.stop();
		}
	}

	private static void print(IEntity entity, String indent) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			// A hidden entity is skipped together with its children.
			if (!child.isVisible()) continue;
			String what = child instanceof Text ? "text \"" + ((Text) child).getText() + "\""
					: child instanceof CGHelperButton ? "button" : null;
			// Coordinates are truncated to whole numbers.
			if (what != null) System.out.println(indent + what + " at " + (int) child.getX() + "," + (int) child.getY());
			// Children are indented only under a printed text or button; other entities pass their
			// children through at the same depth.
			print(child, what != null ? indent + "  " : indent);
		}
	}
}
