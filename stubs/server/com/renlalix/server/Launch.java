/*
 * The start: runs the app under Robolectric as a phone would, against the stand-in server. It
 * launches AppStart on a first run and then on a later run, follows each Activity the app starts,
 * and prints each screen's class and the texts it shows. Run:
 *   mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.renlalix.server;

import android.app.Activity;

import com.renlalix.app.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		StubServer server = StubServer.start();
		try {
			System.out.println("== first run");
			follow(Host.open(AppStart.class, null));
			System.out.println("== later run");
			follow(Host.open(AppStart.class, null));
		} finally {
			server.stop();
		}
	}

	/** Prints the screen and each one it opens by itself, until one waits for the user. */
	private static void follow(Activity activity) throws Exception {
		while (activity != null) {
			Host.settle(500);
			System.out.println("screen " + activity.getClass().getName() + " shows " + Host.texts(activity.getWindow().getDecorView()));
			activity = opensBySelf(activity) ? Host.next(activity) : null;
		}
	}

	private static boolean opensBySelf(final Activity activity) throws Exception {
		try {
			Host.waitFor(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null, 5000);
			return true;
		} catch (AssertionError timedOut) {
			return false;
		}
	}
}
