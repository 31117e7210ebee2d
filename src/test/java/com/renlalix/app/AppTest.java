package com.renlalix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlalix.app.hoist.service.FirstService;
import com.renlalix.app.hoist.service.FirstService1;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.server.Host;
import com.renlalix.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: a fresh stand-in server per test, and the host's steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// A new server each test keeps rows inserted in one test out of the next.
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A later run: past the first run (its services seeded the local tables), with AppStart's default city, the main screen open. */
	protected MainActivity main() throws Exception {
		// The two first-run services fill the local tables, and Host.startServices runs them.
		app().startService(new Intent(app(), FirstService.class));
		app().startService(new Intent(app(), FirstService1.class));
		Host.startServices();
		// These preferences mark the first run as done and set the city that MainActivity reads
		// when it opens.
		app().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putString("first", "no").commit();
		app().getSharedPreferences("chooseCity", Context.MODE_PRIVATE).edit().putString("cityname", "全国")
				.putString("cityId", "52").putString("longitude", "116.395645").putString("latitude", "39.9299857").commit();
		return Host.open(MainActivity.class, null);
	}

	/** A user the server holds, logged in on the device as Login leaves it; returns the user's id. */
	protected String login(String phone) throws Exception {
		JSONObject u = new JSONObject().put("userName", phone).put("phone", phone).put("password", "abc123")
				.put("alias", "用户" + phone.substring(7)).put("headPic", "").put("sex", "1").put("personality", "")
				.put("integral", 0).put("createTime", "2026-01-01 08:00:00");
		// insert fills in "id", which the next line reads.
		server.store.insert("users", u);
		app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("id", u.getString("id")).commit();
		return u.getString("id");
	}

	protected static <T extends Activity> T next(Activity from) throws Exception {
		return Host.next(from);
	}

	protected static void click(Activity a, int id) {
		// performClick runs the listener directly, with no touch events.
		a.findViewById(id).performClick();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Runs the looper until the latest toast says the text. */
	protected static void waitToast(final String text) throws Exception {
		Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Intent started(Activity from) {
		// peek leaves the intent queued. getNextStartedActivity removes it.
		return org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity();
	}
}
