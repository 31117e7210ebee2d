/*
 * Checks the launch screen on a first and a later run, then the main screen. A first run goes from
 * start to the guide to sign-in and writes first-run values to shared preferences and the local
 * region table. A later run, with first already set to no, goes straight to MainActivity.
 */
package com.renlalix.app;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.reg_login.Login_WX;
import com.renlalix.app.sql.CitySql;
import com.renlalix.server.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start and the main screen. */
public class StartTest extends AppTest {

	@Test
	public void firstRunShowsGuideThenSignIn() throws Exception {
		AppStart start = Host.open(AppStart.class, null);
		AppGuide guide = next(start);
		assertEquals("no", app().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("first", ""));
		// The default city id written on first run; the main-screen test expects the same 52 in
		// MainActivity.cityId.
		assertEquals("52", app().getSharedPreferences("chooseCity", Context.MODE_PRIVATE).getString("cityId", ""));
		// FirstService seeded the local region table that the pickers read
		assertFalse(new CitySql(app()).query("1").isEmpty());
		View button = guide.findViewById(R.id.button_guide);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, button.getVisibility());
		// The sign-in button appears only on the last of the three pages, index 2.
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Login_WX login = next(guide);
		assertEquals("yes", login.getIntent().getStringExtra("first"));
	}

	@Test
	public void laterRunOpensMain() throws Exception {
		// Marking the first run done before launch is what sends AppStart past the guide.
		app().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putString("first", "no").commit();
		AppStart start = Host.open(AppStart.class, null);
		assertTrue(next(start) instanceof MainActivity);
	}

	@Test
	public void mainSwitchesTabsAndFillsForumMenusInOneOrder() throws Exception {
		MainActivity main = main();
		assertEquals("52", main.cityId);
		// The menus fill after the screen opens, so the test waits for popMenu3 before it compares
		// the names in popMenu and popMenu1 index by index.
		Host.waitFor(() -> MainActivity.popMenu3.itemList.size() > 0);
		for (int i = 0; i < MainActivity.popMenu.itemList.size(); i++) {
			assertEquals(MainActivity.popMenu.itemList.get(i).get("name"), MainActivity.popMenu1.itemList.get(i).get("name"));
		}
		click(main, R.id.main_tab_forum);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_forum_tabs).getVisibility());
		assertEquals("论坛", text(main.getWindow().getDecorView(), R.id.actionbar_title));
		click(main, R.id.main_tab_home);
		assertEquals(View.GONE, main.findViewById(R.id.main_forum_tabs).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_home).getVisibility());
	}
}
