/*
 * Drives the pickers reached from the posting forms: the photo picker, the work-city picker and
 * the year-and-month popup. Each test reaches its form through form, which goes from the main
 * screen's post button to the post-type chooser and then to the chosen row, picking up each
 * started activity with next. Before the photo test opens its form, it fills Gallery's shared
 * cursor with real JPEG files and registers the provider under the MediaStore authority. The city
 * test reads the confirmed choice back from shared preferences.
 */
package com.renlalix.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.car.SellPost;
import com.renlalix.app.hoist.ui.home.post.ChoosePostActivity;
import com.renlalix.app.hoist.ui.home.post.LeasePost;
import com.renlalix.app.hoist.ui.home.post.SelectCity1;
import com.renlalix.app.hoist.ui.home.post.TractorPost;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.widget.DatePicker1;
import com.renlalix.app.widget.MyGridView;
import com.renlalix.server.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers that the posting screens share. */
public class SharedPartsTest extends AppTest {

	/** The device's gallery as MediaStore lists it: picture files on the app's storage. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so the test can add rows before Robolectric creates the provider instance; every
		 * query returns this same cursor.
		 */
		static final MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Rewinds before each hand-out, since a reader that iterated the shared cursor earlier
			// would otherwise leave it past the last row.
			rows.moveToPosition(-1);
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Writes are ignored: insert returns no uri and delete and update report zero rows
		 * changed.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Opens a posting form from the main screen's post button. */
	private <T extends Activity> T form(int row) throws Exception {
		// row is the view id of a chooser entry, for example R.id.ll02_cpa for the lease form; the
		// generic return lets callers assign straight to the expected activity class.
		MainActivity main = main();
		click(main, R.id.main_tab_post);
		ChoosePostActivity choose = next(main);
		click(choose, row);
		return next(choose);
	}

	/**
	 * Builds each row view from the adapter and clicks the first whose texts include text, with
	 * its position as both position and id; fails the test when no row matches.
	 */
	private static void tap(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Host.texts(row).contains(text)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	@Test
	public void pickPhotosForALease() throws Exception {
		// Writes three 40 by 30 JPEGs to app storage and lists them with ids 1 to 3, so the picker
		// has real files to decode.
		for (int i = 0; i < 3; i++) {
			File f = new File(app().getFilesDir(), "g" + i + ".jpg");
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			Gallery.rows.addRow(new Object[] { i + 1, f.getAbsolutePath() });
		}
		// Registered after the rows are added and before the form opens, so the picker's first
		// gallery query sees all three.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		LeasePost lease = form(R.id.ll02_cpa);
		click(lease, R.id.lease_img_add);
		PhotoSelectorActivity picker = next(lease);
		GridView grid = (GridView) picker.findViewById(R.id.photo_selector_grid);
		// the first cell is the camera, then the gallery's pictures
		assertEquals(4, grid.getAdapter().getCount());
		// Positions 1 and 3 are the first and third gallery pictures, past the camera cell at 0.
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 3, 3);
		click(picker, R.id.text_certain);
		assertTrue(picker.isFinishing());
		// The picker's result code and intent are passed back to the lease form by hand.
		shadowOf(lease).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// two photos and the add cell
		MyGridView photos = (MyGridView) lease.findViewById(R.id.lease_post_gridview);
		assertEquals(View.VISIBLE, photos.getVisibility());
		assertTrue(photos.getAdapter().getCount() >= 2);
	}

	@Test
	public void workCitiesStopAtThree() throws Exception {
		TractorPost post = form(R.id.ll06_cpa);
		click(post, R.id.linear_tractor_area);
		SelectCity1 picker = next(post);
		// Four cities, one more than the limit of three, so the fourth tap should raise the toast.
		String[][] cities = { { "北京", "北京" }, { "上海", "上海" }, { "广东", "广州" }, { "广东", "深圳" } };
		for (String[] pc : cities) {
			tap((ListView) picker.findViewById(R.id.provin_list2), pc[0]);
			ListView list = (ListView) picker.findViewById(R.id.city_list2);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				// Clicks the select_item child of every row whose texts contain the city name.
				if (Host.texts(row).contains(pc[1])) row.findViewById(R.id.select_item).performClick();
			}
		}
		assertEquals("最多选择三个城市", ShadowToast.getTextOfLatestToast());
		click(picker, R.id.chongzhi2);
		// chongzhi2 confirms; the names are stored comma-joined, so three entries show the fourth
		// tap was refused.
		String names = app().getSharedPreferences("cities", 0).getString("workCityNames", "");
		assertEquals(3, names.split(",").length);
	}

	@Test
	public void pickYearAndMonthOfMake() throws Exception {
		SellPost sell = form(R.id.ll03_cpa);
		click(sell, R.id.linear_sell5);
		// The date picker lives in a popup window, not an activity, so it is fetched as the
		// application's latest popup.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		DatePicker1 picker = (DatePicker1) pop.getContentView().findViewById(R.id.date_picker1);
		picker.setYear(2015);
		picker.setMonth(6);
		pop.getContentView().findViewById(R.id.date_certain).performClick();
		// The label joins the year and the month with 年 and 月, so 2015 and 6 give 2015年6月.
		assertEquals("2015年6月", ((TextView) sell.findViewById(R.id.sell_txt5)).getText().toString());
	}
}
