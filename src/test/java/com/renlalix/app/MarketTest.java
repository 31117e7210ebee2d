/*
 * Robolectric tests that drive the app's second-hand machine market and auction screens against an
 * in-process test server. Each test seeds rows straight into server.store, opens a screen, taps
 * through it and then checks both what the views show and what the server stored. Most tests log
 * in first, because the screens send requests as that user. Pickers that hand their choice back
 * through shared preferences are stood in for by writing those preferences and then running
 * onResume again through call(), which rereads them. The private helpers below build sale rows,
 * fake picked photos, and find rows in popups, dialogs and header-wrapped lists.
 */
package com.renlalix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlalix.app.hoist.ui.BidDetail;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.car.AuctionBidding;
import com.renlalix.app.hoist.ui.car.AuctionDepositActivity;
import com.renlalix.app.hoist.ui.car.BidHome;
import com.renlalix.app.hoist.ui.car.BidIdentify;
import com.renlalix.app.hoist.ui.car.BidListActivity;
import com.renlalix.app.hoist.ui.car.BidListActivity1;
import com.renlalix.app.hoist.ui.car.BidRecord;
import com.renlalix.app.hoist.ui.car.MachineEnrolled;
import com.renlalix.app.hoist.ui.car.SecondHandActivity;
import com.renlalix.app.hoist.ui.car.SecondHoistDetail;
import com.renlalix.app.hoist.ui.home.post.Brand;
import com.renlalix.app.hoist.ui.home.post.LisencePlate;
import com.renlalix.app.hoist.ui.home.post.Requirements;
import com.renlalix.app.hoist.ui.home.post.WantBuyPost;
import com.renlalix.app.hoist.ui.home.secondhand.WantBuyDetail;
import com.renlalix.app.hoist.ui.my.MyFavorite;
import com.renlalix.app.hoist.ui.my.MySell;
import com.renlalix.app.hoist.ui.my.MySelled;
import com.renlalix.app.widget.IDCard;
import com.renlalix.server.Host;
import com.renlalix.server.MarketEndpoints;
import com.umeng.socialize.ShareAction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test logs in as it needs; rows added to server.store are seen by the app's requests, so a
 * test's later assertions can read the store directly.
 */
public class MarketTest extends AppTest {

	/**
	 * Phone number of the user most tests act as; login(ME) returns that user's id, which the
	 * store rows are keyed by.
	 */
	private static final String ME = "13800138000";

	/** A machine for sale as equipment!addequi leaves it (no pictures). */
	private String sale(String userId, String ptype, String brandId, String tons, String auth, String price, String plate, String factoryOut)
			throws Exception {
		// Builds the sale's info object with a fixed region (province 2, city 52, area 502), a
		// model name made from the tonnage (tons 25 gives QY25K) and a fixed contact whose phone
		// the detail test expects to be dialled. auth "1" marks an authenticated machine and "2"
		// one that is not, as the authenticated-tab and sell tests show.
		JSONObject info = new JSONObject().put("auth", auth).put("ptype", ptype).put("brandId", brandId).put("tons", tons).put("tonsName", tons)
				.put("provinceId", "2").put("cityId", "52").put("area", "502").put("models", "QY" + tons + "K").put("factoryOut", factoryOut)
				.put("paifan", "国四").put("remark", "").put("regionName", "北京").put("licensePlate", plate).put("cname", "王先生")
				.put("cphone", "13900001111");
		// equiId is drawn from the store before the row exists, so it can go both on the row and,
		// below, on info.
		String equiId = server.store.newId();
		JSONObject r = new JSONObject().put("userId", userId).put("status", "1").put("disturb", "0").put("equiId", equiId).put("price", price)
				.put("pics", new JSONArray()).put("attrs", new JSONArray()).put("t", System.currentTimeMillis()).put("info", info);
		// insert must put an "id" on r itself, since r has none before this call and getString on
		// it below would throw otherwise.
		server.store.insert("sales", r);
		// The "EQ" code is what the detail screen shows as 设备编号, and the detail test waits for
		// that prefix.
		info.put("id", equiId).put("code", "EQ" + equiId);
		// Returns the store's row id, not equiId; this is the id the screens pass around as "id"
		// and "saleId".
		return r.getString("id");
	}

	/** The first run's services filled the local region and brand tables; this is a later run. */
	private static void firstRunDone() {
		// Creates and starts each first-run service once, so region and brand lookups that later
		// screens make locally find their tables filled.
		org.robolectric.Robolectric.buildService(com.renlalix.app.hoist.service.FirstService.class).create().startCommand(0, 1);
		org.robolectric.Robolectric.buildService(com.renlalix.app.hoist.service.FirstService1.class).create().startCommand(0, 1);
	}

	/**
	 * Opens the main screen after first-run setup and switches to the market tab; the short settle
	 * lets the tab's first requests go out before the caller waits on its lists.
	 */
	private MainActivity marketTab() throws Exception {
		firstRunDone();
		MainActivity main = main();
		click(main, R.id.main_tab_market);
		Host.settle(100);
		return main;
	}

	/**
	 * Only the most recently shown popup is reached, so call this straight after the tap that
	 * opens it.
	 */
	private static ListView popupList(int listId) {
		PopupWindow w = shadowOf((android.app.Application) app()).getLatestPopupWindow();
		return (ListView) w.getContentView().findViewById(listId);
	}

	private static void clickRow(ListView list, int position) {
		// Builds a fresh row view for the click and passes the position as both position and id,
		// which is enough for listeners that read either.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Runs a lifecycle hook again (the screen re-reads what a picker left in the preferences). */
	private static void call(Activity a, String hook) throws Exception {
		// Walks up from the runtime class to the first class that declares a no-argument method of
		// that name and invokes it once; if no class declares it, the loop ends and nothing
		// happens, with no error.
		for (Class<?> c = a.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Method m = c.getDeclaredMethod(hook);
				m.setAccessible(true);
				m.invoke(a);
				return;
			} catch (NoSuchMethodException ignored) {
			}
		}
	}

	/**
	 * Collects the texts of a freshly built row, so matching works whether or not the row is laid
	 * out on screen.
	 */
	private static String rowTexts(ListAdapter a, int position, ListView parent) {
		return Host.texts(a.getView(position, null, parent)).toString();
	}

	// ---- market home ----

	@Test
	public void marketHomeShowsAuctionsAndLatestMachinesAndOpensThem() throws Exception {
		// Two machines are seeded: one unauthenticated 25-ton machine of brand 1 and one
		// authenticated 80-ton machine of brand 3.
		String seller = login("13900001111");
		sale(seller, "1", "1", "25", "2", "38", "京A12345", "2018年5月");
		String authed = sale(seller, "2", "3", "80", "1", "120", "", "2015年8月");
		MainActivity main = marketTab();
		final ListView list = (ListView) main.findViewById(R.id.home_fragment_hoistlist);
		final GridView grid = (GridView) main.findViewById(R.id.home_fragment_gridView);
		Host.waitFor(() -> list.getAdapter() != null && grid.getAdapter() != null);
		// The three auctions in the grid are the server's own data; this test seeds none of them.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("1", text(main.getWindow().getDecorView(), R.id.home_fragment_cardone));
		assertEquals("4", text(main.getWindow().getDecorView(), R.id.home_fragment_cartotal));
		// Only one of the two seeded machines shows on the default tab, the brand 徐工 one.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(rowTexts(list.getAdapter(), 0, list).contains("徐工"));

		// the authenticated tab lists only the authenticated machine
		click(main, R.id.home_fragment_tv_tab_2);
		// Waits for the list to be refilled with the 中联 row rather than just for a count, since
		// the old list already had one row.
		Host.waitFor(() -> list.getAdapter().getCount() > 0 && rowTexts(list.getAdapter(), 0, list).contains("中联"));
		assertEquals(1, list.getAdapter().getCount());

		// an auction in progress opens its lots
		grid.performItemClick(grid, 0, 0);
		// The first running auction is 301, the same auction the enrolment test opens by id.
		BidListActivity lots = next(main);
		assertEquals("301", lots.getIntent().getStringExtra("bid"));

		// a machine opens its detail page
		list.performItemClick(list, 0, 0);
		SecondHoistDetail detail = next(main);
		// The detail page is opened with the store row id that sale() returned for the
		// authenticated machine.
		assertEquals(authed, detail.getIntent().getStringExtra("id"));
	}

	// ---- browse with filters and paging ----

	@Test
	public void browseMachinesFilteredByTypeAndPaged() throws Exception {
		String seller = login("13900001111");
		// Six machines of the same type and brand that differ only in price (30 to 35) and plate,
		// enough to run past one page.
		for (int i = 0; i < 6; i++) sale(seller, "1", "1", "25", "2", String.valueOf(30 + i), "京A1234" + i, "2018年5月");
		sale(seller, "4", "2", "8", "2", "20", "", "2019年1月");
		MainActivity main = marketTab();
		Host.settle(300);
		click(main, R.id.home_fragment_allcar);
		SecondHandActivity browse = next(main);
		final ListView list = (ListView) browse.findViewById(R.id.base_listview);
		// getCount is only at least 5 because the list may wrap the data with header or footer
		// rows; the exact count is read from the unwrapped adapter below.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 5);
		// Seven machines exist, but the first page holds five, so paging holds back the other two.
		assertEquals(5, ((com.renlalix.app.base.ListBaseAdapter<?>) unwrap(list)).getDataSize());

		// the type menu: 塔吊 leaves the one tower crane
		click(browse, R.id.market_r0);
		// Searches the type menu by text instead of a fixed row; tower must not be row 0, the
		// first row being some other choice.
		ListView menu = popupList(R.id.pop_menu_list);
		int tower = -1;
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (rowTexts(menu.getAdapter(), i, menu).contains("塔吊")) tower = i;
		assertTrue(tower > 0);
		clickRow(menu, tower);
		// After the 塔吊 filter, only the one ptype 4 machine of brand 2 remains.
		Host.waitFor(() -> ((com.renlalix.app.base.ListBaseAdapter<?>) unwrap(list)).getDataSize() == 1);
		assertTrue(rowTexts(unwrap(list), 0, list).contains("三一"));
	}

	/**
	 * Returns the adapter that holds the data, stepping past the wrapper a ListView adds once it
	 * has header or footer views, so data-only counts and positions can be used.
	 */
	private static ListAdapter unwrap(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	// ---- detail, favourite, share ----

	@Test
	public void machineDetailShowsNumberCallsSellerFavouritesAndShares() throws Exception {
		String seller = login("13900001111");
		String id = sale(seller, "1", "1", "25", "2", "38", "京A12345", "2018年5月");
		String me = login(ME);
		// The share link is this url with the id appended, as the last assertion of this test
		// checks.
		Intent intent = new Intent(app(), SecondHoistDetail.class).putExtra("url", "http://app.example/inter/market/market!info.action?id=")
				.putExtra("id", id).putExtra("pic", "").putExtra("title", "徐工25吨汽车吊");
		final SecondHoistDetail detail = Host.open(SecondHoistDetail.class, intent);
		// The detail is loaded once the code line shows the "EQ" code that sale() put on the info
		// object.
		Host.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.webview_nickName).startsWith("设备编号：EQ"));

		click(detail, R.id.webview_phone_linear);
		// The phone row dials the seller's contact number stored in the sale's info.
		assertEquals("tel:13900001111", started(detail).getData().toString());

		click(detail, R.id.btn_forum_post);
		// The action dialog offers favourite at row 0 and share at row 1.
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_list);
		clickRow(items, 0);
		waitToast("已收藏");
		// The favourite is stored under the viewer's id (ME), not the seller's, pointing at the
		// sale row's id.
		assertEquals(id, server.store.where("favorites", "userId", me).get(0).getString("productId"));

		click(detail, R.id.btn_forum_post);
		items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_list);
		clickRow(items, 1);
		android.app.AlertDialog panel = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		// Row 2 of the share panel is the platform picked; the share itself is read back from
		// ShareAction.getLastShare.
		panel.getListView().performItemClick(panel.getListView(), 2, 2);
		Host.settle(50);
		ShareAction shared = ShareAction.getLastShare();
		assertEquals("徐工25吨汽车吊", shared.getText());
		assertEquals("http://app.example/inter/market/market!info.action?id=" + id, shared.getTargetUrl());
	}

	// ---- favourites ----

	@Test
	public void favouritesListAndDeleteSelected() throws Exception {
		String seller = login("13900001111");
		String a = sale(seller, "1", "1", "25", "2", "38", "京A12345", "2018年5月");
		String b = sale(seller, "2", "3", "80", "1", "120", "", "2015年8月");
		String me = login(ME);
		// Both favourites point at sales by another user, so the list shows the other user's
		// machines.
		server.store.insert("favorites", new JSONObject().put("userId", me).put("productId", a));
		server.store.insert("favorites", new JSONObject().put("userId", me).put("productId", b));
		final MyFavorite fav = Host.open(MyFavorite.class, new Intent(app(), MyFavorite.class).putExtra("theId", me));
		final ListView list = (ListView) fav.findViewById(R.id.my_favorite_list);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		// The 编辑 toggle puts the list in edit mode, and each row then shows a check box.
		click(fav, R.id.text_certain);
		// Waits until a freshly built row shows its check box, which tells that the adapter has
		// switched to edit mode.
		Host.waitFor(() -> list.getAdapter().getCount() == 2 && list.getAdapter().getView(0, null, list).findViewById(R.id.home_authen_check).getVisibility() == View.VISIBLE);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.home_authen_check).performClick();
		click(fav, R.id.my_favorite_dele);
		// The store is checked before the list, because the list is refilled only after the
		// server's answer comes back.
		Host.waitFor(() -> server.store.where("favorites", "userId", me).size() == 1);
		Host.waitFor(() -> list.getAdapter().getCount() == 1);
		// 编辑 then 删除 with nothing ticked deletes nothing
		click(fav, R.id.text_certain);
		// Edit mode is entered again, but this time no row is ticked before 删除.
		Host.waitFor(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getView(0, null, list).findViewById(R.id.home_authen_check).getVisibility() == View.VISIBLE);
		click(fav, R.id.my_favorite_dele);
		Host.settle(300);
		assertEquals(1, server.store.where("favorites", "userId", me).size());
	}

	// ---- bidding and its rules ----

	@Test
	public void bidNeedsEnrolmentPaidDepositAndAtLeastPriceplusStep() throws Exception {
		String me = login(ME);
		// Lot 401 belongs to auction 301; its current price of 40 (万元) is the server's own data.
		Intent intent = new Intent(app(), AuctionBidding.class).putExtra("id", "401");
		final AuctionBidding bidding = Host.open(AuctionBidding.class, intent);
		Host.waitFor(() -> text(bidding.getWindow().getDecorView(), R.id.auction_bidding_current_price).equals("￥40.0万元")
				|| text(bidding.getWindow().getDecorView(), R.id.auction_bidding_current_price).startsWith("￥40"));
		Host.settle(300); // the screen loads the lot twice at start (onCreate and its timer); each load resets the stepper

		// not enrolled
		click(bidding, R.id.auction_bidding_up);
		click(bidding, R.id.auction_bidding_btn);
		waitToast("您还没有报名该拍品");

		// enrolled, deposit unpaid
		server.store.insert("enrolls", new JSONObject().put("userId", me).put("lotId", "401").put("bid", "301").put("paid", "0"));
		// With an enrolment row whose paid flag is "0", the same bid is now refused for the
		// deposit instead.
		click(bidding, R.id.auction_bidding_btn);
		waitToast("请先交纳保证金");

		// paid, but below current price + step
		MarketEndpoints.payDeposit(server, me, "301");
		// Stepping down puts the bid back at 40.0, below the floor of 40 + 0.5 = 40.50 the toast
		// names.
		click(bidding, R.id.auction_bidding_down);
		click(bidding, R.id.auction_bidding_btn);
		waitToast("出价不能低于40.50万元");
		// The refused bid has stored no quote.
		assertTrue(server.store.where("quotes", "lotId", "401").isEmpty());

		// one step up is accepted and becomes the current price
		click(bidding, R.id.auction_bidding_up);
		click(bidding, R.id.auction_bidding_btn);
		waitToast("出价成功");
		assertEquals(40.5, server.store.where("quotes", "lotId", "401").get(0).getDouble("price"), 1e-9);
		// The record count and the current price both come from the lot being reloaded after the
		// accepted bid.
		Host.waitFor(() -> text(bidding.getWindow().getDecorView(), R.id.auction_bidding_record).equals("竞价记录（1）")
				&& text(bidding.getWindow().getDecorView(), R.id.auction_bidding_current_price).contains("40.5"));

		click(bidding, R.id.auction_bidding_all);
		final BidRecord record = next(bidding);
		final ListView rows = (ListView) record.findViewById(R.id.choose_list);
		Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		// The record row shows the price with two decimals, 40.50, while the stored price is the
		// number 40.5.
		assertTrue(rowTexts(rows.getAdapter(), 0, rows).contains("40.50"));
	}

	// ---- auction hall, lots, lot page ----

	@Test
	public void auctionHallOpensRunningAndEndedAuctionsAndALot() throws Exception {
		MainActivity main = marketTab();
		Host.settle(300);
		click(main, R.id.home_fragment_more);
		BidHome hall = next(main);
		final ListView list = (ListView) hall.findViewById(R.id.choose_list);
		// Three auctions in the hall, from the server's own data; row 2 is an ended one.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		list.performItemClick(list, 2, 2);
		// Ended auctions open a separate lot list screen, BidListActivity1, while running ones
		// open BidListActivity.
		BidListActivity1 ended = next(hall);
		assertEquals("303", ended.getIntent().getStringExtra("bid"));

		list.performItemClick(list, 0, 0);
		final BidListActivity lots = next(hall);
		final ListView lotList = (ListView) lots.findViewById(R.id.listview_bid);
		// Auction 301 has two lots; the first is the 徐工 lot, id 401.
		Host.waitFor(() -> lotList.getAdapter() != null && lotList.getAdapter().getCount() == 2);
		assertTrue(rowTexts(lotList.getAdapter(), 0, lotList).contains("徐工"));
		lotList.performItemClick(lotList, 0, 0);
		BidDetail lot = next(lots);
		assertEquals("401", lot.getIntent().getStringExtra("id"));
	}

	// ---- enrol for lots ----

	@Test
	public void enrolForLotsWithIdentityAndSeeDepositState() throws Exception {
		String me = login(ME);
		// Opened straight with the auction id and title extras, as the home grid passes them.
		final BidListActivity lots = Host.open(BidListActivity.class, new Intent(app(), BidListActivity.class).putExtra("bid", "301").putExtra("title", "春季专场"));
		Host.settle(200);
		click(lots, R.id.auction_bid_list_btn);
		final AuctionDepositActivity deposit = next(lots);
		final ListView list = (ListView) deposit.findViewById(R.id.auction_deposit_listview);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Ticks both lots; the deposit total of ￥7.00万元 is the sum over the two ticked lots.
		for (int i = 0; i < 2; i++) list.getAdapter().getView(i, null, list).findViewById(R.id.auction_machine_item_check).performClick();
		assertEquals("￥7.00万元", text(deposit.getWindow().getDecorView(), R.id.auction_deposit_deposit));
		click(deposit, R.id.auction_deposit_btn);
		BidIdentify identify = next(deposit);

		type(identify, R.id.bidder_identify_name, "王建国");
		type(identify, R.id.bidder_identify_cernum, "11010519491231002X");
		((TextView) identify.findViewById(R.id.bidder_identity_cardtype)).setText("居民身份证");
		// This ID number is one that IDCard.verify accepts, as identityNumberCheck shows.
		type(identify, R.id.bidder_telenum, ME);
		// no region picked yet
		click(identify, R.id.bidder_pub);
		// All other fields are filled, so the refusal is for the region alone.
		waitToast("请选择所在省市区");
		// Writes the region into the "city" preferences as the city picker would leave it; the
		// screen reads it only when onResume runs again.
		app().getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("province", "2").putString("city", "52").putString("area", "502")
				.putString("grandName", "北京").putString("parentName", "北京").putString("regionName", "海淀区").commit();
		call(identify, "onResume");
		click(identify, R.id.bidder_pub);
		waitToast("报名成功");
		// One enrolment row per ticked lot, both for the same user.
		assertEquals(2, server.store.where("enrolls", "userId", me).size());
		assertEquals("王建国", server.store.find("bidders", "userId", me).getString("name"));

		final MachineEnrolled enrolled = next(identify);
		// The enrolled-machines screen shows the 7 of the deposit total.
		Host.waitFor(() -> Host.texts(enrolled.getWindow().getDecorView()).toString().contains("7"));
	}

	/**
	 * The first two numbers differ only in their last character: the X form passes and the 1 form
	 * fails, and the five-digit string fails too.
	 */
	@Test
	public void identityNumberCheck() {
		IDCard card = new IDCard();
		assertTrue(card.verify("11010519491231002X"));
		assertFalse(card.verify("110105194912310021"));
		assertFalse(card.verify("12345"));
	}

	// ---- want-to-buy ----

	@Test
	public void postWantToBuyAndOpenIt() throws Exception {
		// The post is stored under this user's id, which the later query uses.
		String me = login(ME);
		WantBuyPost post = Host.open(WantBuyPost.class, null);
		click(post, R.id.linear_wantbuy1);
		// Row 0 of the type menu is the first crane type.
		clickRow(popupList(R.id.pop_menu_list), 0);
		// The two tonnage fields give the 20-30吨 range the detail page shows at the end.
		type(post, R.id.wantbuy_txt21, "20");
		type(post, R.id.wantbuy_txt22, "30");

		click(post, R.id.linear_wantbuy3);
		Brand brand = next(post);
		ListView brands = (ListView) brand.findViewById(R.id.choose_list);
		// Row 0 of the brand list is 徐工; text_certain confirms the choice and closes the brand
		// screen.
		brands.performItemClick(brands, 0, 0);
		click(brand, R.id.text_certain);
		assertTrue(brand.isFinishing());

		// 所在地：SelectCity 把选中的地区留在 city1 里
		click(post, R.id.linear_wantbuy5);
		// Drops the city picker's start from the queue so that next() further on returns the plate
		// screen, and writes the region into "city1" in the picker's place.
		shadowOf(post).getNextStartedActivity();
		app().getSharedPreferences("city1", Context.MODE_PRIVATE).edit().putString("province", "2").putString("city", "52").putString("area", "502")
				.putString("grandName", "北京").putString("parentName", "北京").putString("regionName", "海淀区").commit();

		click(post, R.id.linear_wantbuy_area);
		Activity plates = next(post);
		ListView plateList = (ListView) plates.findViewById(R.id.choose_list);
		// Rows 0 and 2 of the plate list give 京 and 沪, stored joined by a comma.
		plateList.performItemClick(plateList, 0, 0);
		plateList.performItemClick(plateList, 2, 2);
		click(plates, R.id.text_certain);
		assertTrue(plates.isFinishing());

		click(post, R.id.linear_wantbuy8);
		Requirements req = next(post);
		assertNotNull(req);
		// These three preference files are what the Requirements screen would leave; "3,12" is
		// read as a minimum and a maximum machine age of 3 and 12 years.
		app().getSharedPreferences("require1", Context.MODE_PRIVATE).edit().putString("name", "无事故,包过户").commit();
		app().getSharedPreferences("require2", Context.MODE_PRIVATE).edit().putString("paifang", "国四").commit();
		app().getSharedPreferences("require3", Context.MODE_PRIVATE).edit().putString("nianxian", "3,12").commit();

		call(post, "onResume");
		type(post, R.id.wantbuy_name, "王先生");
		type(post, R.id.wantbuyPhoneNumber, ME);
		// The verification code the screen expects is held in its private realCode field, so it is
		// read by reflection and typed back in.
		java.lang.reflect.Field f = WantBuyPost.class.getDeclaredField("realCode");
		f.setAccessible(true);
		type(post, R.id.wantbuy_yanZheng, (String) f.get(post));
		click(post, R.id.wantbuy_pub);
		waitToast("发布成功");
		JSONObject row = server.store.where("wantbuys", "userId", me).get(0);
		assertEquals("徐工", row.getString("wantBrandNames"));
		assertEquals("京,沪", row.getString("wantLicencePlateNames"));
		assertEquals(3, row.getInt("minCraneAge"));
		assertEquals(12, row.getInt("maxCraneAge"));

		final WantBuyDetail detail = next(post);
		Host.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.want_buy_tons).equals("20-30吨"));
		assertEquals("徐工", text(detail.getWindow().getDecorView(), R.id.want_buy_pinpai));
		assertEquals("3-12年", text(detail.getWindow().getDecorView(), R.id.want_buy_nianxian));
		// Each ticked choice is its own grid item, so "无事故,包过户" shows as two items.
		assertEquals(java.util.Arrays.asList("京", "沪"), items(detail, R.id.want_buy_chepai));
		assertEquals(java.util.Arrays.asList("无事故", "包过户"), items(detail, R.id.want_buy_qita));
	}

	/** The items a grid of ticked choices shows. */
	private static List<Object> items(Activity a, int grid) {
		// Each grid item is a Map, and the shown text is kept under the key "pai".
		ListAdapter adapter = ((GridView) a.findViewById(grid)).getAdapter();
		List<Object> out = new java.util.ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) out.add(((java.util.Map<?, ?>) adapter.getItem(i)).get("pai"));
		return out;
	}

	// ---- my machines for sale ----

	@Test
	public void mySalesCloseDisturbAndMarkSold() throws Exception {
		String me = login(ME);
		String id = sale(me, "1", "1", "25", "2", "38", "京A12345", "2018年5月");
		final MySell mine = Host.open(MySell.class, null);
		final ListView list = (ListView) mine.findViewById(R.id.mysell_listview);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Uses the laid-out row if the list has one, so the check boxes touched below are on the
		// view whose listeners the list uses.
		View row = list.getChildCount() > 0 ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
		assertEquals("出售中", text(row, R.id.my_sell_station));

		((CheckBox) row.findViewById(R.id.my_sell_checkbox3)).setChecked(true);
		// Ticking the third check box sets the sale's disturb flag on the server from "0" to "1".
		Host.waitFor(() -> "1".equals(server.store.find("sales", "id", id).getString("disturb")));

		((CheckBox) row.findViewById(R.id.my_sell_checkbox1)).setChecked(true);
		// The first check box opens a menu; row 1 sets the status to "0", while row 0 opens the
		// sold form, as the edit test shows.
		ListView menu = popupList(R.id.pop_menu_list);
		clickRow(menu, 1);
		Host.waitFor(() -> "0".equals(server.store.find("sales", "id", id).getString("status")));
	}
	// ---- sell a machine, then authenticate it; edit, authenticate again, mark sold ----

	/** A small PNG in the app's cache dir, as the photo picker hands back. */
	private static Intent photos() throws Exception {
		// Writes a 4 by 3 PNG with desktop Java imaging, which runs on the test JVM; the nanoTime
		// name keeps files from earlier picks from being overwritten.
		java.io.File f = new java.io.File(app().getCacheDir(), "p" + System.nanoTime() + ".png");
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(img, "png", f);
		java.util.ArrayList<com.renlalix.app.photoselector.PhotoModel> list = new java.util.ArrayList<>();
		list.add(new com.renlalix.app.photoselector.PhotoModel(f.getAbsolutePath()));
		// The picker's result carries its picks as an ArrayList of PhotoModel under "photos".
		return new Intent().putExtra("photos", list);
	}

	/** Taps a photo slot and answers the picker it starts with one picture. */
	private static void pickPhoto(Activity a, int slot) throws Exception {
		// Robolectric records a start for result in both started-activity queues, so the plain
		// queue is drained too and a later next() does not return the picker.
		click(a, slot);
		org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).getNextStartedActivity();
		assertEquals(com.renlalix.app.photoselector.PhotoSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
		// Delivers the picture to the screen's onActivityResult as an OK result for the picker's
		// own intent.
		shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, photos());
	}

	/** Taps a row that opens a bottom pick list and picks the row whose text is given. */
	private static void pick(Activity a, int rowId, String item) throws Exception {
		// Settles first so that lists loaded from an earlier pick have arrived before the menu is
		// searched; if no row contains the text, the test fails.
		Host.settle(150);
		click(a, rowId);
		ListView menu = popupList(R.id.pop_menu_list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (rowTexts(menu.getAdapter(), i, menu).contains(item)) {
				clickRow(menu, i);
				return;
			}
		throw new AssertionError(item + " not offered");
	}

	/**
	 * Stands in for the city picker: writes the same fixed region (city 52) into the named
	 * preferences file, because each screen reads its own file, "city1" or "city2".
	 */
	private static void region(String prefs) {
		app().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString("province", "2").putString("city", "52").putString("area", "502")
				.putString("grandName", "北京").putString("parentName", "北京").putString("regionName", "海淀区").commit();
	}

	/**
	 * Posts a sale through the whole form: cascaded pick lists, a date popup, a two-step plate
	 * picker, the region, type attributes and two photos, and then authenticates it.
	 */
	@Test
	public void sellAMachineWithPhotosAndAttributesThenAuthenticateIt() throws Exception {
		String me = login(ME);
		MainActivity main = main();
		// The post tab opens a chooser screen, and ll03_cpa leads to the sell form.
		click(main, R.id.main_tab_post);
		Activity choose = next(main);
		click(choose, R.id.ll03_cpa);
		final com.renlalix.app.hoist.ui.car.SellPost post = next(choose);

		pick(post, R.id.linear_sell1, "汽车吊");
		pick(post, R.id.linear_sell2, "徐工");
		pick(post, R.id.linear_sell3, "25");
		pick(post, R.id.linear_sell4, "QY25K");
		click(post, R.id.linear_sell5);
		View date = shadowOf((android.app.Application) app()).getLatestPopupWindow().getContentView();
		((TextView) date.findViewById(R.id.lbl_date)).setText("2018年5月");
		// The date popup's label is set directly and then confirmed, so the form takes "2018年5月".
		date.findViewById(R.id.date_certain).performClick();
		pick(post, R.id.linear_sell7, "国四");

		click(post, R.id.sell_btn_chepai);
		Activity plates = next(post);
		ListView plateList = (ListView) plates.findViewById(R.id.choose_list);
		plateList.performItemClick(plateList, 0, 0);
		// Two picks on row 0 close the plate screen, and their prefix with the typed "12345" gives
		// the 京A12345 checked below.
		plateList.performItemClick(plateList, 0, 0);
		assertTrue(plates.isFinishing());
		type(post, R.id.sell_txt_chepai, "12345");
		click(post, R.id.linear_sell9);
		shadowOf(post).getNextStartedActivity();
		region("city2");
		call(post, "onResume");
		type(post, R.id.sell_shoujia, "38");
		type(post, R.id.sell_name, "王先生");
		type(post, R.id.sellPhoneNumber, "13900001111");

		// extra attributes of the type: one typed, one picked
		click(post, R.id.sell_equipment_more);
		ListView attrs = (ListView) post.findViewById(R.id.sell_equipment_morelist);
		// the type's attributes arrive from the server after the type is picked
		Host.waitFor(() -> attrs.getAdapter().getCount() == 2);
		((TextView) attrs.getAdapter().getView(0, null, attrs).findViewById(R.id.sell_post_item_edit)).setText("12000");
		// The second attribute is chosen from a pick list, and its row 1 is the 自动 that the stored
		// attrs must hold.
		attrs.getAdapter().getView(1, null, attrs).findViewById(R.id.sell_post_linear).performClick();
		clickRow(popupList(R.id.pop_menu_list), 1);

		pickPhoto(post, R.id.sell_img_add1);
		// Photos go into slots 1 and 3, leaving slot 2 empty; two pictures are stored.
		pickPhoto(post, R.id.sell_img_add3);
		assertEquals(View.VISIBLE, post.findViewById(R.id.sell_img_dele3).getVisibility());
		click(post, R.id.sell_pub);
		final com.renlalix.app.hoist.ui.car.SellMachineAuthen authen = next(post);
		JSONObject sale = server.store.where("sales", "userId", me).get(0);
		JSONObject info = sale.getJSONObject("info");
		// One joined string checks the picks: type 1, brand 1 (徐工), 25 tons, model QY25K, date,
		// plate, emission standard and region city 52.
		assertEquals("1/1/25/QY25K/2018年5月/京A12345/国四/52", info.getString("ptype") + "/" + info.getString("brandId") + "/" + info.getString("tons") + "/"
				+ info.getString("models") + "/" + info.getString("factoryOut") + "/" + info.getString("licensePlate") + "/" + info.getString("paifan")
				+ "/" + info.getString("cityId"));
		assertEquals("38", sale.getString("price"));
		assertTrue(sale.getJSONArray("attrs").toString().contains("12000") && sale.getJSONArray("attrs").toString().contains("自动"));
		JSONArray pics = sale.getJSONArray("pics");
		assertEquals(2, pics.length());
		// The authentication screen is passed the new sale's id as "saleId".
		assertEquals(sale.getString("id"), authen.getIntent().getStringExtra("saleId"));

		// authenticate with the driving licence and the registration certificate
		pickPhoto(authen, R.id.sell_machine_add1);
		pickPhoto(authen, R.id.sell_machine_add2);
		click(authen, R.id.sell_machine_pub);
		waitToast("发布成功！");
		assertTrue(authen.isFinishing());
		// info is the object read from the store before authentication, so this check passes only
		// if the server sets auth on that same object.
		assertEquals("1", info.getString("auth"));
	}

	@Test
	public void editMySaleAndItsPhotosReauthenticateAndMarkItSold() throws Exception {
		String me = login(ME);
		String id = sale(me, "1", "1", "25", "2", "38", "京A12345", "2018年5月");
		JSONObject row = server.store.find("sales", "id", id);
		// A tiny picture payload for the store to save, so the sale starts with one photo and a
		// driving-licence picture on file.
		String b64 = java.util.Base64.getEncoder().encodeToString(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		// sorts "2" puts the existing photo in the second slot of the edit form, which is why
		// sell_img_dele2 is checked for being visible.
		row.getJSONArray("pics").put(new JSONObject().put("id", "9001").put("name", server.store.savePicture(b64)).put("sorts", "2"));
		// With drive set, the authentication screen opens with its first slot filled, which the
		// wait on sell_machine_dele1 below relies on.
		row.put("drive", server.pic(server.store.savePicture(b64)));
		firstRunDone();
		MainActivity main = main();
		click(main, R.id.main_tab_my);
		Host.settle(100);
		click(main, R.id.my_sell_manager);
		final MySell mine = next(main);
		final ListView list = (ListView) mine.findViewById(R.id.mysell_listview);
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		// edit: the second photo shows in its own slot; delete it, add another, change the price
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.my_sell_checkbox2)).setChecked(true);
		// The second check box of the row opens the edit form, filled from the sale.
		final Activity edit = next(mine);
		Host.waitFor(() -> text(edit.getWindow().getDecorView(), R.id.sell_txt1).equals("汽车吊"));
		assertEquals("徐工", text(edit.getWindow().getDecorView(), R.id.sell_txt2));
		assertEquals(View.VISIBLE, edit.findViewById(R.id.sell_img_dele2).getVisibility());
		click(edit, R.id.sell_img_dele2);
		// The photo is removed through the dialog's dialog_common_negative button, and the wait
		// that follows checks the server dropped it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_negative).performClick();
		Host.waitFor(() -> row.getJSONArray("pics").length() == 0);
		pickPhoto(edit, R.id.sell_img_add1);
		type(edit, R.id.sell_shoujia, "36");
		click(edit, R.id.sell_pub);
		final Activity authen = next(edit);
		assertEquals("36", row.getString("price"));
		assertEquals("京A12345", row.getJSONObject("info").getString("licensePlate"));
		// The photo added in slot 1 is stored with sorts "1".
		assertEquals("1", row.getJSONArray("pics").getJSONObject(0).getString("sorts"));

		// authentication: the driving licence is on file; add the registration certificate
		Host.waitFor(() -> authen.findViewById(R.id.sell_machine_dele1).getVisibility() == View.VISIBLE);
		// Only the registration certificate is added; the licence on file counts as the first
		// picture.
		pickPhoto(authen, R.id.sell_machine_add2);
		click(authen, R.id.sell_machine_pub);
		waitToast("发布成功！");
		assertEquals("1", row.getJSONObject("info").getString("auth"));

		// mark it sold with the price and the buyer's region
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.my_sell_checkbox1)).setChecked(true);
		// Row 0 of this menu opens the sold form for the sale.
		clickRow(popupList(R.id.pop_menu_list), 0);
		MySelled sold = next(mine);
		type(sold, R.id.my_selled_price, "35");
		click(sold, R.id.my_selled2);
		shadowOf(sold).getNextStartedActivity();
		region("city1");
		call(sold, "onResume");
		click(sold, R.id.my_selled_certain);
		// Status "2" marks the sale as sold, with the typed price 35 and the buyer's region city
		// 52 from "city1".
		Host.waitFor(() -> "2".equals(row.getString("status")));
		assertEquals("35/52", row.getString("salePrice") + "/" + row.getString("saleCity"));
		// the screen closes once the server's answer has come back
		Host.waitFor(sold::isFinishing);
	}

	/**
	 * Checks that each form refuses input that is missing, and that nothing on the server changes
	 * as a result.
	 */
	@Test
	public void saleFormsRefuseWhatIsMissing() throws Exception {
		String me = login(ME);
		String id = sale(me, "1", "1", "25", "2", "38", "京A12345", "2018年5月");

		// the cascade: tonnage needs a brand; the factory date is asked for by name
		com.renlalix.app.hoist.ui.car.SellPost post = Host.open(com.renlalix.app.hoist.ui.car.SellPost.class, null);
		// With a type but no brand, the tonnage row refuses to open and asks for the brand.
		pick(post, R.id.linear_sell1, "汽车吊");
		click(post, R.id.linear_sell3);
		assertEquals("请选择品牌", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		pick(post, R.id.linear_sell2, "徐工");
		pick(post, R.id.linear_sell3, "25");
		pick(post, R.id.linear_sell4, "QY25K");
		// Everything up to the model is filled, and publishing stops at the first field left
		// empty, the factory date.
		click(post, R.id.sell_pub);
		assertEquals("请选择出厂时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		// skipping authentication leaves the machine unauthenticated
		com.renlalix.app.hoist.ui.car.SellMachineAuthen authen = Host.open(com.renlalix.app.hoist.ui.car.SellMachineAuthen.class,
				new Intent(app(), com.renlalix.app.hoist.ui.car.SellMachineAuthen.class).putExtra("saleId", id));
		// Publishing with no picture is refused, and text_certain leaves the screen without
		// authenticating.
		click(authen, R.id.sell_machine_pub);
		assertEquals("请至少选择一张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		click(authen, R.id.text_certain);
		assertTrue(authen.isFinishing());

		// a sale is recorded only with a price and the buyer's region
		MySelled sold = Host.open(MySelled.class, new Intent(app(), MySelled.class).putExtra("id", id));
		// The price is checked first and the buyer's region second, each with its own toast.
		click(sold, R.id.my_selled_certain);
		assertEquals("请填写设备成交价", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		type(sold, R.id.my_selled_price, "35");
		click(sold, R.id.my_selled_certain);
		assertEquals("请选择买家所在地", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		Host.settle(200);
		JSONObject row = server.store.find("sales", "id", id);
		// Status "1" and auth "2" are the values sale() seeded, left unchanged by all the refused
		// attempts.
		assertEquals("1/2", row.getString("status") + "/" + row.getJSONObject("info").getString("auth"));
	}
}
