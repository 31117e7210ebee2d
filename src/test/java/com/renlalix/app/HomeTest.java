/*
 * Seeds the test server's store with want-rent, lease, recruitment, job-seeker and sale rows, then
 * drives the home boards, the filtered list screens, the detail screens and the post and edit
 * forms to check they show and save that data. The row helpers write JSON rows in the shape the
 * endpoints store them; rent and lease rows link their owner through userId, which tests get from
 * login. main() runs FirstService and FirstService1 before opening MainActivity, so region and
 * brand lists are filled before any picker is used. Pickers and menus are driven through their
 * list views: popup() finds the latest popup, and resume() brings the opening screen back after a
 * picker finishes. Because screens load their data asynchronously, checks wait with Host.waitFor.
 */
package com.renlalix.app;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.my.LeasePostEdit;
import com.renlalix.app.hoist.ui.my.RecruitEditPage;
import com.renlalix.app.hoist.ui.my.RentEditPage;
import com.renlalix.app.hoist.ui.my.TractorEditPage;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.photoselector.PhotoSelectorActivity;
import com.renlalix.app.hoist.ui.car.SecondHandActivity;
import com.renlalix.app.hoist.ui.car.SecondHoistDetail;
import com.renlalix.app.hoist.ui.home.lease.LeaseActivity;
import com.renlalix.app.hoist.ui.home.lease.LeaseDetail;
import com.renlalix.app.hoist.ui.car.SellPost;
import com.renlalix.app.hoist.ui.forum.post.ForumPubActivity;
import com.renlalix.app.hoist.ui.home.post.ChoosePostActivity;
import com.renlalix.app.hoist.ui.home.post.LeasePost;
import com.renlalix.app.hoist.ui.home.post.RecruitPost;
import com.renlalix.app.hoist.ui.home.post.RentPost;
import com.renlalix.app.hoist.ui.home.post.ProjectTime;
import com.renlalix.app.hoist.ui.home.post.SelectCity;
import com.renlalix.app.hoist.ui.home.post.SelectCity1;
import com.renlalix.app.hoist.ui.home.post.TractorPost;
import com.renlalix.app.hoist.ui.home.post.WantBuyPost;
import com.renlalix.app.hoist.ui.home.recruit.RecruitDetail;
import com.renlalix.app.hoist.ui.home.recruit.RecruitmentActivity;
import com.renlalix.app.hoist.ui.home.recruit.TractorActivity;
import com.renlalix.app.hoist.ui.home.recruit.TractorDetail;
import com.renlalix.app.hoist.ui.home.rent.WantRentActivity;
import com.renlalix.app.hoist.ui.home.rent.WantRentDetail;
import com.renlalix.app.home.bean.LeaseBean;
import com.renlalix.app.home.bean.WantRentBean;
import com.renlalix.app.hoist.service.FirstService;
import com.renlalix.app.hoist.service.FirstService1;
import com.renlalix.server.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home boards, rent, lease, recruitment and job-seekers. */
public class HomeTest extends AppTest {

	// ---------------- posts the server holds, in the shape its endpoints store them ----------------

	private long seeded;

	/** A row as the endpoints store it; each one seeded later counts as refreshed later. */
	private JSONObject row(String table, String userId, Object... kv) throws Exception {
		// Each row's t is now minus 60 s plus 1 s per row seeded so far. For example, the third
		// row (seeded = 2) gets now − 58000 ms, so rows seeded later count as refreshed more
		// recently. postingTime is the same for all rows.
		JSONObject r = new JSONObject().put("userId", userId).put("disturb", "0").put("t", System.currentTimeMillis() - 60000 + 1000 * seeded++)
				.put("postingTime", "2026-12-01 08:00:00");
		// kv alternates key and value, with the keys cast to String. An odd-length kv throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		// The inserted row is returned, and callers read its generated id from it.
		return server.store.insert(table, r);
	}

	/**
	 * The province code follows the city: city 52 gives province 2, and any other city gives 25.
	 * The contact name and phone are fixed; the want-rent detail test dials that phone.
	 */
	private String rent(String userId, String type, double min, double max, String city, String area) throws Exception {
		return row("wantrents", userId, "type", type, "minTonnage", min, "maxTonnage", max, "provinceCode", city.equals("52") ? "2" : "25",
				"cityCode", city, "areaCode", area, "durationUnit", "2", "durationValue", "3", "duration", "3个月", "entryTime", "2026年12月20日",
				"rentalType", "2", "customRentalAmount", "", "tipsContent", "夜间施工", "linkmanName", "王师傅", "linkmanTel", "13900000001",
				"linkmanSex", "1", "postStatus", "1", "viewNum", 0).getString("id");
	}

	private String lease(String userId, String ptype, String brand, String tons) throws Exception {
		// A lease in Beijing with no pictures and no company.
		return lease(userId, ptype, brand, tons, "52", 0, null);
	}

	/** A lease in Beijing (52) or Shanghai (321), with pictures and perhaps a company. */
	private String lease(String userId, String ptype, String brand, String tons, String city, int pictures, String company) throws Exception {
		JSONArray pics = new JSONArray();
		// Each picture gets a new id, a name returned by savePicture and its position as a string
		// sort key, from 0 up to pictures − 1.
		for (int i = 0; i < pictures; i++)
			pics.put(new JSONObject().put("id", server.store.newId()).put("name", server.store.savePicture("cGljdHVyZQ==")).put("sorts", String.valueOf(i))
					.put("wh", "640x480").put("ext", "jpg"));
		// The area follows the city as well: 502 for Beijing, otherwise 2705.
		JSONObject r = row("leases", userId, "ptype", ptype, "brand", brand, "tons", tons, "provinceId", city.equals("52") ? "2" : "25", "cityId", city,
				"area", city.equals("52") ? "502" : "2705", "models", "QY25K", "userName", "李经理", "phone", "13900000002", "status", "1", "viewCount", 0,
				"pics", pics);
		// The company is stored as its own row, and the lease points at it through companyId.
		if (company != null)
			r.put("companyId", server.store.insert("companies", new JSONObject().put("userId", userId).put("companyName", company).put("content", "专业吊装二十年"))
					.getString("id"));
		return r.getString("id");
	}

	private String recruit(String userId, String ptype, String jobsId, String jobs) throws Exception {
		// ptype 1 is named 汽车吊, and any other ptype 履带吊. The row starts in Beijing with an empty
		// companyid, which the other recruit overload fills in.
		return row("recruits", userId, "ptype", ptype, "ptypeName", ptype.equals("1") ? "汽车吊" : "履带吊", "jobsId", jobsId, "jobs", jobs,
				"brandid", "1", "brandName", "徐工", "tonsMin", 25.0, "tonsMax", 50.0, "provinceId", "2", "cityId", "52", "area", "502",
				"provinceName", "北京", "cityName", "北京", "areaName", "海淀区", "minPrice", "6000-8000", "certification", "CZZ", "benefits", "包吃,包住",
				"remark", "", "phone", "13900000003", "sex", "1", "linkmanName", "赵经理", "companyid", "", "userStatus", "1", "viewNum", 0)
				.getString("id");
	}

	/** A recruitment in Beijing or Shanghai, by a company. */
	private String recruit(String userId, String ptype, String jobsId, String jobs, String city, String company) throws Exception {
		// Builds the Beijing row first, then looks it up again by id so that its fields can be
		// replaced.
		JSONObject r = server.store.find("recruits", "id", recruit(userId, ptype, jobsId, jobs));
		// Any city other than 52 replaces the province, city, area and their names with the
		// Shanghai values.
		if (!city.equals("52")) r.put("provinceId", "25").put("cityId", city).put("area", "2705").put("provinceName", "上海").put("cityName", "上海").put("areaName", "浦东新区");
		// The company's regionName joins provinceName and cityName. For Beijing that gives 北京北京,
		// which postRecruitmentThenFindIt checks.
		r.put("companyid", server.store.insert("companies", new JSONObject().put("userId", userId).put("companyName", company).put("content", "大型吊装")
				.put("regionName", r.getString("provinceName") + r.getString("cityName"))).getString("id"));
		return r.getString("id");
	}

	/** A job-seeker's profile, working in the given cities (codes and names, comma lists). */
	private String jobSeeker(String userId, String type, String station, String cities, String cityNames, String provinces) throws Exception {
		// Station codes index this array, so the code must parse to 0–5. For example, code 4 gives
		// 起重指挥, and index 0 is empty.
		String[] stations = { "", "机手", "机手学徒", "代班司机", "起重指挥", "起重管理" };
		// Only the type name is worked out from type: 1 gives 汽车吊, and anything else 履带吊.
		return row("wantjobs", userId, "type", type, "typeName", type.equals("1") ? "汽车吊" : "履带吊", "jobStation", station,
				"jobStationName", stations[Integer.parseInt(station)], "brand", "1", "brandName", "徐工", "minTonnage", 25.0, "maxTonnage", 50.0,
				"workCityCodes", cities, "workCityNames", cityNames, "workProvinceCodes", provinces, "workRegionCodes", "", "expectSalary", "8000-10000",
				"certificateTypes", "CZZ,A", "certificateNames", "操作证,A证", "age", "35", "sex", "1", "selfIntroduce", "十年汽车吊经验",
				"linkmanName", "孙师傅", "linkmanTel", "13900000004", "workingYears", "10", "headPicUrl", server.pic(server.store.savePicture("cGljdHVyZQ==")),
				"postStatus", "1", "viewCount", 0).getString("id");
	}

	private String sale(String userId) throws Exception {
		// A sale row with no pictures and a fresh equipment id; its details sit in a nested info
		// object.
		return row("sales", userId, "status", "1", "price", "35", "viewnum", 0, "equiId", server.store.newId(), "pics", new JSONArray(),
				"info", new JSONObject().put("auth", "2").put("brandId", "1").put("ptype", "1").put("tonsName", "25").put("regionName", "北京"))
				.getString("id");
	}

	// ---------------- the screens ----------------

	/** A later run: the first run has filled the local region and brand tables, then the main screen opens. */
	@Override
	protected MainActivity main() throws Exception {
		// Each service is created and given one start command (flags 0, start id 1) before the
		// main screen opens.
		Robolectric.buildService(FirstService.class).create().startCommand(0, 1);
		Robolectric.buildService(FirstService1.class).create().startCommand(0, 1);
		return super.main();
	}

	/**
	 * Each home board holds its rows in a ListView with the same id, looked up inside that board's
	 * own view.
	 */
	private static ListView list(View board) {
		return (ListView) board.findViewById(R.id.notice_listview);
	}

	private static int rows(ListView list) {
		int n = 0;
		// Positions whose item is null are not counted, so only real posts count.
		for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i) != null) n++;
		return n;
	}

	private static void waitRows(final ListView list, final int n) throws Exception {
		// Polls until exactly n posts are listed. A count that overshoots n does not satisfy it.
		Host.waitFor(() -> rows(list) == n);
	}

	private static void tapRow(ListView list, int position) {
		// The ListView itself is passed as the clicked view, and the position doubles as the row
		// id.
		list.performItemClick(list, position, position);
	}

	/** The rows of the paged list on a list screen. */
	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.base_listview);
	}

	/** Taps a row of a list whose listener reads the row's own view. */
	private static void tapRowView(ListView list, int position) {
		// The row view is built with getView, so listeners that read views inside the row find
		// them.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static View popup() {
		// Takes the content of the latest popup window shown anywhere in the application, not just
		// on one screen.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Picks a province (then a city, 0 = the whole province), or 全部区域, in the region panel of a filtered list. */
	private static void pickRegion(Activity a, int filterButton, String province, int city) throws Exception {
		// Opens the filter's region panel and picks the province by its shown name.
		click(a, filterButton);
		ListView provinces = (ListView) a.findViewById(R.id.filter_province_list);
		tapRow(provinces, indexOf(provinces, province));
		// 全部区域 needs no city. For any other province the city is picked by position, where 0 is
		// the whole province.
		if (!province.equals("全部区域")) tapRow((ListView) a.findViewById(R.id.filter_city_list), city);
	}

	private static int indexOf(android.widget.AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Map items match on their name or regionName entry, and other items on their
			// String.valueOf text.
			if (item instanceof Map ? text.equals(((Map<?, ?>) item).get("name")) || text.equals(((Map<?, ?>) item).get("regionName"))
					: text.equals(String.valueOf(item))) return i;
		}
		// The AssertionError for a missing entry is also caught by pickInMenu and
		// pickBottomWhenShown, which keep waiting until the entry appears.
		throw new AssertionError(text + " not listed");
	}



	/** The screen is in front again (after the one it opened has finished). */
	private static void resume(Activity a) {
		// Calls onResume directly so the screen reacts as it would on coming to the front after a
		// picker finishes.
		new android.app.Instrumentation().callActivityOnResume(a);
		Host.texts(a.getWindow().getDecorView());
	}

	/** On the region picker: province, city and district (after checking and unchecking each district of changedMind), then 确定; back on the screen that opened it. */
	private static void pickPlace(Activity from, String province, String city, String area, String... changedMind) throws Exception {
		// The picker started by the field the caller just clicked.
		SelectCity picker = next(from);
		ListView provinces = (ListView) picker.findViewById(R.id.provin_list1);
		tapRow(provinces, indexOf(provinces, province));
		ListView cities = (ListView) picker.findViewById(R.id.city_list1);
		// The city row comes from a fresh getView. Its select box and its area grid are used from
		// that same row view.
		View row = cities.getAdapter().getView(indexOf(cities, city), null, cities);
		row.findViewById(R.id.select_city1).performClick();
		GridView areas = (GridView) row.findViewById(R.id.area_item);
		for (String other : changedMind) {
			View box = areas.getAdapter().getView(indexOf(areas, other), null, areas).findViewById(R.id.area);
			box.performClick();
			// Clicking twice leaves the area unchecked, which checks that changing one's mind is
			// undone.
			box.performClick();
		}
		areas.getAdapter().getView(indexOf(areas, area), null, areas).findViewById(R.id.area).performClick();
		click(picker, R.id.chongzhi1);
		// 确定 must finish the picker before the form is resumed.
		assertTrue(picker.isFinishing());
		resume(from);
	}

	/** Picks the left row, waits for the right column to list the option, and picks it. */
	private static void pickInMenu(View menu, int row, final String option) throws Exception {
		final ListView left = (ListView) menu.findViewById(R.id.provin_list), right = (ListView) menu.findViewById(R.id.city_list);
		// The left column's listener reads its row view, hence tapRowView. The right column is
		// filled afterwards, possibly asynchronously.
		tapRowView(left, row);
		Host.waitFor(() -> {
			try {
				indexOf(right, option);
				return true;
			} catch (AssertionError notYet) {
				return false;
			}
		});
		tapRow(right, indexOf(right, option));
	}

	/** Picks an option of the one-column menu or bottom picker that is showing. */
	private static void pickBottom(String option) {
		// Picks by shown text in the pop_menu_list of the latest popup, with no wait.
		ListView l = (ListView) popup().findViewById(R.id.pop_menu_list);
		tapRow(l, indexOf(l, option));
	}

	/** The code the screen's captcha image shows, as the user reads it off the image. */
	private static String captcha(Activity screen) throws Exception {
		// getDeclaredField looks only at the screen's own class, so the field must be declared
		// there and not in a superclass.
		java.lang.reflect.Field f = screen.getClass().getDeclaredField("realCode");
		f.setAccessible(true);
		return (String) f.get(screen);
	}

	/** A picture file on the device, as the photo picker hands it back. */
	private static PhotoModel photo(String name) throws Exception {
		// Writes a 64×48 JPEG at quality 90 into the app's files directory and wraps its absolute
		// path.
		java.io.File f = new java.io.File(app().getFilesDir(), name);
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		return new PhotoModel(f.getAbsolutePath());
	}

	/** The photo picker the screen opened hands back these pictures. */
	private static void pickPhotos(Activity from, PhotoModel... photos) {
		// Takes the next started activity, which must be the photo picker, so the screen opened
		// nothing else before it.
		android.content.Intent picker = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
		// Hands back RESULT_OK with the pictures in a "photos" ArrayList, as the picker's result.
		Shadows.shadowOf(from).receiveResult(picker, Activity.RESULT_OK,
				new android.content.Intent().putExtra("photos", new java.util.ArrayList<PhotoModel>(java.util.Arrays.asList(photos))));
	}

	/** Opens one's own post's edit page as the my-post lists do (extra "id"). */
	private static <T extends Activity> T edit(Class<T> page, String id) {
		return Host.open(page, new android.content.Intent(app(), page).putExtra("id", id));
	}

	/** Waits for a bottom picker listing the option (some open once the server answers), then picks it. */
	private static void pickBottomWhenShown(final String option) throws Exception {
		Host.waitFor(() -> {
			android.widget.PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// A missing or hidden popup counts as not ready yet, as does a list that lacks the
			// option.
			ListView l = w == null || !w.isShowing() ? null : (ListView) w.getContentView().findViewById(R.id.pop_menu_list);
			if (l == null) return false;
			try {
				indexOf(l, option);
				return true;
			} catch (AssertionError notYet) {
				return false;
			}
		});
		pickBottom(option);
	}

	/** On the work-city picker: each (province, city), then 确定; back on the screen that opened it. */
	private static void pickCities(Activity from, String... provinceCity) throws Exception {
		// provinceCity alternates province and city. An odd-length list throws on the last
		// province.
		SelectCity1 picker = next(from);
		for (int i = 0; i < provinceCity.length; i += 2) {
			ListView provinces = (ListView) picker.findViewById(R.id.provin_list2);
			tapRow(provinces, indexOf(provinces, provinceCity[i]));
			ListView cities = (ListView) picker.findViewById(R.id.city_list2);
			// Each city is checked through its row's select_item box, and the province is
			// re-picked for every pair.
			cities.getAdapter().getView(indexOf(cities, provinceCity[i + 1]), null, cities).findViewById(R.id.select_item).performClick();
		}
		click(picker, R.id.chongzhi2);
		assertTrue(picker.isFinishing());
		resume(from);
	}

	/** On a multi-choice screen (certificates, benefits): tick the options, then 确定. */
	private static void tick(Activity from, String... options) throws Exception {
		Activity chooser = next(from);
		ListView l = (ListView) chooser.findViewById(R.id.multi_choice_list);
		// Options are checked directly on the ListView rather than tapped.
		for (String o : options) l.setItemChecked(indexOf(l, o), true);
		click(chooser, R.id.text_certain);
		assertTrue(chooser.isFinishing());
		resume(from);
	}

	/** The main screen's post button, then a row of the chooser. */
	private <T extends Activity> T publish(int row) throws Exception {
		// Goes through main(), so the services that fill the local tables have run before any form
		// opens.
		MainActivity main = main();
		click(main, R.id.main_tab_post);
		ChoosePostActivity choose = next(main);
		click(choose, row);
		return next(choose);
	}

	private static List<String> shown(Activity a) {
		return Host.texts(a.getWindow().getDecorView());
	}

	@Test
	public void homeBoardsShowWhatTheServerHoldsAndOpenIt() throws Exception {
		String uid = login("13800000001");
		String rentId = rent(uid, "1", 25, 50, "52", "502");
		// a lease with more pictures than the detail has places for
		String leaseId = lease(uid, "2", "3", "80", "52", 8, null);
		String recruitId = recruit(uid, "1", "1", "机手");
		String saleId = sale(uid);
		MainActivity main = main();

		View rentBoard = main.findViewById(R.id.home_rent_list);
		View leaseBoard = main.findViewById(R.id.home_submit_list);
		View recruitBoard = main.findViewById(R.id.home_recruitm_list);
		View saleBoard = main.findViewById(R.id.home_transfer_list);
		waitRows(list(rentBoard), 1);
		waitRows(list(leaseBoard), 1);
		waitRows(list(recruitBoard), 1);
		waitRows(list(saleBoard), 1);
		// Lets the boards finish laying out their rows before the texts are read.
		Host.settle(100);
		List<String> texts = shown(main);
		// Board texts are the seeded values as formatted. For example, the rent of type 1 from 25
		// to 50 tonnes reads 25-50吨 汽车吊, and the recruit's minPrice reads 6000-8000元/月.
		assertTrue(texts.toString(), texts.contains("25-50吨 汽车吊"));
		assertTrue(texts.toString(), texts.contains("80吨 履带吊"));
		assertTrue(texts.toString(), texts.contains("中联"));
		assertTrue(texts.toString(), texts.contains("6000-8000元/月"));

		// Each detail gets the row's id, under a different extra name per board: subjectId,
		// leaseId, subjectId, then id.
		tapRow(list(rentBoard), 0);
		WantRentDetail rent = next(main);
		assertEquals(rentId, rent.getIntent().getStringExtra("subjectId"));
		tapRow(list(leaseBoard), 0);
		LeaseDetail lease = next(main);
		assertEquals(leaseId, lease.getIntent().getStringExtra("leaseId"));
		Host.waitFor(() -> lease.findViewById(R.id.lease_detail_pic7).getVisibility() == View.VISIBLE && shown(lease).contains("李经理"));
		tapRow(list(recruitBoard), 0);
		RecruitDetail recruit = next(main);
		assertEquals(recruitId, recruit.getIntent().getStringExtra("subjectId"));
		tapRow(list(saleBoard), 0);
		SecondHoistDetail sale = next(main);
		assertEquals(saleId, sale.getIntent().getStringExtra("id"));

		// tapping the home tab again reloads the boards
		rent(uid, "2", 100, 200, "321", "2705");
		click(main, R.id.main_tab_home);
		waitRows(list(rentBoard), 2);

		// Each board's more link opens that board's full list screen.
		rentBoard.findViewById(R.id.tv_topic_more).performClick();
		assertTrue(next(main) instanceof WantRentActivity);
		leaseBoard.findViewById(R.id.tv_topic_more).performClick();
		assertTrue(next(main) instanceof LeaseActivity);
		recruitBoard.findViewById(R.id.tv_topic_more).performClick();
		assertTrue(next(main) instanceof RecruitmentActivity);
		saleBoard.findViewById(R.id.tv_topic_more).performClick();
		assertTrue(next(main) instanceof SecondHandActivity);
	}

	@Test
	public void browseWantRentWithFiltersAndOpenOne() throws Exception {
		String uid = login("13800000001");
		// Three want-rents, two of them in Shanghai, and only one of the Shanghai ones is 汽车吊 from
		// 8 tonnes.
		String beijing = rent(uid, "1", 25, 50, "52", "502");
		rent(uid, "2", 100, 200, "321", "2705");
		rent(uid, "1", 8, 16, "321", "2704");
		MainActivity main = main();
		click(main, R.id.home_entry_rent);
		WantRentActivity screen = next(main);
		final ListView list = list(screen);
		waitRows(list, 3);

		// The Shanghai filter leaves the two Shanghai rows. Type 汽车吊 from 8吨 then leaves only the
		// 8–16 one.
		pickRegion(screen, R.id.r0_1, "上海", 0);
		waitRows(list, 2);
		click(screen, R.id.r1_1);
		View menu = popup();
		pickInMenu(menu, 0, "汽车吊");
		pickInMenu(menu, 1, "8吨");
		menu.findViewById(R.id.queding).performClick();
		waitRows(list, 1);
		assertTrue(shown(screen).toString(), shown(screen).contains("求租8-16吨"));

		pickRegion(screen, R.id.r0_1, "全部区域", 0);
		click(screen, R.id.r1_1);
		// Reset and confirm clear the type filter; with the region set back to 全部区域, all three
		// rows return.
		popup().findViewById(R.id.chongzhi).performClick();
		popup().findViewById(R.id.queding).performClick();
		waitRows(list, 3);
		click(screen, R.id.r2_1);
		pickBottom("最近距离");
		// Sorting by nearest distance is expected to put the Beijing row first.
		Host.waitFor(() -> rows(list) == 3 && beijing.equals(((WantRentBean) list.getAdapter().getItem(0)).listId));

		tapRow(list, 0);
		WantRentDetail detail = next(screen);
		Host.waitFor(() -> shown(detail).contains("王师傅"));
		assertTrue(shown(detail).toString(), shown(detail).contains("北京北京海淀区"));
		click(detail, R.id.want_rent_phone);
		// The dial intent is read first, and the next call clears any intent still pending so that
		// next() finds the poster's screen.
		android.content.Intent dial = started(detail);
		assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
		org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
		click(detail, R.id.want_rent_host);
		Activity poster = next(detail);
		assertEquals(uid, poster.getIntent().getStringExtra("userId"));
	}

	@Test
	public void browseLeasesWithFiltersAndOpenOne() throws Exception {
		String uid = login("13800000001");
		// Two Beijing leases of type 1, and one Shanghai lease of type 2 seeded last, which gives
		// it the latest t.
		String xcmg = lease(uid, "1", "1", "25", "52", 2, "北京吊装公司");
		lease(uid, "1", "2", "50", "52", 1, null);
		String shanghai = lease(uid, "2", "3", "80", "321", 0, null);
		MainActivity main = main();
		click(main, R.id.home_entry_lease);
		LeaseActivity screen = next(main);
		final ListView list = list(screen);
		waitRows(list, 3);

		pickRegion(screen, R.id.r0_1, "上海", 0);
		waitRows(list, 1);
		pickRegion(screen, R.id.r0_1, "全部区域", 0);
		waitRows(list, 3);
		click(screen, R.id.r1_1);
		View menu = popup();
		pickInMenu(menu, 0, "汽车吊");
		pickInMenu(menu, 1, "徐工");
		pickInMenu(menu, 2, "25吨");
		menu.findViewById(R.id.queding).performClick();
		// 汽车吊, 徐工 and 25吨 together leave only the first lease.
		Host.waitFor(() -> rows(list) == 1 && xcmg.equals(((LeaseBean) list.getAdapter().getItem(0)).getLeaseId()));
		click(screen, R.id.r1_1);
		popup().findViewById(R.id.chongzhi).performClick();
		popup().findViewById(R.id.queding).performClick();
		// After reset the Shanghai lease, seeded last, is expected at the top.
		Host.waitFor(() -> rows(list) == 3 && shanghai.equals(((LeaseBean) list.getAdapter().getItem(0)).getLeaseId()));
		click(screen, R.id.r2_1);
		pickBottom("最近距离");
		// Sorting by nearest distance moves the Shanghai lease to the end.
		Host.waitFor(() -> rows(list) == 3 && shanghai.equals(((LeaseBean) list.getAdapter().getItem(2)).getLeaseId()));

		tapRow(list, indexOfLease(list, xcmg));
		LeaseDetail detail = next(screen);
		Host.waitFor(() -> shown(detail).contains("北京吊装公司"));
		List<String> texts = shown(detail);
		assertTrue(texts.toString(), texts.contains("出租 25吨汽车吊") && texts.contains("徐工") && texts.contains("专业吊装二十年") && texts.contains("李经理"));
		// The lease was seeded with two pictures, so slot 2 shows and slot 3 is hidden.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lease_detail_pic2).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.lease_detail_pic3).getVisibility());
	}

	private static int indexOfLease(ListView list, String id) {
		// Matches by lease id among the counted rows and throws when none matches.
		for (int i = 0; i < rows(list); i++) if (id.equals(((LeaseBean) list.getAdapter().getItem(i)).getLeaseId())) return i;
		throw new AssertionError(id + " not listed");
	}

	@Test
	public void postButtonChoosesWhatToPublish() throws Exception {
		MainActivity main = main();
		click(main, R.id.main_tab_post);
		ChoosePostActivity choose = next(main);
		// rows and forms are parallel arrays: each chooser row must start the form at the same
		// index.
		int[] rows = { R.id.ll01_cpa, R.id.ll02_cpa, R.id.ll03_cpa, R.id.ll04_cpa, R.id.rba_recruit, R.id.ll06_cpa, R.id.btn_toForum };
		Class<?>[] forms = { RentPost.class, LeasePost.class, SellPost.class, WantBuyPost.class, RecruitPost.class, TractorPost.class, ForumPubActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(choose, rows[i]);
			// Taking the started intent clears it, so each later click is checked on its own.
			android.content.Intent form = Shadows.shadowOf(choose).getNextStartedActivity();
			assertEquals(forms[i].getName(), form.getComponent().getClassName());
		}
		assertTrue(shown(choose).containsAll(java.util.Arrays.asList("我要求租", "我要出租", "招聘机手", "我要求职")));
	}

	@Test
	public void browseRecruitmentsWithFiltersAndOpenOne() throws Exception {
		String uid = login("13800000001");
		// Two Beijing recruits of ptype 1 with stations 1 and 2, and one Shanghai recruit of ptype
		// 2.
		String driver = recruit(uid, "1", "1", "机手", "52", "北京吊装公司");
		recruit(uid, "2", "4", "起重指挥", "321", "上海起重公司");
		recruit(uid, "1", "2", "机手学徒", "52", "北京吊装公司");
		MainActivity main = main();
		click(main, R.id.home_entry_recruit);
		RecruitmentActivity screen = next(main);
		final ListView list = list(screen);
		waitRows(list, 3);
		// Shanghai leaves one recruit, all regions three, 汽车吊 the two of ptype 1, and the 机手 post
		// then only the first.
		pickRegion(screen, R.id.r0, "上海", 0);
		waitRows(list, 1);
		pickRegion(screen, R.id.r0, "全部区域", 0);
		waitRows(list, 3);
		click(screen, R.id.r1);
		pickBottom("汽车吊");
		waitRows(list, 2);
		click(screen, R.id.r2);
		pickBottom("机手");
		waitRows(list, 1);

		tapRow(list, 0);
		RecruitDetail detail = next(screen);
		assertEquals(driver, detail.getIntent().getStringExtra("subjectId"));
		Host.waitFor(() -> shown(detail).contains("北京吊装公司"));
		List<String> texts = shown(detail);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("机手", "汽车吊", "25-50吨", "操作证", "包吃", "包住", "大型吊装")));
		click(detail, R.id.recruit_detail_phone);
		assertEquals("tel:13900000003", Shadows.shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void browseJobSeekersWithFiltersAndOpenOne() throws Exception {
		String uid = login("13800000001");
		// The first job-seeker works in both Beijing (52) and Shanghai (321), the second only in
		// Guangzhou, and the third only in Beijing.
		String driver = jobSeeker(uid, "1", "1", "52,321", "北京,上海", "2,25");
		jobSeeker(uid, "2", "4", "76", "广州", "6");
		jobSeeker(uid, "1", "2", "52", "北京", "2");
		MainActivity main = main();
		click(main, R.id.home_entry_tractor);
		TractorActivity screen = next(main);
		final ListView list = list(screen);
		waitRows(list, 3);
		// Shanghai matches only the first profile. Beijing (city position 1) matches the first and
		// third, and the 机手 post then leaves the first.
		pickRegion(screen, R.id.r0, "上海", 0);
		waitRows(list, 1);
		pickRegion(screen, R.id.r0, "北京", 1);
		waitRows(list, 2);
		click(screen, R.id.r2);
		pickBottom("机手");
		waitRows(list, 1);
		// The list row shows the work cities as stored, comma-separated.
		assertTrue(shown(screen).toString(), shown(screen).contains("北京,上海"));

		tapRow(list, 0);
		TractorDetail detail = next(screen);
		assertEquals(driver, detail.getIntent().getStringExtra("subjectId"));
		Host.waitFor(() -> shown(detail).contains("十年汽车吊经验"));
		List<String> texts = shown(detail);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("35岁", "汽车吊", "机手", "北京,上海", "操作证")));
	}

	@Test
	public void editOwnRentPost() throws Exception {
		String uid = login("13800000001");
		String id = rent(uid, "1", 25, 50, "52", "502");
		main();
		final RentEditPage page = edit(RentEditPage.class, id);
		// The page is filled from the stored row. Type 1 reads 汽车吊, and the place reads province,
		// city and area joined together.
		Host.waitFor(() -> text(page.getWindow().getDecorView(), R.id.rent_txt1).equals("汽车吊"));
		assertEquals("25", text(page.getWindow().getDecorView(), R.id.rent_txt21));
		assertEquals("北京北京海淀区", text(page.getWindow().getDecorView(), R.id.rent_txt3));
		assertEquals(View.GONE, page.findViewById(R.id.linear_rent_price).getVisibility());
		// The upper tonnage is raised from 50 to 60, which the detail later shows as 25-60吨汽车吊.
		type(page, R.id.rent_txt22, "60");
		// a new place alone, with the duration left as it was, is what the update sends
		click(page, R.id.linear_rent3);
		pickPlace(page, "上海", "上海", "浦东新区");
		click(page, R.id.rent_txt51);
		type(page, R.id.rent_txt53, "3");
		// The captcha is read from the page's own field, as typed by the user.
		type(page, R.id.rent_yanZheng, captcha(page));
		click(page, R.id.rent_pub);
		WantRentDetail detail = next(page);
		assertEquals(id, detail.getIntent().getStringExtra("subjectId"));
		Host.waitFor(() -> shown(detail).contains("3万元"));
		assertTrue(shown(detail).toString(), shown(detail).contains("25-60吨汽车吊"));
		// The stored row now has Shanghai's city code.
		assertEquals("321", server.store.find("wantrents", "id", id).getString("cityCode"));
	}

	@Test
	public void editOwnLeaseAndAddAPhoto() throws Exception {
		String uid = login("13800000001");
		String id = lease(uid, "1", "1", "25", "52", 1, "北京吊装公司");
		main();
		final LeasePostEdit page = edit(LeasePostEdit.class, id);
		Host.waitFor(() -> text(page.getWindow().getDecorView(), R.id.lease_txt4).equals("QY25K"));
		assertEquals("北京吊装公司", text(page.getWindow().getDecorView(), R.id.lease_txt_compname));
		assertEquals("北京海淀区", text(page.getWindow().getDecorView(), R.id.lease_txt5));
		click(page, R.id.lease_img_add);
		pickPhotos(page, photo("crane.jpg"));
		// One seeded picture plus the picked one gives two grid entries, and two pictures in the
		// stored row.
		assertEquals(2, ((GridView) page.findViewById(R.id.lease_post_gridview)).getAdapter().getCount());
		type(page, R.id.lease_company_intro, "专业吊装三十年");
		type(page, R.id.lease_yanZheng, captcha(page));
		click(page, R.id.lease_pub);
		LeaseDetail detail = next(page);
		assertEquals(id, detail.getIntent().getStringExtra("leaseId"));
		Host.waitFor(() -> shown(detail).contains("专业吊装三十年"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lease_detail_pic2).getVisibility());
		assertEquals(2, server.store.find("leases", "id", id).getJSONArray("pics").length());
	}

	@Test
	public void editOwnRecruitment() throws Exception {
		String uid = login("13800000001");
		String id = recruit(uid, "1", "1", "机手", "52", "北京吊装公司");
		main();
		final RecruitEditPage page = edit(RecruitEditPage.class, id);
		Host.waitFor(() -> text(page.getWindow().getDecorView(), R.id.recruit_txt_compname).equals("北京吊装公司"));
		assertEquals("操作证", text(page.getWindow().getDecorView(), R.id.recruit_txt6));
		click(page, R.id.linear_recruit5);
		// Only the salary changes; the detail is expected to show the new range with the company
		// and station unchanged.
		pickBottom("8000-10000元");
		type(page, R.id.recruit_yanZheng, captcha(page));
		click(page, R.id.recruit_pub);
		RecruitDetail detail = next(page);
		assertEquals(id, detail.getIntent().getStringExtra("subjectId"));
		Host.waitFor(() -> shown(detail).contains("8000-10000"));
		assertTrue(shown(detail).toString(), shown(detail).containsAll(java.util.Arrays.asList("北京吊装公司", "机手")));
	}

	@Test
	public void editOwnJobSeekerProfile() throws Exception {
		String uid = login("13800000001");
		String id = jobSeeker(uid, "1", "1", "52", "北京", "2");
		main();
		final TractorEditPage page = edit(TractorEditPage.class, id);
		Host.waitFor(() -> text(page.getWindow().getDecorView(), R.id.tractor_txt_age).equals("35"));
		assertEquals("北京", text(page.getWindow().getDecorView(), R.id.tractor_txt_area));
		// The age goes from 35 to 36, and the detail shows it as 36岁.
		type(page, R.id.tractor_txt_age, "36");
		type(page, R.id.tractor_yanZheng, captcha(page));
		click(page, R.id.tractor_pub);
		TractorDetail detail = next(page);
		assertEquals(id, detail.getIntent().getStringExtra("subjectId"));
		Host.waitFor(() -> shown(detail).contains("36岁"));
	}

	@Test
	public void postRentRequestThenFindIt() throws Exception {
		login("13800000001");
		RentPost post = publish(R.id.ll01_cpa);
		click(post, R.id.linear_rent1);
		pickBottom("汽车吊");
		type(post, R.id.rent_txt21, "25");
		type(post, R.id.rent_txt22, "50");
		click(post, R.id.linear_rent3);
		// 海淀区 is checked and unchecked before 朝阳区, so only 朝阳区 is saved.
		pickPlace(post, "北京", "北京", "朝阳区", "海淀区");
		click(post, R.id.linear_rent4);
		ProjectTime time = next(post);
		type(time, R.id.project_time_number, "3");
		click(time, R.id.text_certain);
		assertTrue(time.isFinishing());
		resume(post);
		// A duration of 3 entered on ProjectTime shows on the form as 3月.
		assertEquals("3月", text(post.getWindow().getDecorView(), R.id.rent_txt4));
		click(post, R.id.rent_txt51);
		// The amount of 2.5 shows on the detail as 2.5万元.
		type(post, R.id.rent_txt53, "2.5");
		click(post, R.id.linear_rent6);
		// Confirms the date popup with its preset date.
		popup().findViewById(R.id.date_certain).performClick();
		type(post, R.id.rent_buchong, "夜间施工");
		type(post, R.id.rent_name, "王师傅");
		type(post, R.id.rentPhoneNumber, "13900000001");
		type(post, R.id.rent_yanZheng, captcha(post));
		click(post, R.id.rent_pub);
		WantRentActivity list = next(post);
		waitRows(list(list), 1);
		assertTrue(shown(list).toString(), shown(list).contains("求租25-50吨"));
		tapRow(list(list), 0);
		WantRentDetail detail = next(list);
		Host.waitFor(() -> shown(detail).contains("2.5万元"));
		assertTrue(shown(detail).toString(), shown(detail).containsAll(java.util.Arrays.asList("北京北京朝阳区", "3个月", "夜间施工", "王师傅")));
		// the posting time shows as a friendly time
		assertEquals("刚刚更新", text(detail.getWindow().getDecorView(), R.id.want_rent_updateTime));
		// A new MainActivity shows the fresh post on its rent board.
		MainActivity later = Host.open(MainActivity.class, null);
		waitRows(list(later.findViewById(R.id.home_rent_list)), 1);
	}

	@Test
	public void postLeaseWithPhotosThenFindIt() throws Exception {
		String uid = login("13800000001");
		LeasePost post = publish(R.id.ll02_cpa);
		click(post, R.id.lease_img_add);
		pickPhotos(post, photo("a.jpg"), photo("b.jpg"));
		assertEquals(2, ((GridView) post.findViewById(R.id.lease_post_gridview)).getAdapter().getCount());
		click(post, R.id.linear_lease1);
		pickBottom("汽车吊");
		// The brand, tonnage and model pickers depend on the previous choice and may only open
		// once the server answers, hence the pauses and waits.
		Host.settle(300);
		click(post, R.id.linear_lease2);
		pickBottomWhenShown("徐工");
		Host.settle(300);
		click(post, R.id.linear_lease3);
		pickBottomWhenShown("25");
		Host.settle(300);
		click(post, R.id.linear_lease4);
		pickBottomWhenShown("QY25K");
		click(post, R.id.linear_lease_zhubi);
		pickBottom("5节");
		click(post, R.id.linear_lease5);
		pickPlace(post, "上海", "上海", "浦东新区");
		type(post, R.id.lease_txt_compname, "上海吊装公司");
		type(post, R.id.lease_company_intro, "三十台汽车吊");
		type(post, R.id.lease_post_name, "李经理");
		type(post, R.id.lease_phone_Number, "13900000002");
		type(post, R.id.lease_yanZheng, captcha(post));
		click(post, R.id.lease_pub);
		LeaseActivity list = next(post);
		waitRows(list(list), 1);
		// The saved lease keeps both picked photos.
		JSONObject saved = server.store.where("leases", "userId", uid).get(0);
		assertEquals(2, saved.getJSONArray("pics").length());
		tapRow(list(list), 0);
		LeaseDetail detail = next(list);
		Host.waitFor(() -> shown(detail).contains("上海吊装公司"));
		assertTrue(shown(detail).toString(), shown(detail).containsAll(java.util.Arrays.asList("出租 25吨汽车吊", "徐工", "QY25K", "三十台汽车吊")));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lease_detail_pic2).getVisibility());
	}

	@Test
	public void postRecruitmentThenFindIt() throws Exception {
		// An earlier recruitment, with its own company, exists before the new one is posted.
		String older = recruit(login("13800000001"), "1", "1", "机手", "52", "北京吊装公司");
		RecruitPost post = publish(R.id.rba_recruit);
		click(post, R.id.linear_recruit1);
		pickBottom("汽车吊");
		click(post, R.id.linear_recruit2);
		pickBottomWhenShown("三一");
		click(post, R.id.linear_recruit_gangwei);
		pickBottom("机手");
		type(post, R.id.recruit_txt31, "25");
		type(post, R.id.recruit_txt32, "70");
		click(post, R.id.linear_recruit4);
		pickPlace(post, "广东", "深圳", "南山区");
		click(post, R.id.linear_recruit5);
		pickBottom("6000-8000元");
		click(post, R.id.linear_recruit6);
		tick(post, "操作证", "指挥证");
		assertEquals("操作证,指挥证", text(post.getWindow().getDecorView(), R.id.recruit_txt6));
		click(post, R.id.linear_recruit7);
		tick(post, "包吃", "五险一金");
		type(post, R.id.recruit_txt_compname, "深圳吊装公司");
		type(post, R.id.recruit_comp_introduce, "港口吊装");
		type(post, R.id.recruit_post_name, "赵经理");
		type(post, R.id.recruit_phoneNumber, "13900000003");
		type(post, R.id.recruit_yanZheng, captcha(post));
		click(post, R.id.recruit_pub);
		RecruitmentActivity list = next(post);
		// The list shows both posts, and row 0 is expected to be the new Shenzhen one.
		waitRows(list(list), 2);
		tapRow(list(list), 0);
		RecruitDetail detail = next(list);
		Host.waitFor(() -> shown(detail).contains("深圳吊装公司"));
		// the earlier post keeps its own company
		JSONObject company = server.store.find("companies", "id", server.store.find("recruits", "id", older).getString("companyid"));
		assertEquals("北京吊装公司", company.getString("companyName"));
		assertEquals("北京北京", company.getString("regionName"));
		assertTrue(shown(detail).toString(), shown(detail).containsAll(java.util.Arrays.asList("三一", "25-70吨", "6000-8000", "操作证", "指挥证",
				"包吃", "五险一金", "港口吊装")));
	}

	@Test
	public void postJobSeekerProfileThenFindIt() throws Exception {
		// An earlier profile working only in Guangzhou.
		jobSeeker(login("13800000001"), "2", "4", "76", "广州", "6");
		TractorPost post = publish(R.id.ll06_cpa);
		click(post, R.id.trator_photo);
		pickPhotos(post, photo("me.jpg"));
		// The picked photo shows on the form before any other field is filled.
		assertEquals(View.VISIBLE, post.findViewById(R.id.tractor_img1).getVisibility());
		click(post, R.id.linear_tractor1);
		pickBottom("履带吊");
		click(post, R.id.linear_tractor_gangwei);
		pickBottom("起重指挥");
		click(post, R.id.linear_tractor2);
		pickBottomWhenShown("中联");
		type(post, R.id.tractor_txt31, "50");
		type(post, R.id.tractor_txt32, "150");
		type(post, R.id.tractor_txt4, "8");
		click(post, R.id.linear_tractor_area);
		pickCities(post, "广东", "广州", "上海", "上海");
		// Work cities are shown comma-separated, in the order they were picked.
		assertEquals("广州,上海", text(post.getWindow().getDecorView(), R.id.tractor_txt_area));
		click(post, R.id.linear_tractor5);
		pickBottom("8000-10000元");
		click(post, R.id.linear_tractor6);
		tick(post, "操作证");
		type(post, R.id.tractor_txt_age, "32");
		type(post, R.id.tractor_buchong, "八年履带吊指挥经验");
		type(post, R.id.tractor_post_name, "孙师傅");
		type(post, R.id.tractor_phone_Number, "13900000004");
		type(post, R.id.tractor_yanZheng, captcha(post));
		click(post, R.id.tractor_pub);
		TractorActivity list = next(post);
		waitRows(list(list), 2);
		// Only the new profile works in Shanghai, so the filter leaves one row.
		pickRegion(list, R.id.r0, "上海", 0);
		waitRows(list(list), 1);
		tapRow(list(list), 0);
		TractorDetail detail = next(list);
		Host.waitFor(() -> shown(detail).contains("八年履带吊指挥经验"));
		assertTrue(shown(detail).toString(), shown(detail).containsAll(java.util.Arrays.asList("32岁", "履带吊", "起重指挥", "中联", "广州,上海", "操作证")));
	}
}
