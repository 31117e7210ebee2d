/*
 * Tests the shop web view in the tools tab, the advert banners on the forum and market screens,
 * and the Baidu location screen and listener. shop switches to the tools tab and takes the first
 * WebView that find, a depth-first search by class, turns up in the content view. loggedInMain
 * signs in and waits until the my tab has cached the profile JSON that the shop reads. Banner
 * counts are checked against the advert rows that server.store holds for each advert type. The
 * location tests set the fix that LocationClient will report before the code under test starts.
 */
package com.renlalix.app;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renlalix.app.hoist.bean.User;
import com.renlalix.app.hoist.ui.BaiduTest;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.util.MyLocationListenner;
import com.renlalix.app.widget.SlideShow.ImageCycleActivity;
import com.renlalix.app.widget.SlideShow.ImageCycleActivity2;
import com.renlalix.app.widget.SlideShow.ImageCycleView;
import com.renlalix.server.Host;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youzan.sdk.YouzanBridge;
import com.youzan.sdk.YouzanSDK;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab, banners, location. */
public class ToolsTest extends AppTest {

	/**
	 * The address the shop tab should load; the tests wait until the web view's last loaded URL
	 * equals it.
	 */
	private static final String SHOP = "https://wap.koudaitong.com/v2/feature/1bksx1xs5?ps=760";

	/**
	 * Collects root and each descendant that is an instance of cls, parents before children and
	 * children in index order; callers taking element 0 get the first match in that order.
	 */
	private static <T extends View> List<T> find(View root, Class<T> cls) {
		List<T> out = new ArrayList<T>();
		if (cls.isInstance(root)) out.add(cls.cast(root));
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), cls));
		}
		return out;
	}

	private static WebView shop(Activity main) throws Exception {
		click(main, R.id.main_tab_tools);
		// Lets pending work run after the tab switch before the view tree is searched.
		Host.settle(50);
		return find(main.findViewById(R.id.main_content), WebView.class).get(0);
	}

	/** The "my" tab loads the profile and caches it, as the shop reads it. */
	private MainActivity loggedInMain(String phone) throws Exception {
		login(phone);
		MainActivity main = main();
		click(main, R.id.main_tab_my);
		// A non-empty cached JSON is the sign that the profile request has finished.
		Host.waitFor(() -> !app().getSharedPreferences("myFragment", Context.MODE_PRIVATE).getString("json", "").isEmpty());
		return main;
	}

	@Test
	public void shopTabRegistersTheUserAndOpensTheShopWithBackInThePage() throws Exception {
		MainActivity main = loggedInMain("13800138001");
		// Read before the shop opens so it can be compared with the user id the shop registered
		// with YouzanSDK.
		String id = app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", "");
		WebView web = shop(main);
		Host.waitFor(() -> SHOP.equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals(id, YouzanSDK.getUser().getUserId());
		// the tab bar stays: the shop lives inside the tab
		assertTrue(main.findViewById(R.id.main_tab_home).isShown());

		// the user opens a goods page inside the shop
		shadowOf(web).pushEntryToHistory(SHOP);
		// With two history entries the web view has a page to go back to, so back should call
		// goBack once and leave the activity open.
		shadowOf(web).pushEntryToHistory("https://wap.koudaitong.com/v2/goods/1");
		main.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(main.isFinishing());
	}

	@Test
	public void guestGetsTheShopAndAProfileWithoutIdIsRefused() throws Exception {
		WebView web = shop(main());
		Host.waitFor(() -> SHOP.equals(shadowOf(web).getLastLoadedUrl()));

		// A cached profile whose user id is empty; the shop tab should refuse it with a toast
		// instead of loading.
		app().getSharedPreferences("myFragment", Context.MODE_PRIVATE).edit().putString("json",
				"{\"success\":\"true\",\"attributes\":{\"userEntity\":{\"alias\":\"a\",\"headPic\":\"\",\"sex\":\"1\",\"id\":\"\"}}}").commit();
		// A fresh main screen, so the shop reads the edited cache.
		WebView refused = shop(main());
		waitToast("缺少用户ID");
		// A null last URL means the web view loaded nothing at all.
		assertNull(shadowOf(refused).getLastLoadedUrl());
	}

	@Test
	public void shopPayRequestGoesToWeChat() throws Exception {
		MainActivity main = loggedInMain("13800138002");
		WebView web = shop(main);
		Host.waitFor(() -> SHOP.equals(shadowOf(web).getLastLoadedUrl()));
		// The previous request is kept so the wait can tell, by identity, when a new one has been
		// sent.
		PayReq before = WXAPIFactory.getLastRequest();
		YouzanBridge.Channel page = (YouzanBridge.Channel) shadowOf(web).getJavascriptInterface(YouzanBridge.CHANNEL);
		JSONObject order = new JSONObject().put("appid", "wx1").put("partnerid", "p1").put("prepayid", "pre9")
				.put("timestamp", 1700000000L).put("noncestr", "n").put("package", "Sign=WXPay").put("sign", "s");
		// Posts a message through the bridge's JavaScript interface, as the page would, with the
		// type wxAppPay wrapping the order.
		page.postMessage(new JSONObject().put("type", "wxAppPay").put("data", order).toString());
		Host.waitFor(() -> WXAPIFactory.getLastRequest() != before);
		PayReq req = WXAPIFactory.getLastRequest();
		assertEquals("pre9", req.prepayId);
		// The long timestamp 1700000000 reaches the request as its decimal string.
		assertEquals("1700000000", req.timeStamp);
		assertEquals("Sign=WXPay", req.packageValue);
	}

	@Test
	public void forumBannersShowTheServersAdvertsAndCycle() throws Exception {
		MainActivity main = main();
		click(main, R.id.main_tab_forum);
		// The slideshow view and its pager can appear before the adverts arrive, so the wait also
		// needs the adapter set.
		Host.waitFor(() -> main.findViewById(R.id.slideshowView1) != null
				&& !find(main.findViewById(R.id.slideshowView1), ViewPager.class).isEmpty()
				&& find(main.findViewById(R.id.slideshowView1), ViewPager.class).get(0).getAdapter() != null);
		ViewPager pager = find(main.findViewById(R.id.slideshowView1), ViewPager.class).get(0);
		assertEquals(server.store.where("adverts", "type", "recomm").size(), pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// One CYCLE_DELAY on the main looper moves the pager from 0 to 1; after a second delay it
		// is back on 0, so the cycle wraps after page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ImageCycleView.CYCLE_DELAY));
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ImageCycleView.CYCLE_DELAY));
		assertEquals(0, pager.getCurrentItem());
	}

	/** The market home banner (no layout places it yet): the index adverts of the other endpoint. */
	@Test
	public void marketBannerShowsTheIndexAdverts() throws Exception {
		// Built directly with the main activity as context, then searched as a view tree.
		ImageCycleActivity market = new ImageCycleActivity(main());
		Host.waitFor(() -> find(market, ViewPager.class).get(0).getAdapter() != null);
		assertEquals(server.store.where("adverts", "type", "index").size(), find(market, ViewPager.class).get(0).getAdapter().getCount());
	}

	/** The hoist-BBS board's banner, as the forum tab shows it. */
	private View bbsBanner() throws Exception {
		MainActivity main = main();
		click(main, R.id.main_tab_forum);
		click(main, R.id.main_forum_tab2);
		View content = main.findViewById(R.id.main_forum_content);
		// Several banner views can exist in the content, so the first one on screen is taken.
		Host.waitFor(() -> find(content, ImageCycleActivity2.class).stream().anyMatch(View::isShown));
		return find(content, ImageCycleActivity2.class).stream().filter(View::isShown).findFirst().get();
	}

	@Test
	public void offlineBannerReplaysTheCachedAdvertsAndAnEmptyListHidesIt() throws Exception {
		View online = bbsBanner();
		Host.waitFor(() -> find(online, ViewPager.class).get(0).getAdapter() != null);
		// With the server stopped and no active network, the banner can only come from what the
		// online load cached.
		server.stop();
		shadowOf((android.net.ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		View offline = bbsBanner();
		// The expected count is still read from the store, which the test reads after the stop.
		assertEquals(server.store.where("adverts", "type", "1").size(), find(offline, ViewPager.class).get(0).getAdapter().getCount());

		// Overwrites the cache with an empty advert list, so the next offline load should hide
		// ad_view.
		app().getSharedPreferences("imageCycleActivity2", Context.MODE_PRIVATE).edit()
				.putString("json", "{\"success\":\"true\",\"obj\":[]}").commit();
		assertEquals(View.GONE, bbsBanner().findViewById(R.id.ad_view).getVisibility());
	}

	@Test
	public void baiduTestShowsTheFix() throws Exception {
		// The fix is set before the screen opens, so the client reports it once started.
		LocationClient.setFix(new BDLocation(BDLocation.TypeGpsLocation, 39.9, "北京市", "北京市", "东城区"));
		BaiduTest screen = Host.open(BaiduTest.class, null);
		Host.settle(20);
		assertEquals("39.9", ((TextView) screen.findViewById(R.id.textview)).getText().toString());

		LocationClient.setFix(new BDLocation(BDLocation.TypeNetWorkException, 0, null, null, null));
		BaiduTest failed = Host.open(BaiduTest.class, null);
		Host.settle(20);
		// A network-exception fix gives an error text instead of the latitude; only its start is
		// checked.
		assertTrue(((TextView) failed.findViewById(R.id.textview)).getText().toString().startsWith("网络不同"));
	}

	@Test
	public void locationListenerSavesTheRegionOnlyWhenTheAddressWasAskedFor() throws Exception {
		LocationClient.setFix(new BDLocation(BDLocation.TypeNetWorkLocation, 31.2, "上海市", "上海市", "浦东新区"));
		LocationClient client = new LocationClient(app());
		// With no address option set, the listener leaves the user's city empty, as the first
		// check shows.
		client.registerLocationListener(new MyLocationListenner());
		client.start();
		Host.settle(20);
		User user = AppContext.getInstance().getUserInformation();
		assertEquals("", user.city);

		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		// Asks again with setIsNeedAddress on; this time the province and area are saved on the
		// user.
		client.requestLocation();
		Host.settle(20);
		user = AppContext.getInstance().getUserInformation();
		assertEquals("上海市", user.province);
		assertEquals("浦东新区", user.area);
	}
}
