/*
 * Launches the app and checks that it reaches the game table with a game dealt. It then checks
 * that the back key opens an exit prompt, that Continue dismisses it, and that Exit saves the game
 * and the statistics and then ends the process with status 0. A temporary security manager turns
 * that exit into an exception so the test can observe it.
 */
package com.garretia.assopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

import com.garretia.assopro.controller.GameManager;
import com.garretia.assopro.controller.GameSaveManager;
import com.garretia.assopro.scene.GameScene;

@RunWith(AppTestRunner.class)
public class StartTest {

	@Test
	public void startReachesTheTableWithAGameDealt() {
		AppDriver app = new AppDriver();
		app.run(8);
		assertTrue(app.scene() instanceof GameScene);
		assertNotNull(GameManager.getInstance().getCurrentGame());
		assertTrue(app.texts().contains("Your turn") || app.texts().contains("Opponent's turn"));
	}

	@Test
	public void backKeyAsksBeforeExitAndExitSavesTheGame() {
		AppDriver app = new AppDriver();
		app.run(8);
		String exit = app.activity.getString(R.string.helper_alert_exitbutton);
		String cont = app.activity.getString(R.string.helper_alert_continuebutton);

		// The BACK key-down is sent straight to the activity; one unit of run lets the alert
		// appear.
		app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.run(1);
		assertTrue(app.texts().contains(app.activity.getString(R.string.helper_alert_messageexit)));
		app.press(cont);
		// With the exit button gone, the alert has closed.
		assertEquals(null, app.button(exit));

		app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.run(1);
		SecurityManager previous = System.getSecurityManager();
		// Allows every permission except exit, which throws instead of stopping the test JVM; the
		// message carries the status code.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		Throwable exited = null;
		try {
			app.press(exit);
		} catch (Throwable t) {
			// The SecurityException can arrive wrapped by the layers that run the press, so the
			// cause chain is walked down to it.
			exited = t;
			while (!(exited instanceof SecurityException)) exited = exited.getCause();
		} finally {
			// Restored in finally so that later code runs under the previous manager.
			System.setSecurityManager(previous);
		}
		assertEquals("exit 0", exited.getMessage());
		// Both saves must be readable after exit, so exit has to save them before the process
		// would end.
		assertNotNull(GameSaveManager.getInstance().loadGame());
		assertNotNull(GameSaveManager.getInstance().loadStats());
	}
}
