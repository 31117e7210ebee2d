/*
 * Drives the forum screens through a per-test HTTP server whose data store each test seeds and
 * inspects: the four boards with type filter, sorting and paging, a post's detail with pictures,
 * praise, comments, replies and sharing, publishing, daily sign-in with its calendar and rankings,
 * and a user's own and another user's posts. Helpers find the visible board inside the main
 * screen, read post titles and comment texts out of list adapters, open a post by tapping its row
 * and synthesize a finger drag. Each test starts from main(), often after login(), and polls with
 * Host.waitFor for asynchronous loads instead of assuming when they finish.
 */
package com.renlalix.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.forum.SignRecord;
import com.renlalix.app.hoist.ui.forum.WebDoc;
import com.renlalix.app.hoist.ui.forum.SignUpActivity;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.hoist.ui.forum.detail.MorePraiseList;
import com.renlalix.app.hoist.ui.forum.detail.MoreReplyList;
import com.renlalix.app.hoist.ui.forum.post.ForumPubActivity;
import com.renlalix.app.hoist.ui.my.MyForumActivity;
import com.renlalix.app.hoist.ui.my.PersonalForumActivity;
import com.renlalix.app.photoselector.PhotoModel;
import com.renlalix.app.reg_login.Login_WX;
import com.renlalix.server.Host;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The forum, sign-in and rankings. */
public class ForumTest extends AppTest {

	// ---- helpers ----

	/** The shown sub-tab's fragment view. */
	private static View board(MainActivity m) {
		// Scans from the last child so the most recently added visible fragment wins when several
		// are attached.
		ViewGroup content = (ViewGroup) m.findViewById(R.id.main_forum_content);
		for (int i = content.getChildCount() - 1; i >= 0; i--) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) return content.getChildAt(i);
		}
		throw new AssertionError("no board shown");
	}

	private static List<String> titles(View root) {
		ListView list = (ListView) root.findViewById(R.id.base_listview);
		List<String> out = new ArrayList<String>();
		// A null adapter gives an empty list, and rows whose item is not a Forum are skipped, so
		// only post titles come back, in adapter order.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Forum) out.add(((Forum) item).getTitle());
		}
		return out;
	}

	private static List<String> titles(MainActivity m) {
		return titles(board(m));
	}

	private MainActivity forum() throws Exception {
		MainActivity m = main();
		click(m, R.id.main_tab_forum);
		// Waiting for at least one title means later steps see a loaded board.
		Host.waitFor(() -> !titles(m).isEmpty());
		return m;
	}

	private static void waitTitles(MainActivity m, String... expected) throws Exception {
		// Compares the whole ordered list, so an extra, missing or reordered post keeps it
		// waiting.
		Host.waitFor(() -> titles(m).equals(Arrays.asList(expected)));
	}

	/** Picks a row of the title bar's "分类" menu. */
	private static void chooseType(MainActivity m, int index) {
		click(m, R.id.text_certain);
		// The menu is taken as the latest popup window the app showed.
		PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.pop_menu_list);
		// Passes the row's view when it exists and null otherwise, so the click goes through even
		// when rows are not laid out.
		list.performItemClick(list.getChildCount() > index ? list.getChildAt(index) : null, index, index);
	}

	/** A finger drag on the view (positive dy pulls down). */
	private static void drag(View v, float dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		// A pull down starts near the top (y 10) and a pull up near the bottom (y 900), so a 600
		// px drag moves across the view in the intended direction.
		float y = dy > 0 ? 10 : 900;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		// Ten evenly spaced moves; dy 600 puts them at 60, 120, … 600 px from the start, ending
		// where the UP lands.
		for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	private static int rowOf(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Forum && title.equals(((Forum) item).getTitle())) return i;
		}
		throw new AssertionError("no row " + title);
	}

	/** Taps the post's row in a list and returns the detail screen. */
	private static ForumDetailActivity open(Activity from, View root, String title) throws Exception {
		ListView list = (ListView) root.findViewById(R.id.base_listview);
		int i = rowOf(list, title);
		// The row view is built through the adapter because the item may not be laid out on
		// screen.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		ForumDetailActivity d = next(from);
		// Waits for the detail title to match, so the caller's checks see the loaded post.
		Host.waitFor(() -> title.equals(text(d.getWindow().getDecorView(), R.id.forum_detail_title)));
		return d;
	}

	private JSONObject comment(String subjectId, String userId, String content, long t) throws Exception {
		// An empty parentId makes it a top-level comment; t orders comments, so with t 1 to 11 the
		// default view shows 评论1 first and newest-first shows 评论11 first.
		return server.store.insert("replies", new JSONObject().put("subjectId", subjectId).put("parentId", "").put("userId", userId)
				.put("content", content).put("createTime", "2026-01-01 08:00:00").put("t", t));
	}

	private static ListView comments(Activity d) {
		return (ListView) d.findViewById(R.id.forum_detail_comment_list);
	}

	private static List<String> commentTexts(Activity d) {
		ListView list = comments(d);
		List<String> out = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Comment rows are maps, and the comment's own text sits under parent_content.
			if (item instanceof java.util.Map) out.add(String.valueOf(((java.util.Map<?, ?>) item).get("parent_content")));
		}
		return out;
	}

	private static String today() {
		// Same yyyy-MM-dd form the sign records use.
		return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	private static String daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -n);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private void signed(String userId, String... days) throws Exception {
		// Each day gets one sign record worth 5 points, stamped at 08:00 that day.
		for (String d : days) server.store.insert("signs", new JSONObject().put("userId", userId).put("date", d).put("integral", 5)
				.put("createTime", d + " 08:00:00").put("t", 0));
	}

	// ---- the four boards ----

	@Test
	public void browseBoardsWithTypeFilterSortsNoticesBannerAndPaging() throws Exception {
		MainActivity m = forum();
		// 推荐: the editors' picks, newest first, with its notice box and banner
		waitTitles(m, "大风天吊装侧翻事故通报", "25吨汽车吊支腿操作要点");
		Host.waitFor(() -> Host.texts(board(m)).contains("【公告】论坛发帖规范"));
		// The banner counts as shown once its view is visible.
		Host.waitFor(() -> board(m).findViewById(R.id.ad_view).getVisibility() == View.VISIBLE);

		// 吊车论坛, filtered by machine type from the title bar's menu; the title shows the type
		click(m, R.id.main_forum_tab2);
		waitTitles(m, "履带吊转场注意事项", "25吨汽车吊支腿操作要点");
		Host.waitFor(() -> Host.texts(board(m)).contains("【置顶】吊车论坛版规"));
		// Row 1 leaves only the 履带吊 post and puts that type in the title bar, row 2 matches no
		// post, and row 0 keeps the other seeded post.
		chooseType(m, 1);
		waitTitles(m, "履带吊转场注意事项");
		assertEquals("履带吊", text(m.getWindow().getDecorView(), R.id.actionbar_title));
		chooseType(m, 2);
		Host.waitFor(() -> titles(m).isEmpty());
		chooseType(m, 0);
		waitTitles(m, "25吨汽车吊支腿操作要点");

		// 奇闻趣事, sorted by heat: the post with comments first
		click(m, R.id.main_forum_tab4);
		waitTitles(m, "工地上见过最小的随车吊");
		// A post this board lists, newer than the seeded one but without comments.
		server.store.insert("subjects", new JSONObject().put("userId", "90").put("title", "塔吊上的猫").put("content", "一只猫")
				.put("ptype", "4").put("type", "3").put("t", System.currentTimeMillis()).put("createTime", "2026-01-01 08:00:00").put("pics", new org.json.JSONArray()));
		// Comments on post 504, so the heat sort under radio2 puts the commented post first while
		// radio0 puts the newer one first.
		comment("504", "90", "真小", 1);
		board(m).findViewById(R.id.radio2).performClick();
		waitTitles(m, "工地上见过最小的随车吊", "塔吊上的猫");
		board(m).findViewById(R.id.radio0).performClick();
		waitTitles(m, "塔吊上的猫", "工地上见过最小的随车吊");

		// 事故预警: five a page, pull up for the next, pull down for the first again
		click(m, R.id.main_forum_tab3);
		waitTitles(m, "大风天吊装侧翻事故通报");
		for (int i = 1; i <= 6; i++) {
			// Six posts whose t values rise with i, so 预警6 is the newest.
			server.store.insert("subjects", new JSONObject().put("userId", "90").put("title", "预警" + i).put("content", "内容")
					.put("ptype", "1").put("type", "2").put("t", System.currentTimeMillis() + i).put("createTime", "2026-01-01 08:00:00").put("pics", new org.json.JSONArray()));
		}
		drag(board(m).findViewById(R.id.base_pull_refresh_view), 600);
		// the board reloads 3 s after the pull
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		// The first page holds the five newest; the longer timeout covers the delayed reload.
		Host.waitFor(() -> titles(m).equals(Arrays.asList("预警6", "预警5", "预警4", "预警3", "预警2")), 10000);
		ListView list = (ListView) board(m).findViewById(R.id.base_listview);
		// Moving to the last row puts the list at its bottom, where a pull up is allowed.
		list.setSelection(list.getCount() - 1);
		// Lets the list lay out at its new position before the drag.
		Host.settle(100);
		drag(board(m).findViewById(R.id.base_pull_refresh_view), -600);
		// The pull up appends the next page, so 预警1 and the seeded post follow the first five.
		waitTitles(m, "预警6", "预警5", "预警4", "预警3", "预警2", "预警1", "大风天吊装侧翻事故通报");
	}

	// ---- a post ----

	@Test
	public void openPostShowsTextPicturesPraiseAndCommentsEitherOrderWithMore() throws Exception {
		String me = login("13900000001");
		JSONObject post = server.store.find("subjects", "id", "501");
		// One picture on post 501, so only the first picture slot is filled.
		post.getJSONArray("pics").put(new JSONObject().put("id", "1").put("sort", "0").put("pic", server.store.savePicture(png())));
		// My praise of the post makes the count read 1.
		server.store.insert("praises", new JSONObject().put("targetId", "501").put("userId", me).put("type", "0").put("createTime", "x").put("t", 1));
		// Eleven comments, one more than the first page shows.
		for (int i = 1; i <= 11; i++) comment("501", "90", "评论" + i, i);
		MainActivity m = forum();
		ForumDetailActivity d = open(m, board(m), "25吨汽车吊支腿操作要点");
		View v = d.getWindow().getDecorView();
		assertEquals("支腿全伸、垫木垫实，再起吊。", text(v, R.id.forum_detail_content));
		assertEquals("吊车论坛", text(v, R.id.forum_detail_type));
		assertEquals("吊车之家编辑部", text(v, R.id.forum_detail_nickname));
		assertEquals("1", text(v, R.id.tv_praise));
		// The single picture fills the first slot and leaves the second hidden.
		assertEquals(View.VISIBLE, d.findViewById(R.id.detail_pic1).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.detail_pic2).getVisibility());
		// The first page stops at ten comments, oldest first by default.
		Host.waitFor(() -> commentTexts(d).size() == 10);
		assertEquals("评论1", commentTexts(d).get(0));
		// newest first
		click(d, R.id.forum_detail_charquence);
		Host.waitFor(() -> !commentTexts(d).isEmpty() && "评论11".equals(commentTexts(d).get(0)));
		// The button label flips to 顺序查看 once the order is newest first.
		assertEquals("顺序查看", text(v, R.id.forum_detail_charquence));
		// more on demand, in the order shown
		((com.renlalix.app.widget.PullToRefreshListView) comments(d)).mLoadMoreFooterView.performClick();
		Host.waitFor(() -> commentTexts(d).size() == 11, 10000);
		assertEquals("评论1", commentTexts(d).get(10));
	}

	// ---- praise, comment, reply ----

	@Test
	public void praiseCommentAndReplyToAComment() throws Exception {
		String me = login("13900000002");
		// First floor by user 90, whose name the detail shows as 吊车之家编辑部.
		JSONObject first = comment("502", "90", "先到一楼", 1);
		// more pictures than the detail has places for
		JSONObject post = server.store.find("subjects", "id", "502");
		// Eight pictures, so every slot up to detail_pic7 fills.
		for (int i = 0; i < 8; i++) post.getJSONArray("pics").put(new JSONObject().put("id", "" + i).put("sort", "" + i).put("pic", server.store.savePicture(png())));
		MainActivity m = forum();
		click(m, R.id.main_forum_tab2);
		Host.waitFor(() -> titles(m).contains("履带吊转场注意事项"));
		ForumDetailActivity d = open(m, board(m), "履带吊转场注意事项");
		Host.waitFor(() -> commentTexts(d).size() == 1);
		Host.waitFor(() -> d.findViewById(R.id.detail_pic7).getVisibility() == View.VISIBLE);

		click(d, R.id.ll_praise);
		Host.waitFor(() -> "1".equals(text(d.getWindow().getDecorView(), R.id.tv_praise)));
		assertEquals(1, server.store.where("praises", "targetId", "502").size());
		// After a praise the button no longer takes clicks.
		assertFalse(d.findViewById(R.id.ll_praise).isClickable());
		// a second praise by the same user is refused by the server
		JSONObject again = new JSONObject(post("subject/subject!upuser.action", new JSONObject().put("subjectId", "502").put("userId", me).put("type", "0")));
		assertEquals("false", again.getString("success"));
		assertEquals(1, server.store.where("praises", "targetId", "502").size());

		// a comment without text is refused by the screen
		type(d, R.id.detail_comment_input, "");
		d.findViewById(R.id.detail_comment_send).performClick();
		// An empty comment only shows the tip toast; nothing is sent.
		waitToast(app().getString(R.string.tip_comment_content_empty));

		type(d, R.id.detail_comment_input, "转场要办通行证");
		click(d, R.id.detail_comment_send);
		Host.waitFor(() -> commentTexts(d).contains("转场要办通行证"));
		// The new comment is stored under the logged-in user.
		assertEquals(me, server.store.find("replies", "content", "转场要办通行证").getString("userId"));

		// reply to the first floor from its row's reply icon
		ListView list = comments(d);
		View row = list.getAdapter().getView(0, null, list);
		// The row's reply icon sets the input hint to name the commenter being answered.
		row.findViewById(R.id.forum_expandablelist_comment).performClick();
		assertEquals("回复  吊车之家编辑部", String.valueOf(((android.widget.EditText) d.findViewById(R.id.detail_comment_input)).getHint()));
		type(d, R.id.detail_comment_input, "同意");
		click(d, R.id.detail_comment_send);
		Host.waitFor(() -> server.store.find("replies", "content", "同意") != null);
		JSONObject reply = server.store.find("replies", "content", "同意");
		// The reply links to the first floor through parentId and to its author through
		// replyUserId.
		assertEquals(first.getString("id"), reply.getString("parentId"));
		assertEquals("90", reply.getString("replyUserId"));
		// The row is rebuilt on each poll so it reflects the adapter's current data.
		Host.waitFor(() -> {
			View r = comments(d).getAdapter().getView(0, null, comments(d));
			return Host.texts(r).contains("同意");
		});
	}

	@Test
	public void praiseOrCommentLoggedOutLeadsToLogin() throws Exception {
		MainActivity m = forum();
		ForumDetailActivity d = open(m, board(m), "25吨汽车吊支腿操作要点");
		// No login() here, so praising shows the login toast and starts Login_WX.
		click(d, R.id.ll_praise);
		waitToast("请登录！");
		assertEquals(Login_WX.class.getName(), started(d).getComponent().getClassName());
		// Consumes the started intent so the next check sees the one from sending a comment.
		Shadows.shadowOf(d).getNextStartedActivity();
		type(d, R.id.detail_comment_input, "路过");
		click(d, R.id.detail_comment_send);
		assertEquals(Login_WX.class.getName(), started(d).getComponent().getClassName());
		// Gives any request time to arrive before checking that nothing was stored.
		Host.settle(300);
		assertTrue(server.store.where("praises", "targetId", "501").isEmpty());
		assertTrue(server.store.where("replies", "subjectId", "501").isEmpty());
	}

	// ---- more replies, who praised ----

	@Test
	public void moreRepliesOfACommentAndWhoPraised() throws Exception {
		String me = login("13900000003");
		JSONObject c = comment("501", "90", "一楼说得好", 1);
		// Five replies under comment c, with t after the comment's own.
		for (int i = 1; i <= 5; i++) server.store.insert("replies", new JSONObject().put("subjectId", "501").put("parentId", c.getString("id"))
				.put("userId", "90").put("content", "附议" + i).put("createTime", "2026-01-01 08:00:00").put("t", 1 + i));
		server.store.insert("praises", new JSONObject().put("targetId", "501").put("userId", "90").put("type", "0").put("createTime", "x").put("t", 1));
		MainActivity m = forum();
		ForumDetailActivity d = open(m, board(m), "25吨汽车吊支腿操作要点");
		Host.waitFor(() -> commentTexts(d).size() == 1);

		ListView list = comments(d);
		// Tapping the comment row opens its reply list.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		MoreReplyList more = next(d);
		Host.waitFor(() -> "一楼说得好".equals(text(more.getWindow().getDecorView(), R.id.forum_listview_reply_content)));
		// ll_replay1 opens the reply input on that screen.
		click(more, R.id.ll_replay1);
		type(more, R.id.detail_comment_input1, "楼下附议");
		click(more, R.id.detail_comment_send1);
		waitToast("回复成功！");
		assertEquals(c.getString("id"), server.store.find("replies", "content", "楼下附议").getString("parentId"));
		Host.waitFor(() -> Host.texts(more.findViewById(R.id.forum_more_reply_listview)).contains("楼下附议"));
		assertEquals(me, server.store.find("replies", "content", "楼下附议").getString("userId"));

		// The praise count view appears once the post's praises have loaded.
		Host.waitFor(() -> d.findViewById(R.id.forum_detail_upnumber).getVisibility() == View.VISIBLE);
		click(d, R.id.forum_detail_upnumber);
		MorePraiseList praised = next(d);
		Host.waitFor(() -> Host.texts(praised.getWindow().getDecorView()).contains("吊车之家编辑部"));
	}

	// ---- share ----

	@Test
	public void shareAPost() throws Exception {
		MainActivity m = forum();
		ForumDetailActivity d = open(m, board(m), "25吨汽车吊支腿操作要点");
		click(d, R.id.ll_share);
		// The share chooser is the latest dialog shown.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.ly_share_weichat).performClick();
		waitToast("微信朋友圈分享");
		assertFalse(dialog.isShowing());
		ShareAction shared = ShareAction.getLastShare();
		// The moments option shares the post title with a URL ending in the article's id.
		assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
		assertEquals("25吨汽车吊支腿操作要点", shared.getText());
		assertTrue(shared.getTargetUrl(), shared.getTargetUrl().endsWith("forum_article.html?id=501"));
	}

	// ---- publish ----

	private static String png() throws Exception {
		// A 4 x 4 PNG as Base64 text, the form savePicture takes.
		Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.DEFAULT);
	}

	@Test
	public void publishAPostWithPhotosThenItIsListed() throws Exception {
		String me = login("13900000004");
		MainActivity m = forum();
		click(m, R.id.main_tab_post);
		Activity choose = next(m);
		click(choose, R.id.btn_toForum);
		ForumPubActivity pub = next(choose);
		type(pub, R.id.et_title, "新买的25吨吊车");
		type(pub, R.id.et_content, "大家看看成色如何");
		// forum_post_check1 picks the board; the stored post's type and ptype come out as 1.
		click(pub, R.id.forum_post_check1);
		// without a photo the screen refuses
		pub.findViewById(R.id.tv_actionbar_pub).performClick();
		waitToast("至少传一张图片!");
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		for (int i = 0; i < 2; i++) {
			// Two 8 x 8 PNG files in the cache directory, wrapped as PhotoModels.
			File f = new File(app().getCacheDir(), "photo" + i + ".png");
			Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			try (FileOutputStream out = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			PhotoModel p = new PhotoModel();
			p.setOriginalPath(f.getPath());
			photos.add(p);
		}
		click(pub, R.id.ib_picture);
		Intent chooser = Shadows.shadowOf(pub).getNextStartedActivity();
		// Answers the picker the screen started with those photos, as if the user chose them.
		Shadows.shadowOf(pub).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
		pub.findViewById(R.id.tv_actionbar_pub).performClick();
		ForumDetailActivity d = next(pub);
		JSONObject post = server.store.find("subjects", "title", "新买的25吨吊车");
		assertEquals(me, post.getString("userId"));
		assertEquals("1", post.getString("type"));
		assertEquals("1", post.getString("ptype"));
		// Pictures arrive after the post itself, so the test waits for both.
		Host.waitFor(() -> post.getJSONArray("pics").length() == 2);
		Host.waitFor(() -> "大家看看成色如何".equals(text(d.getWindow().getDecorView(), R.id.forum_detail_content)));
		// The new post is listed on the 吊车论坛 board.
		click(m, R.id.main_forum_tab2);
		Host.waitFor(() -> titles(m).contains("新买的25吨吊车"));
	}

	// ---- sign-in, record, rankings ----

	private SignUpActivity signPage() throws Exception {
		MainActivity m = main();
		click(m, R.id.main_tab_my);
		// The my tab adds sign_in only after it loads, so the click waits for it.
		Host.waitFor(() -> m.findViewById(R.id.sign_in) != null);
		click(m, R.id.sign_in);
		return next(m);
	}

	@Test
	public void dailySignInWithCalendarOnceADayAndRecord() throws Exception {
		String me = login("13900000005");
		// Signed yesterday and the day before, so the streak starts at 2.
		signed(me, daysAgo(1), daysAgo(2));
		SignUpActivity s = signPage();
		View v = s.getWindow().getDecorView();
		Host.waitFor(() -> text(v, R.id.lianqian).equals("连续签到 2 天"));
		click(s, R.id.sign_btn);
		waitToast("签到成功");
		Host.waitFor(() -> text(v, R.id.lianqian).equals("连续签到 3 天"));
		assertEquals("总计签到 3 天", text(v, R.id.zongqian));
		// The integral rises from 0 to 5 only through the screen's sign-in; records inserted
		// directly add no points.
		assertEquals(5, server.store.find("users", "id", me).getInt("integral"));
		assertFalse(s.findViewById(R.id.sign_btn).isClickable());

		// the calendar: tapping a day and turning to the next month
		View cal = s.findViewById(R.id.popupwindow_calendar);
		long t = SystemClock.uptimeMillis();
		// A tap at the calendar's center, down then up.
		cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cal.getWidth() / 2f, cal.getHeight() / 2f, 0));
		cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cal.getWidth() / 2f, cal.getHeight() / 2f, 0));
		Calendar next = Calendar.getInstance();
		next.add(Calendar.MONTH, 1);
		click(s, R.id.calendar_next);
		// Calendar months count from 0, hence the + 1 in the expected 年/月 label.
		assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", text(v, R.id.popupwindow_calendar_month));

		// the server refuses a second sign-in the same day
		JSONObject again = new JSONObject(post("signin/sign-in!signIn.action", new JSONObject().put("userId", me)));
		assertEquals("false", again.getString("success"));
		assertEquals(5, server.store.find("users", "id", me).getInt("integral"));

		// the record, by month
		s.findViewById(R.id.tv_actionbar_pub).performClick();
		SignRecord record = next(s);
		// The record page shows today's year and month, the first seven characters of yyyy-MM-dd.
		Host.waitFor(() -> Host.texts(record.getWindow().getDecorView()).contains(today().substring(0, 7)));
	}

	private String post(String path, JSONObject param) throws Exception {
		// URL is the server base plus inter/ plus the action path.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.base() + "inter/" + path).openConnection();
		// Enabling output makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		// The body is one form field, param, holding the URL-encoded JSON.
		c.getOutputStream().write(("param=" + java.net.URLEncoder.encode(param.toString(), "UTF-8")).getBytes("UTF-8"));
		return new String(readAll(c.getInputStream()), "UTF-8");
	}

	private static byte[] readAll(java.io.InputStream in) throws Exception {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	@Test
	public void rankingsFromTheSignInsTheServerHolds() throws Exception {
		String me = login("13900000006");
		String other = login("13900000007");
		// The second login() left the other user's id stored, so it is set back to me.
		app().getSharedPreferences("userInfo", 0).edit().putString("id", me).commit();
		// Me: today, yesterday, then a gap, so a streak of 2 but a total of 5; the other user has
		// three days in a row, a streak of 3 and a total of 3.
		signed(me, today(), daysAgo(1), daysAgo(5), daysAgo(6), daysAgo(7));
		signed(other, today(), daysAgo(1), daysAgo(2));
		SignUpActivity s = signPage();
		click(s, R.id.sign_tab2);
		View v = s.getWindow().getDecorView();
		// streak: the other user leads with 3 days in a row
		Host.waitFor(() -> "2".equals(text(v, R.id.lianqian_myrank)));
		assertEquals("连续签到2天", text(v, R.id.lianqian_days));
		Host.waitFor(() -> Host.texts(v).contains("用户0007"));
		click(s, R.id.lianqian_guize);
		assertEquals("排名规则说明", ((WebDoc) next(s)).getIntent().getStringExtra("title"));
		click(s, R.id.sign_tab3);
		// total: I lead with 5 days
		Host.waitFor(() -> "1".equals(text(v, R.id.zongqian_myrank)));

		// the screen made again, as after turning the phone: one sign-in page, and on screen
		org.robolectric.android.controller.ActivityController<SignUpActivity> c = org.robolectric.Robolectric.buildActivity(SignUpActivity.class).setup();
		c.recreate();
		Host.waitFor(() -> c.get().findViewById(R.id.sign_btn) != null && c.get().findViewById(R.id.sign_btn).isShown());
		// Exactly one sign button after recreation, found by a full walk of the view tree.
		assertEquals(1, count(c.get().getWindow().getDecorView(), R.id.sign_btn));
	}

	private static int count(View v, int id) {
		int n = v.getId() == id ? 1 : 0;
		// Counts the view itself and, for groups, every descendant.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), id);
		return n;
	}

	// ---- my posts and replies, another user's posts ----

	@Test
	public void myPostsMyRepliesAndAnotherUsersPosts() throws Exception {
		String me = login("13900000008");
		// A post of my own, for the my-posts tab.
		server.store.insert("subjects", new JSONObject().put("userId", me).put("title", "我的第一帖").put("content", "你好")
				.put("ptype", "1").put("type", "1").put("t", 5).put("createTime", "2026-01-01 08:00:00").put("pics", new org.json.JSONArray()));
		// My comment on post 503, so the replies tab lists that post.
		comment("503", me, "注意安全", 1);
		MainActivity m = main();
		click(m, R.id.main_tab_my);
		Host.waitFor(() -> m.findViewById(R.id.my_post_manager) != null);
		click(m, R.id.my_post_manager);
		MyForumActivity mine = next(m);
		Host.waitFor(() -> titles(mine.getWindow().getDecorView()).equals(Arrays.asList("我的第一帖")));
		click(mine, R.id.my_tab2);
		Host.waitFor(() -> titles(mine.getWindow().getDecorView()).equals(Arrays.asList("大风天吊装侧翻事故通报")));

		// the author's posts, from a post's author name
		click(m, R.id.main_tab_forum);
		Host.waitFor(() -> !titles(m).isEmpty());
		ForumDetailActivity d = open(m, board(m), "25吨汽车吊支腿操作要点");
		click(d, R.id.forum_detail_nickname);
		com.renlalix.app.hoist.ui.my.PersonalHomePage home = next(d);
		click(home, R.id.personal_forum);
		PersonalForumActivity others = next(home);
		// The author of the opened post has four posts listed.
		Host.waitFor(() -> titles(others.getWindow().getDecorView()).size() == 4);
	}

	// ---- the forum's local table and the region pickers' city table share no file ----

	@Test
	public void forumAndRegionTablesBothExistWhicheverOpensFirst() throws Exception {
		forum();
		// FirstService fills the city table, which the next wait checks for city 52.
		app().startService(new Intent(app(), com.renlalix.app.hoist.service.FirstService.class));
		Host.startServices();
		Host.waitFor(() -> !new com.renlalix.app.sql.CitySql(app()).query_city("52").isEmpty());
		com.renlalix.app.hoist.ui.forum.detail.FroumDetailTest forumTable = new com.renlalix.app.hoist.ui.forum.detail.FroumDetailTest(app());
		// The forum table still takes and returns a row after the city table was created.
		forumTable.add("1", "2", "501", "false");
		assertEquals(1, forumTable.query().size());
	}
}
