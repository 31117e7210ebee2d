/*
 * Robolectric tests drive the app's "my" area screen by screen against the AppTest server, whose
 * store each test seeds beforehand and inspects afterwards. A typical test inserts rows through
 * the helpers (users, follows, posts, notices) and logs in. It then opens the main activity on the
 * my tab, follows each started screen with next(), and waits with Host.waitFor for asynchronous
 * loads before checking views, toasts, shared preferences or the store. Rows returned by insert or
 * find are read again after clicks, so the tests expect the server to change those same objects.
 */
package com.renlalix.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;

import com.renlalix.app.base.ListBaseAdapter;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.my.AboutRenlalix;
import com.renlalix.app.hoist.ui.my.AttentionUserActivity;
import com.renlalix.app.hoist.ui.my.FansUserActivity;
import com.renlalix.app.hoist.ui.my.FeedBackPub;
import com.renlalix.app.hoist.ui.my.ImformSystemDetail;
import com.renlalix.app.hoist.ui.my.InformCenterActivity;
import com.renlalix.app.hoist.ui.my.MyFeedBack;
import com.renlalix.app.hoist.ui.my.MyInfoEdit;
import com.renlalix.app.hoist.ui.my.MyMachinePostActivity;
import com.renlalix.app.hoist.ui.my.PersonalHomePage;
import com.renlalix.app.hoist.ui.my.RentEditPage;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.reg_login.Login_WX;
import com.renlalix.server.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" area: the my tab, profile, feedback, my posts, follows, the notice centre, about. */
public class MyTest extends AppTest {

	/**
	 * Phone passed to login by each test that logs in; the helper users below take other phone
	 * numbers.
	 */
	private static final String ME = "13800000001";

	/** The app's start, then the my tab. */
	private MainActivity myTab() throws Exception {
		// Settling for a short while gives the tab's first load a chance to run; tests that need
		// server data still wait on a concrete view value.
		MainActivity main = main();
		click(main, R.id.main_tab_my);
		Host.settle(50);
		return main;
	}

	/**
	 * Seeds a user whose personality text the home-page test checks, and returns the id that
	 * insert put into the same object; getString throws if insert left no id.
	 */
	private String user(String phone, String alias, String sex) throws Exception {
		// Fields also carry a fixed password, an empty head picture and zero integral, so the
		// grade and avatar are predictable unless a test changes them.
		JSONObject u = new JSONObject().put("userName", phone).put("phone", phone).put("password", "abc123").put("alias", alias)
				.put("headPic", "").put("sex", sex).put("personality", "专业吊装二十年").put("integral", 0).put("createTime", "2026-01-01 08:00:00");
		server.store.insert("users", u);
		return u.getString("id");
	}

	/**
	 * One row means "from follows to": following counts rows whose userId is the user, fans count
	 * rows whose attentionId is the user, as the my-tab and home-page tests expect.
	 */
	private void follow(String from, String to) throws Exception {
		server.store.insert("follows", new JSONObject().put("userId", from).put("attentionId", to).put("createTime", "2026-01-02 08:00:00"));
	}

	/**
	 * Scans only the from user's rows, so after an unfollow removes the row this turns false; a
	 * duplicate row still counts once.
	 */
	private boolean follows(String from, String to) {
		for (JSONObject f : server.store.where("follows", "userId", from)) if (to.equals(f.optString("attentionId"))) return true;
		return false;
	}

	/** The user comes back to the main screen: it pauses and resumes. */
	private static void returnTo(Activity a) throws Exception {
		// Calls the lifecycle methods by reflection, so only onPause and onResume run; the tests
		// rely on the my tab re-reading login state and counts on resume.
		ReflectionHelpers.callInstanceMethod(a, "onPause");
		ReflectionHelpers.callInstanceMethod(a, "onResume");
		Host.settle(50);
	}

	/**
	 * The cast fails with ClassCastException if the list uses another adapter, and findViewById
	 * returning null gives a NullPointerException, which is why callers check the view for null
	 * first.
	 */
	@SuppressWarnings("unchecked")
	private static ListBaseAdapter<?> listOf(Activity a, int id) {
		return (ListBaseAdapter<?>) ((ListView) a.findViewById(id)).getAdapter();
	}

	/**
	 * Builds a fresh row with no recycled view, independent of what the ListView has laid out;
	 * clicks on its children still go to the listeners the adapter bound for that position.
	 */
	private static View row(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	// ---- the my tab ----

	@Test
	public void myTabLoggedOutLeadsEachEntryToLogin() throws Exception {
		// With nobody logged in, the login button shows and the fans bar is hidden.
		MainActivity main = myTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_fans_linear).getVisibility());
		// getNextStartedActivity takes each intent off the queue, so each pass checks the intent
		// started by that pass's click: the login screen with first set to "no".
		for (int id : new int[]{R.id.myfragment_myinfo, R.id.my_machinePost, R.id.my_feedback, R.id.my_inform_center}) {
			click(main, id);
			Intent i = shadowOf(main).getNextStartedActivity();
			assertEquals(Login_WX.class.getName(), i.getComponent().getClassName());
			assertEquals("no", i.getStringExtra("first"));
		}
	}

	@Test
	public void myTabLoggedInShowsProfileCountsAndGrade() throws Exception {
		// Setting integral on the live user row before the tab loads makes the grade label read
		// the new value.
		String me = login(ME);
		server.store.find("users", "id", me).put("integral", 250);
		// me follows two users and one follows back, giving 关注2 and 粉丝1 below.
		String a = user("13800000002", "老张", "1"), b = user("13800000003", "小李", "2");
		follow(me, a);
		follow(me, b);
		follow(a, me);
		MainActivity main = myTab();
		// The nickname appears only after the profile request returns; it is the default alias the
		// logged-in user gets.
		Host.waitFor(() -> "用户0001".equals(text(main.getWindow().getDecorView(), R.id.my_nickName)));
		assertEquals("关注2", text(main.getWindow().getDecorView(), R.id.my_attention));
		assertEquals("粉丝1", text(main.getWindow().getDecorView(), R.id.my_fans));
		assertEquals("中级吊友", text(main.getWindow().getDecorView(), R.id.my_grade));
		assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());
	}

	// ---- edit my profile with a photo, log out ----

	@Test
	public void editProfileWithAvatarThenLogOut() throws Exception {
		String me = login(ME);
		MainActivity main = myTab();
		click(main, R.id.myfragment_myinfo);
		// Waiting for the name field to fill proves the screen loaded the profile before it is
		// overwritten by typing.
		MyInfoEdit edit = next(main);
		Host.waitFor(() -> "用户0001".equals(text(edit.getWindow().getDecorView(), R.id.my_info_nametxt)));
		type(edit, R.id.my_info_nametxt, "吊车老王");
		type(edit, R.id.my_info_signature, "25吨汽车吊出租");
		// Choosing female is stored as sex "2", checked below.
		click(edit, R.id.my_info_female);
		click(edit, R.id.my_info_piclinear);
		// Picking an avatar starts an activity for result; its intent is kept to answer it with
		// receiveResult.
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		// A real 8x8 PNG is written so the screen can read and upload an actual image file.
		File photo = File.createTempFile("head", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		photos.add(new PhotoModel(photo.getAbsolutePath()));
		// The result carries a list of PhotoModel under "photos", the extra the edit screen reads.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
		click(edit, R.id.text_certain);
		// Saving finishes the screen once the server has answered, so the store is checked only
		// after that.
		Host.waitFor(edit::isFinishing);
		JSONObject u = server.store.find("users", "id", me);
		assertEquals("吊车老王", u.getString("alias"));
		assertEquals("25吨汽车吊出租", u.getString("personality"));
		assertEquals("2", u.getString("sex"));
		// The uploaded avatar is stored as a URL on the test server.
		assertTrue(u.getString("headPic").startsWith(server.base()));

		// log out from the same screen; the my tab then shows logged out
		click(main, R.id.myfragment_myinfo);
		MyInfoEdit again = next(main);
		click(again, R.id.my_info_loginout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's negative button is the one that confirms logging out here.
		dialog.findViewById(R.id.dialog_common_negative).performClick();
		assertTrue(again.isFinishing());
		// Logout stores an empty string rather than removing the key, so the default null is not
		// returned.
		assertEquals("", app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", null));
		assertEquals("", app().getSharedPreferences("myFragment", Context.MODE_PRIVATE).getString("json", ""));
		assertEquals(Login_WX.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// Clears the intent still queued on main, so it cannot be taken for a later start from
		// main.
		shadowOf(main).getNextStartedActivity();
		// Resuming main lets the my tab redraw as logged out.
		returnTo(main);
		Host.settle(50);
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_nickName).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.my_fans_linear).getVisibility());
	}

	// ---- feedback ----

	@Test
	public void feedbackListWithReplyAndSendingOne() throws Exception {
		String me = login(ME);
		// An opinion with status "1" and a remark appears as answered, with its reply hidden until
		// the row is expanded.
		server.store.insert("opinions", new JSONObject().put("userId", me).put("code", "2").put("codeName", "程序错误")
				.put("content", "发布页闪退").put("createTime", "1767229200000").put("status", "1").put("remark", "已在新版本修复"));
		MainActivity main = myTab();
		click(main, R.id.my_feedback);
		MyFeedBack list = next(main);
		Host.waitFor(() -> ((ListView) list.findViewById(R.id.MyLetterListView01)).getAdapter() != null);
		View row = row(list, R.id.MyLetterListView01, 0);
		assertEquals("[已回复]", text(row, R.id.feedback_item_flag));
		assertEquals("发布页闪退", text(row, R.id.feedback_item_content));
		assertEquals(View.GONE, row.findViewById(R.id.feedback_item_reply).getVisibility());
		// The switch shows the reply, prefixed with the official-reply label.
		row.findViewById(R.id.feedback_item_switch).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.feedback_item_reply).getVisibility());
		assertEquals("官方回复：已在新版本修复", text(row, R.id.feedback_item_reply_txt));

		// On the list screen the title bar's confirm button opens the new-feedback screen.
		click(list, R.id.text_certain);
		FeedBackPub pub = next(list);
		// an empty feedback is refused by the screen and nothing is sent
		type(pub, R.id.feedback_pub_content, "   ");
		click(pub, R.id.text_certain);
		assertEquals("请填写意见内容", ShadowToast.getTextOfLatestToast());
		Host.settle(100);
		assertEquals(1, server.store.where("opinions", "userId", me).size());

		type(pub, R.id.feedback_pub_content, "希望增加塔吊分类");
		click(pub, R.id.text_certain);
		// Sending starts a fresh list screen and finishes this one.
		MyFeedBack back = next(pub);
		assertTrue(pub.isFinishing());
		// The test takes index 0 of this user's opinions as the one just sent.
		JSONObject sent = server.store.where("opinions", "userId", me).get(0);
		assertEquals("希望增加塔吊分类", sent.getString("content"));
		// No category was chosen, so the sent opinion carries the category name checked here.
		assertEquals("功能建议", sent.getString("codeName"));
		// The new list must hold both opinions, with the unanswered one first.
		Host.waitFor(() -> ((ListView) back.findViewById(R.id.MyLetterListView01)).getAdapter() != null
				&& ((ListView) back.findViewById(R.id.MyLetterListView01)).getAdapter().getCount() == 2);
		assertEquals("[待回复]", text(row(back, R.id.MyLetterListView01, 0), R.id.feedback_item_flag));
	}

	// ---- my posts by kind ----

	@Test
	public void myRentPostCloseReopenDisturbAndEdit() throws Exception {
		String me = login(ME);
		// A rent post of type "1", open (postStatus "1") and with disturb off; it shows as 汽车吊 and
		// 进行中.
		JSONObject post = server.store.insert("wantrents", new JSONObject().put("userId", me).put("type", "1").put("minTonnage", 25)
				.put("maxTonnage", 50).put("provinceCode", "").put("cityCode", "").put("areaCode", "").put("entryTime", "2026年1月5日")
				.put("rentalType", "2").put("durationUnit", 1).put("durationValue", 3).put("postStatus", "1").put("disturb", "0")
				.put("t", System.currentTimeMillis()).put("postingTime", "2026-01-01 08:00:00"));
		MainActivity main = myTab();
		click(main, R.id.my_machinePost);
		MyMachinePostActivity posts = next(main);
		Host.waitFor(() -> posts.findViewById(R.id.base_listview) != null && listOf(posts, R.id.base_listview).getDataSize() == 1);
		View row = row(posts, R.id.base_listview, 0);
		assertEquals("进行中", text(row, R.id.my_rent_station));
		assertEquals("汽车吊", text(row, R.id.my_rent_title));

		// The first checkbox toggles open and closed; each click updates postStatus on the same
		// row object in the store.
		row.findViewById(R.id.my_rent_checkbox1).performClick();
		Host.waitFor(() -> "关闭中".equals(text(row, R.id.my_rent_station)));
		assertEquals("0", post.getString("postStatus"));
		row.findViewById(R.id.my_rent_checkbox1).performClick();
		Host.waitFor(() -> "进行中".equals(text(row, R.id.my_rent_station)));
		assertEquals("1", post.getString("postStatus"));

		// The third checkbox turns on do-not-disturb, shown by a toast and disturb set to "1".
		row.findViewById(R.id.my_rent_checkbox3).performClick();
		waitToast("已开启电话防骚扰模式，其他用户无法联系到您");
		assertEquals("1", post.getString("disturb"));

		// The second checkbox opens the edit page for this post by its id.
		row.findViewById(R.id.my_rent_checkbox2).performClick();
		Intent edit = shadowOf(posts).getNextStartedActivity();
		assertEquals(RentEditPage.class.getName(), edit.getComponent().getClassName());
		assertEquals(post.getString("id"), edit.getStringExtra("id"));

		// the want-to-buy tab lists my want-to-buy post only, and closes it
		JSONObject buy = server.store.insert("wantbuys", new JSONObject().put("userId", me).put("type", "2").put("minTonnage", "50")
				.put("maxTonnage", "80").put("wantBrandNames", "徐工").put("wantLicencePlateNames", "").put("postStatus", "1").put("disturb", "0")
				.put("t", System.currentTimeMillis()).put("postingTime", "2026-01-04 08:00:00"));
		server.store.insert("wantbuys", new JSONObject().put("userId", "someone-else").put("type", "1").put("postStatus", "1").put("disturb", "0")
				.put("t", System.currentTimeMillis()).put("postingTime", "2026-01-04 09:00:00"));
		click(posts, R.id.my_tab4);
		Host.waitFor(() -> listOf(posts, R.id.base_listview).getDataSize() == 1
				&& "履带吊".equals(text(row(posts, R.id.base_listview, 0), R.id.my_rent_title)));
		View buyRow = row(posts, R.id.base_listview, 0);
		assertEquals("进行中", text(buyRow, R.id.my_rent_station));
		buyRow.findViewById(R.id.my_rent_checkbox1).performClick();
		Host.waitFor(() -> "0".equals(buy.optString("postStatus")));

		// the recruitment tab shows the whole tonnage range
		server.store.insert("recruits", new JSONObject().put("userId", me).put("ptypeName", "汽车吊").put("jobs", "机手").put("tonsMin", 25.0)
				.put("tonsMax", 50.0).put("minPrice", "6000-8000").put("brandName", "徐工").put("userStatus", "1").put("disturb", "0"));
		click(posts, R.id.my_tab3);
		Host.waitFor(() -> listOf(posts, R.id.base_listview).getDataSize() == 1
				&& "（招聘）25-50吨机手".equals(text(row(posts, R.id.base_listview, 0), R.id.my_tractor_tons)));
	}

	// ---- my post manager, and another user's posts ----

	private JSONObject subject(String userId, String title) throws Exception {
		return server.store.insert("subjects", new JSONObject().put("userId", userId).put("title", title).put("content", title + "，欢迎交流")
				.put("ptype", "1").put("type", "1").put("recomm", "0").put("ishot", "0").put("t", System.currentTimeMillis())
				.put("createTime", "2026-01-03 10:00:00").put("viewCount", 3).put("pics", new org.json.JSONArray()));
	}

	@Test
	public void myPostManagerAndAnotherUsersPosts() throws Exception {
		String me = login(ME);
		String zhang = user("13800000002", "老张", "1");
		JSONObject mine = subject(me, "我的徐工25吨");
		JSONObject his = subject(zhang, "老张的吊装心得");
		// A reply by me on the other user's post, so my replies tab lists his post.
		server.store.insert("replies", new JSONObject().put("subjectId", his.getString("id")).put("parentId", "").put("userId", me)
				.put("content", "学习了").put("replyUserId", zhang).put("userName", "用户0001").put("createTime", "2026-01-03 11:00:00").put("t", System.currentTimeMillis()));
		MainActivity main = myTab();
		click(main, R.id.my_post_manager);
		Activity posts = next(main);
		// The post manager's first tab lists only my own post, compared by subjectId on the Forum
		// item.
		Host.waitFor(() -> posts.findViewById(R.id.base_listview) != null && listOf(posts, R.id.base_listview).getDataSize() == 1);
		assertEquals(mine.getString("id"), ((com.renlalix.app.hoist.bean.Forum) listOf(posts, R.id.base_listview).getItem(0)).subjectId);
		// my replies: the post I replied to
		click(posts, R.id.my_tab2);
		Host.waitFor(() -> listOf(posts, R.id.base_listview).getDataSize() == 1
				&& his.getString("id").equals(((com.renlalix.app.hoist.bean.Forum) listOf(posts, R.id.base_listview).getItem(0)).subjectId));

		// his home page shows his first post, and "all posts" lists his posts
		PersonalHomePage page = Host.open(PersonalHomePage.class, new Intent(app(), PersonalHomePage.class).putExtra("userId", zhang));
		Host.waitFor(() -> "老张的吊装心得".equals(text(page.getWindow().getDecorView(), R.id.personal_post_content)));
		click(page, R.id.personal_forum);
		Activity hisPosts = next(page);
		Host.waitFor(() -> hisPosts.findViewById(R.id.base_listview) != null && listOf(hisPosts, R.id.base_listview).getDataSize() == 1);
		assertEquals(his.getString("id"), ((com.renlalix.app.hoist.bean.Forum) listOf(hisPosts, R.id.base_listview).getItem(0)).subjectId);
	}

	// ---- another user's page, follow and unfollow; my followers and my following ----

	@Test
	public void fansListFollowBackThenHomePageUnfollowAndFollow() throws Exception {
		String me = login(ME);
		String zhang = user("13800000002", "老张", "1");
		follow(zhang, me);
		MainActivity main = myTab();
		Host.waitFor(() -> "粉丝1".equals(text(main.getWindow().getDecorView(), R.id.my_fans)));
		click(main, R.id.my_fans);
		FansUserActivity fans = next(main);
		Host.waitFor(() -> listOf(fans, R.id.my_user_list).getDataSize() == 1);
		View row = row(fans, R.id.my_user_list, 0);
		assertEquals("老张", text(row, R.id.tv_praise_nickName));
		// Tapping the row's button follows him back; the store then holds a me-to-him row.
		row.findViewById(R.id.iv_praise).performClick();
		Host.waitFor(() -> follows(me, zhang));

		row.findViewById(R.id.iv_praise_portrait).performClick();
		PersonalHomePage page = next(fans);
		Host.waitFor(() -> "老张".equals(text(page.getWindow().getDecorView(), R.id.personal_nickName)));
		assertEquals("专业吊装二十年", text(page.getWindow().getDecorView(), R.id.personal_signature));
		// After following back, he follows one user and has one fan, so both counts read 1 and the
		// button offers to unfollow.
		assertEquals("1", text(page.getWindow().getDecorView(), R.id.concern_count));
		assertEquals("1", text(page.getWindow().getDecorView(), R.id.fans_count));
		assertEquals("取消关注", text(page.getWindow().getDecorView(), R.id.personal_concern));
		// Each tap sends the opposite of the button's current state, so two taps unfollow and then
		// follow again.
		click(page, R.id.personal_concern);
		Host.waitFor(() -> "+关注".equals(text(page.getWindow().getDecorView(), R.id.personal_concern)));
		assertFalse(follows(me, zhang));
		// the second tap follows again (it sends the opposite of the first)
		click(page, R.id.personal_concern);
		Host.waitFor(() -> "取消关注".equals(text(page.getWindow().getDecorView(), R.id.personal_concern)));
		assertTrue(follows(me, zhang));

		// my following list now holds him
		returnTo(main);
		Host.waitFor(() -> "关注1".equals(text(main.getWindow().getDecorView(), R.id.my_attention)));
		click(main, R.id.my_attention);
		AttentionUserActivity following = next(main);
		Host.waitFor(() -> listOf(following, R.id.my_user_list).getDataSize() == 1);
		assertEquals("老张", text(row(following, R.id.my_user_list, 0), R.id.tv_praise_nickName));
	}

	@Test
	public void homePageOfMyselfHasNoFollowButton() throws Exception {
		// On one's own home page the follow button is hidden.
		String me = login(ME);
		PersonalHomePage page = Host.open(PersonalHomePage.class, new Intent(app(), PersonalHomePage.class).putExtra("userId", me));
		Host.waitFor(() -> "用户0001".equals(text(page.getWindow().getDecorView(), R.id.personal_nickName)));
		assertEquals(View.GONE, page.findViewById(R.id.personal_concern).getVisibility());
	}

	// ---- the notice centre ----

	private JSONObject notice(String to, String code, String from, String pid) throws Exception {
		return server.store.insert("tips", new JSONObject().put("userId", to).put("code", code).put("actionCode", "reply")
				.put("actionName", "回复了你的帖子").put("content", "回复:<p>这台吊车还在吗</p>").put("pid", pid).put("tipuser", from)
				.put("title", "25吨汽车吊转让").put("createTime", "2026-01-03 10:00:00").put("webTip", "0"));
	}

	@Test
	public void noticeCentreFromMyTabListsCommentsAndSystemMessages() throws Exception {
		String me = login(ME);
		String zhang = user("13800000002", "老张", "1");
		JSONObject n = notice(me, "ReplyForumMessage", zhang, "77");
		MainActivity main = myTab();
		click(main, R.id.my_inform_center);
		InformCenterActivity centre = next(main);
		// The comments tab shows the single seeded notice, and opening it sets webTip to "1" on
		// the server row.
		Host.waitFor(() -> centre.findViewById(R.id.base_listview) != null && listOf(centre, R.id.base_listview).getDataSize() == 1);
		Host.waitFor(() -> "1".equals(n.optString("webTip")));

		// The fourth tab lists two system messages from the server; none are seeded here.
		click(centre, R.id.my_tab4);
		Host.waitFor(() -> listOf(centre, R.id.base_listview).getDataSize() == 2);
		ListView list = (ListView) centre.findViewById(R.id.base_listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ImformSystemDetail detail = next(centre);
		String url = shadowOf((WebView) detail.findViewById(R.id.inform_system_web)).getLastLoadedUrl();
		// Either message id is accepted because the test does not fix their order in the list.
		assertTrue(url, url.endsWith("tips!sysinfo.action?id=901") || url.endsWith("tips!sysinfo.action?id=902"));
	}

	// ---- new notices while the app runs ----

	@Test
	public void pollingRaisesNotificationThatOpensNoticeCentre() throws Exception {
		String me = login(ME);
		String zhang = user("13800000002", "老张", "1");
		JSONObject n = notice(me, "ReplyForumMessage", zhang, "77");
		// the system messages were seen before
		for (String id : new String[]{"901", "902"}) server.store.insert("sysreads", new JSONObject().put("userId", me).put("noticeId", id));
		// a later run that stays on the home tab
		main();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Host.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		// The notification title carries the unread count, and the comment count is stored as "1"
		// in shared preferences.
		assertEquals("吊车之家动态（共1条未读）", shadowOf(shown).getContentTitle().toString());
		assertEquals("1", app().getSharedPreferences("inform_count", Context.MODE_PRIVATE).getString("comment", null));

		// The notification's pending intent opens the notice centre, which is then started with
		// that same intent.
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(InformCenterActivity.class.getName(), open.getComponent().getClassName());
		InformCenterActivity centre = Host.open(InformCenterActivity.class, open);
		// opening the comments tab marks them read, and its badge goes
		Host.waitFor(() -> "1".equals(n.optString("webTip")));
		Host.waitFor(() -> "评论".equals(text(centre.getWindow().getDecorView(), R.id.my_tab1)));
		assertEquals("", app().getSharedPreferences("inform_count", Context.MODE_PRIVATE).getString("comment", null));
	}

	@Test
	public void noPollingNotificationWhenLoggedOut() throws Exception {
		// Logged out, after a longer settle, no service has been started and no notification is
		// shown.
		myTab();
		Host.settle(300);
		assertNull(shadowOf((android.app.Application) app()).peekNextStartedService());
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}

	// ---- about ----

	@Test
	public void aboutPage() throws Exception {
		// The about page needs no login; it shows the heading, the app name string and a back
		// button.
		MainActivity main = myTab();
		click(main, R.id.my_faq_manager);
		AboutRenlalix about = next(main);
		List<String> texts = Host.texts(about.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("关于我们"));
		assertTrue(texts.toString(), texts.contains(about.getString(R.string.app_name)));
		assertNotNull(about.findViewById(R.id.btn_back));
	}
}
