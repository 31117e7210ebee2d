package com.renlalix.app;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.car.SecondHandActivity;
import com.renlalix.app.hoist.ui.car.SecondHoistDetail;
import com.renlalix.app.hoist.ui.home.lease.LeaseActivity;
import com.renlalix.app.hoist.ui.home.lease.LeaseDetail;
import com.renlalix.app.hoist.ui.home.recruit.RecruitDetail;
import com.renlalix.app.hoist.ui.home.recruit.RecruitmentActivity;
import com.renlalix.app.hoist.ui.home.rent.WantRentActivity;
import com.renlalix.app.hoist.ui.home.rent.WantRentDetail;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 4: the home boards, rent, lease, recruitment and job-seekers. */
public class HomeTest extends AppTest {

	// ---------------- posts the server holds, in the shape its endpoints store them ----------------

	private JSONObject row(String table, String userId, Object... kv) throws Exception {
		JSONObject r = new JSONObject().put("userId", userId).put("disturb", "0").put("t", System.currentTimeMillis())
				.put("postingTime", "2026-12-01 08:00:00");
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return server.store.insert(table, r);
	}

	private String rent(String userId, String type, double min, double max, String city, String area) throws Exception {
		return row("wantrents", userId, "type", type, "minTonnage", min, "maxTonnage", max, "provinceCode", city.equals("52") ? "2" : "25",
				"cityCode", city, "areaCode", area, "durationUnit", "2", "durationValue", "3", "duration", "3个月", "entryTime", "2026年12月20日",
				"rentalType", "2", "customRentalAmount", "", "tipsContent", "夜间施工", "linkmanName", "王师傅", "linkmanTel", "13900000001",
				"linkmanSex", "1", "postStatus", "1", "viewNum", 0).getString("id");
	}

	private String lease(String userId, String ptype, String brand, String tons) throws Exception {
		return row("leases", userId, "ptype", ptype, "brand", brand, "tons", tons, "provinceId", "2", "cityId", "52", "area", "502",
				"models", "QY25K", "userName", "李经理", "phone", "13900000002", "status", "1", "viewCount", 0, "pics", new JSONArray())
				.getString("id");
	}

	private String recruit(String userId, String ptype, String jobsId, String jobs) throws Exception {
		return row("recruits", userId, "ptype", ptype, "ptypeName", ptype.equals("1") ? "汽车吊" : "履带吊", "jobsId", jobsId, "jobs", jobs,
				"brandid", "1", "brandName", "徐工", "tonsMin", 25.0, "tonsMax", 50.0, "provinceId", "2", "cityId", "52", "area", "502",
				"provinceName", "北京", "cityName", "北京", "areaName", "海淀区", "minPrice", "6000-8000", "certification", "CZZ", "benefits", "包吃,包住",
				"remark", "", "phone", "13900000003", "sex", "1", "linkmanName", "赵经理", "companyid", "", "userStatus", "1", "viewNum", 0)
				.getString("id");
	}

	private String sale(String userId) throws Exception {
		return row("sales", userId, "status", "1", "price", "35", "viewnum", 0, "equiId", server.store.newId(), "pics", new JSONArray(),
				"info", new JSONObject().put("auth", "2").put("brandId", "1").put("ptype", "1").put("tonsName", "25").put("regionName", "北京"))
				.getString("id");
	}

	// ---------------- the screens ----------------

	/** A later run: the first run has filled the local region and brand tables, then the main screen opens. */
	@Override
	protected MainActivity main() throws Exception {
		Robolectric.buildService(FirstService.class).create().startCommand(0, 1);
		Robolectric.buildService(FirstService1.class).create().startCommand(0, 1);
		return super.main();
	}

	private static ListView list(View board) {
		return (ListView) board.findViewById(R.id.notice_listview);
	}

	private static int rows(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) if (list.getAdapter().getItem(i) != null) n++;
		return n;
	}

	private static void waitRows(final ListView list, final int n) throws Exception {
		Host.waitFor(() -> rows(list) == n);
	}

	private static void tapRow(ListView list, int position) {
		list.performItemClick(list, position, position);
	}

	/** The rows of the paged list on a list screen. */
	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.base_listview);
	}

	/** Taps a row of a list whose listener reads the row's own view. */
	private static void tapRowView(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static View popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Picks a province (then a city, 0 = the whole province), or 全部区域, in the region panel of a filtered list. */
	private static void pickRegion(Activity a, int filterButton, String province, int city) throws Exception {
		click(a, filterButton);
		ListView provinces = (ListView) a.findViewById(R.id.filter_province_list);
		tapRow(provinces, indexOf(provinces, province));
		if (!province.equals("全部区域")) tapRow((ListView) a.findViewById(R.id.filter_city_list), city);
	}

	private static int indexOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof java.util.Map ? text.equals(((java.util.Map<?, ?>) item).get("name")) : text.equals(String.valueOf(item))) return i;
		}
		throw new AssertionError(text + " not listed");
	}

	/** Picks the left row, waits for the right column to list the option, and picks it. */
	private static void pickInMenu(View menu, int row, final String option) throws Exception {
		final ListView left = (ListView) menu.findViewById(R.id.provin_list), right = (ListView) menu.findViewById(R.id.city_list);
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

	private static void pickInPopMenu1(String option) {
		ListView l = (ListView) popup().findViewById(R.id.pop_menu_list);
		tapRow(l, indexOf(l, option));
	}

	private static List<String> shown(Activity a) {
		return Host.texts(a.getWindow().getDecorView());
	}

	@Test
	public void homeBoardsShowWhatTheServerHoldsAndOpenIt() throws Exception {
		String uid = login("13800000001");
		String rentId = rent(uid, "1", 25, 50, "52", "502");
		String leaseId = lease(uid, "2", "3", "80");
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
		Host.settle(100);
		List<String> texts = shown(main);
		assertTrue(texts.toString(), texts.contains("25-50吨 汽车吊"));
		assertTrue(texts.toString(), texts.contains("80吨 履带吊"));
		assertTrue(texts.toString(), texts.contains("中联"));
		assertTrue(texts.toString(), texts.contains("6000-8000元/月"));

		tapRow(list(rentBoard), 0);
		WantRentDetail rent = next(main);
		assertEquals(rentId, rent.getIntent().getStringExtra("subjectId"));
		tapRow(list(leaseBoard), 0);
		LeaseDetail lease = next(main);
		assertEquals(leaseId, lease.getIntent().getStringExtra("leaseId"));
		tapRow(list(recruitBoard), 0);
		RecruitDetail recruit = next(main);
		assertEquals(recruitId, recruit.getIntent().getStringExtra("subjectId"));
		tapRow(list(saleBoard), 0);
		SecondHoistDetail sale = next(main);
		assertEquals(saleId, sale.getIntent().getStringExtra("id"));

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
		String beijing = rent(uid, "1", 25, 50, "52", "502");
		rent(uid, "2", 100, 200, "321", "2705");
		rent(uid, "1", 8, 16, "321", "2704");
		MainActivity main = main();
		click(main, R.id.home_entry_rent);
		WantRentActivity screen = next(main);
		final ListView list = list(screen);
		waitRows(list, 3);

		pickRegion(screen, R.id.r0_1, "上海", 0);
		waitRows(list, 2);
		click(screen, R.id.r1_1);
		View menu = popup();
		pickInMenu(menu, 0, "汽车吊");
		pickInMenu(menu, 1, "8吨");
		menu.findViewById(R.id.queding).performClick();
		waitRows(list, 1);
		assertTrue(shown(screen).toString(), shown(screen).contains("8-16吨"));

		pickRegion(screen, R.id.r0_1, "全部区域", 0);
		click(screen, R.id.r1_1);
		pickInMenu(popup(), 0, "全部设备");
		popup().findViewById(R.id.queding).performClick();
		waitRows(list, 3);
		click(screen, R.id.r2_1);
		pickInPopMenu1("最近距离");
		Host.waitFor(() -> beijing.equals(((com.renlalix.app.home.bean.WantRentBean) list.getAdapter().getItem(0)).listId));

		tapRow(list, 0);
		WantRentDetail detail = next(screen);
		Host.waitFor(() -> shown(detail).contains("王师傅"));
		assertTrue(shown(detail).toString(), shown(detail).contains("北京北京海淀区"));
		click(detail, R.id.want_rent_phone);
		android.content.Intent dial = started(detail);
		assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());
		org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
		click(detail, R.id.want_rent_host);
		Activity poster = next(detail);
		assertEquals(uid, poster.getIntent().getStringExtra("userId"));
	}
}
