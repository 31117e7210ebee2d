/*
 * The forum, sign-in and rankings of the stand-in backend.
 * Tables:
 *  ptypes   {id, name}                (seed; the forum's machine-type menu)
 *  forum_editors  (seed) users rows of the editors who wrote the seeded posts; added to users
 *  subjects {id, userId, title, content, ptype, type ("1" 吊车论坛 / "2" 事故预警 / "3" 奇闻趣事),
 *            recomm ("1" = on the recommended board, set by the editors: seed only), ishot,
 *            createTime, t (millis), refTime (millis of the last reply), viewCount, pics [{id, sort, pic}]}
 *  notices  {id, type ("recomm"/"1"/"2"/"3"), title, subjectId, createTime}   (seed)
 *  replies  {id, subjectId (the post), parentId ("" for a comment on the post, else the comment
 *            it belongs to), userId, content, replyUserId, userName, createTime, t}
 *  praises  {id, targetId (post or comment id), userId, type ("0" post, "1" comment), createTime, t}
 *  signs    {id, userId, date (yyyy-MM-dd), integral, createTime, t}; each sign-in adds its
 *            points to users.integral.
 */
package com.renlalix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ForumEndpoints {

	/** Points of one daily sign-in. */
	static final int SIGN_POINTS = 5;
	static final String[] BOARDS = { "", "吊车论坛", "事故预警", "奇闻趣事" };

	static void register(StubServer s) throws Exception {
		Store st = s.store;
		// the editors who wrote the seeded posts are users like any other
		for (JSONObject r : st.table("forum_editors")) if (st.find("users", "id", r.getString("id")) == null) st.table("users").add(r);
		long base = System.currentTimeMillis();
		for (JSONObject r : st.table("subjects")) {
			// seed rows: the age in minutes becomes the time
			if (!r.has("t")) r.put("t", base - 60000L * r.optLong("ageMinutes", 0));
			r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(r.getLong("t"))));
			if (!r.has("pics")) r.put("pics", new JSONArray());
		}

		// MainActivity's forum type menus
		s.on("forum/forum!getForums.action", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject r : st.table("ptypes")) a.put(new JSONObject().put("id", r.getString("id")).put("name", r.getString("name")));
			return StubServer.ok("", a);
		});

		// RecommendFragment / HoistBBSFragment / AccidentWarningFragment / AnecdoteFragment
		s.on("forum/forum!query.action", p -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : st.table("subjects")) {
				if ("1".equals(p.optString("recomm"))) {
					if (!"1".equals(r.optString("recomm"))) continue;
				} else if (!r.optString("type").equals(p.optString("type"))) continue;
				if (!p.optString("ptype").isEmpty() && !p.optString("ptype").equals(r.optString("ptype"))) continue;
				rows.add(r);
			}
			String orders = p.optString("orders");
			if ("reftime".equals(orders)) rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("refTime", r.optLong("t"))).reversed());
			else if ("hot".equals(orders)) rows.sort(Comparator.comparingInt((JSONObject r) -> comments(st, r).size() + praises(st, r.optString("id")).size()).reversed());
			else rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("t")).reversed());
			return subjectPage(s, rows, p);
		});

		// MyForumFragment / MyReplyFragment / PersonalPostManager
		s.on("forum/forum!getUserSubject.action", p -> {
			String userId = p.optString("userId");
			List<JSONObject> rows;
			if ("reply".equals(p.optString("type"))) {
				Set<String> ids = new LinkedHashSet<>();
				for (JSONObject r : st.where("replies", "userId", userId)) ids.add(r.optString("subjectId"));
				rows = new ArrayList<>();
				for (String id : ids) {
					JSONObject subject = st.find("subjects", "id", id);
					if (subject != null) rows.add(subject);
				}
			} else {
				rows = st.where("subjects", "userId", userId);
			}
			return subjectPage(s, rows, p);
		});

		// ForumNoticeList1-4
		s.on("forum/forum!notice.action", p -> {
			String type = "1".equals(p.optString("recomm")) ? "recomm" : p.optString("type");
			JSONArray a = new JSONArray();
			for (JSONObject r : rows(StubServer.page(st.where("notices", "type", type), p.optInt("pageNo", 1), p.optInt("pageSize", 5)))) {
				a.put(new JSONObject().put("createTime", r.optString("createTime")).put("pic", "").put("notice", r.optString("title"))
						.put("title", r.optString("title")).put("subjectId", r.optString("subjectId")));
			}
			JSONObject o = StubServer.ok("", a);
			o.put("attributes", new JSONObject().put("picpath", s.base() + "pic/"));
			return o;
		});

		// ForumDetailFragment: the post itself; each opening counts as a view
		s.on("forum/forum!info.action", p -> {
			JSONObject r = st.find("subjects", "id", p.optString("subjectId"));
			if (r == null) return StubServer.fail("帖子不存在");
			r.put("viewCount", r.optInt("viewCount") + 1);
			JSONObject o = new JSONObject();
			o.put("board", new JSONObject().put("name", board(r)).put("isHot", r.optString("ishot", "0")));
			o.put("content", r.optString("content"));
			o.put("viewContent", r.optString("content"));
			o.put("hot", hot(st, r));
			o.put("createTime", r.optString("createTime"));
			o.put("interval", HomeEndpoints.interval(r.optLong("t")));
			o.put("title", r.optString("title"));
			o.put("type", r.optString("type"));
			o.put("upNumber", String.valueOf(praises(st, r.getString("id")).size()));
			o.put("userId", r.optString("userId"));
			o.put("viewCount", String.valueOf(r.optInt("viewCount")));
			JSONArray pics = new JSONArray();
			for (JSONObject pic : rows(r.getJSONArray("pics"))) {
				String url = s.pic(pic.getString("pic"));
				pics.put(new JSONObject().put("id", pic.optString("id")).put("sort", pic.optString("sort")).put("sourcePic", url).put("thumbPic", url));
			}
			o.put("picList", pics);
			JSONObject state = new JSONObject();
			state.put("isup", isup(st, r.getString("id"), p.optString("userId")));
			state.put("subTotal", String.valueOf(comments(st, r).size()));
			state.put("upNum", String.valueOf(praises(st, r.getString("id")).size()));
			state.put("userVo", userVo(st, r.optString("userId")));
			o.put("subjectState", state);
			JSONObject res = StubServer.ok("", o);
			res.put("attributes", new JSONObject().put("picpath", s.base() + "pic/"));
			return res;
		});

		// ForumDetailFragment: the comments, 10 a page, oldest first ("asc") or newest first
		s.on("forum/forum!getReply.action", p -> {
			JSONObject subject = st.find("subjects", "id", p.optString("subjectId"));
			List<JSONObject> rows = subject == null ? new ArrayList<>() : comments(st, subject);
			rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("t")));
			if ("desc".equals(p.optString("order"))) java.util.Collections.reverse(rows);
			JSONArray a = new JSONArray();
			for (JSONObject x : rows(StubServer.page(rows, p.optInt("pageNo", 1), p.optInt("pageSize", 10)))) {
				a.put(commentRow(s, x, p.optString("userId")));
			}
			return StubServer.ok("", a);
		});

		// ForumDetailFragment (avatars) / MorePraiseFragment: who praised
		s.on("forum/forum!loadUp.action", p -> {
			List<JSONObject> rows = praises(st, p.optString("subjectId"));
			JSONArray a = new JSONArray();
			for (JSONObject pr : rows(StubServer.page(rows, p.optInt("pageNo", 1), p.optInt("pageSize", 10)))) {
				JSONObject u = user(st, pr.optString("userId"));
				a.put(new JSONObject().put("id", pr.optString("id")).put("alias", u.optString("alias"))
						.put("sex", u.optInt("sex", 1)).put("headPic", headPic(s, u)).put("levelNum", Integer.parseInt(UserEndpoints.level(u.optInt("integral")).getString("id")))
						.put("subjectId", pr.optString("targetId")).put("createTime", pr.optString("createTime"))
						.put("userId", u.optInt("id")).put("attention", "0"));
			}
			JSONObject o = StubServer.ok("", a);
			o.put("attributes", new JSONObject().put("total", rows.size()));
			return o;
		});

		// MoreReplyFragment: one comment and the replies to it
		s.on("forum/forum!loadReply.action", p -> {
			JSONObject c = st.find("replies", "id", p.optString("subjectId"));
			if (c == null) return StubServer.fail("评论不存在");
			JSONObject u = user(st, c.optString("userId"));
			JSONObject vo = new JSONObject().put("sex", u.optString("sex", "1")).put("alias", u.optString("alias"))
					.put("headPic", headPic(s, u)).put("id", u.optString("id")).put("userName", u.optString("userName"));
			List<JSONObject> children = children(st, c.getString("id"));
			JSONObject subject = new JSONObject().put("id", c.getString("id")).put("viewContent", c.optString("content"))
					.put("createTime", c.optString("createTime"))
					.put("subjectState", new JSONObject().put("isup", isup(st, c.getString("id"), p.optString("userId")))
							.put("subTotal", String.valueOf(children.size())).put("upNum", String.valueOf(praises(st, c.getString("id")).size())).put("userVo", vo));
			JSONArray a = new JSONArray();
			for (JSONObject x : rows(StubServer.page(children, p.optInt("pageNo", 1), p.optInt("pageSize", 5)))) a.put(replyVo(s, x));
			JSONObject o = StubServer.ok("", a);
			o.put("attributes", new JSONObject().put("subject", subject));
			return o;
		});

		// ForumPubActivity
		s.on("subject/subject!addSubject.action", p -> {
			if (st.find("users", "id", p.optString("userId")) == null) return StubServer.fail("请先登录");
			String title = p.optString("title").trim();
			if (title.isEmpty() || p.optString("content").trim().isEmpty()) return StubServer.fail("标题和内容不能为空");
			if (p.optString("type").isEmpty()) return StubServer.fail("请选择话题类型");
			JSONObject r = new JSONObject().put("userId", p.optString("userId")).put("title", title).put("content", p.optString("content"))
					.put("ptype", p.optString("ptype")).put("type", p.optString("type")).put("recomm", "0").put("ishot", "0")
					.put("t", System.currentTimeMillis()).put("createTime", HomeEndpoints.now()).put("viewCount", 0).put("pics", new JSONArray());
			st.insert("subjects", r);
			JSONObject o = StubServer.ok("发帖成功", null);
			o.put("attributes", new JSONObject().put("subjectId", r.getString("id")));
			return o;
		});
		s.on("subject/subject!addSubjectPic.action", p -> {
			JSONObject r = st.find("subjects", "id", p.optString("subjectId"));
			if (r == null) return StubServer.fail("帖子不存在");
			if (p.optString("pic").isEmpty()) return StubServer.fail("没有图片");
			JSONArray pics = r.getJSONArray("pics");
			if (pics.length() >= 7) return StubServer.fail("最多七张图片");
			pics.put(new JSONObject().put("id", st.newId()).put("sort", p.optString("sort")).put("pic", st.savePicture(p.optString("pic"))));
			return StubServer.ok("上传成功", null);
		});

		// praise a post (type "0") or a comment (type "1"), once per user
		s.on("subject/subject!upuser.action", p -> {
			String userId = p.optString("userId"), target = p.optString("subjectId");
			if (st.find("users", "id", userId) == null) return StubServer.fail("请先登录");
			if (st.find("subjects", "id", target) == null && st.find("replies", "id", target) == null) return StubServer.fail("帖子不存在");
			for (JSONObject r : praises(st, target)) if (userId.equals(r.optString("userId"))) return StubServer.fail("已经赞过了");
			st.insert("praises", new JSONObject().put("targetId", target).put("userId", userId).put("type", p.optString("type"))
					.put("createTime", HomeEndpoints.now()).put("t", System.currentTimeMillis()));
			return StubServer.ok("点赞成功", null);
		});

		// comment on a post (subjectId = the post) or reply to a comment (subjectId = the comment)
		s.on("subject/subject!addRely.action", p -> {
			String userId = p.optString("userId"), target = p.optString("subjectId");
			if (st.find("users", "id", userId) == null) return StubServer.fail("请先登录");
			if (p.optString("content").trim().isEmpty()) return StubServer.fail("内容不能为空");
			JSONObject subject = st.find("subjects", "id", target);
			JSONObject comment = st.find("replies", "id", target);
			if (subject == null && comment == null) return StubServer.fail("帖子不存在");
			JSONObject r = new JSONObject().put("userId", userId).put("content", p.optString("content"))
					.put("replyUserId", p.optString("replyUserId")).put("userName", p.optString("userName"))
					.put("t", System.currentTimeMillis()).put("createTime", HomeEndpoints.now());
			if (subject != null) {
				r.put("subjectId", target).put("parentId", "");
			} else {
				String root = comment.optString("parentId").isEmpty() ? comment.getString("id") : comment.getString("parentId");
				r.put("subjectId", comment.optString("subjectId")).put("parentId", root);
				subject = st.find("subjects", "id", comment.optString("subjectId"));
			}
			st.insert("replies", r);
			if (subject != null) subject.put("refTime", r.getLong("t"));
			JSONObject o = StubServer.ok("回复成功", commentRow(s, r, userId));
			o.put("attributes", new JSONObject().put("subjectId", r.optString("subjectId")).put("subId", r.getString("id")));
			return o;
		});

		// ---- sign-in ----
		s.on("signin/sign-in!signPageData.action", p -> {
			JSONObject u = st.find("users", "id", p.optString("userId"));
			if (u == null) return StubServer.fail("请先登录");
			String today = today();
			List<String> days = signDays(st, u.getString("id"));
			int month = 0, score = 0;
			for (String d : days) if (d.startsWith(today.substring(0, 7))) month++;
			for (JSONObject r : st.where("signs", "userId", u.getString("id"))) score += r.optInt("integral");
			JSONObject vo = new JSONObject().put("continuousSignDays", String.valueOf(continuous(days)))
					.put("nowDateStr", today).put("ranking", String.valueOf(rank(st, u.getString("id"), true)))
					.put("signDaysThisMonth", String.valueOf(month)).put("signScore", String.valueOf(score))
					.put("signed", String.valueOf(days.contains(today))).put("totalSignDays", String.valueOf(days.size()))
					.put("user", new JSONObject().put("alias", u.optString("alias")).put("headPic", headPic(s, u)).put("id", u.getString("id")).put("sex", u.optString("sex", "1")));
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", new JSONObject().put("nowDate", today).put("nowMonth", today.substring(0, 7)).put("vo", vo));
			return o;
		});
		// the signed days of a month: "yyyyMM" (or a bare year: all of it)
		s.on("signin/sign-in!signInfoByMonth.action", p -> {
			String month = p.optString("month");
			JSONArray a = new JSONArray();
			for (String d : signDays(st, p.optString("userId"))) if (d.replace("-", "").startsWith(month)) a.put(new JSONObject().put("str", d));
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", new JSONObject().put("list", a));
			return o;
		});
		s.on("signin/sign-in!signIn.action", p -> {
			JSONObject u = st.find("users", "id", p.optString("userId"));
			if (u == null) return StubServer.fail("请先登录");
			if (signDays(st, u.getString("id")).contains(today())) return StubServer.fail("今天已经签到过了");
			st.insert("signs", new JSONObject().put("userId", u.getString("id")).put("date", today()).put("integral", SIGN_POINTS)
					.put("createTime", HomeEndpoints.now()).put("t", System.currentTimeMillis()));
			u.put("integral", u.optInt("integral") + SIGN_POINTS);
			return StubServer.ok("签到成功，积分+" + SIGN_POINTS, null);
		});
		// SignRecord: by month, newest first; no success wrapper
		s.on("signin/sign-in!signRecordsByPage.action", p -> {
			Map<String, List<JSONObject>> months = new LinkedHashMap<>();
			List<JSONObject> signs = st.where("signs", "userId", p.optString("userId"));
			signs.sort(Comparator.comparing((JSONObject r) -> r.optString("date")).reversed());
			for (JSONObject r : signs) months.computeIfAbsent(r.optString("date").substring(0, 7), k -> new ArrayList<>()).add(r);
			List<JSONObject> rows = new ArrayList<>();
			for (Map.Entry<String, List<JSONObject>> e : months.entrySet()) {
				int total = 0;
				JSONArray items = new JSONArray();
				for (JSONObject r : e.getValue()) {
					total += r.optInt("integral");
					items.put(new JSONObject().put("actionName", "签到").put("createTimeStr", r.optString("createTime")).put("integral", String.valueOf(r.optInt("integral"))));
				}
				rows.add(new JSONObject().put("monthStr", e.getKey()).put("totalScore", String.valueOf(total)).put("signs", items));
			}
			return new JSONObject().put("list", StubServer.page(rows, p.optInt("pageNo", 1), 10));
		});
		s.on("signin/sign-in!ranklistContinuous.action", p -> myRank(s, p.optString("userId"), true));
		s.on("signin/sign-in!ranklistTotal.action", p -> myRank(s, p.optString("userId"), false));
		s.on("signin/sign-in!rankingCByPage.action", p -> rankPage(s, p, true));
		s.on("signin/sign-in!rankingTByPage.action", p -> rankPage(s, p, false));
	}

	// ---- posts ----

	private static List<JSONObject> rows(JSONArray a) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	private static JSONObject subjectPage(StubServer s, List<JSONObject> rows, JSONObject p) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject r : rows(StubServer.page(rows, p.optInt("pageNo", 1), p.optInt("pageSize", 5)))) {
			JSONObject o = new JSONObject();
			o.put("id", r.getString("id"));
			o.put("createTime", r.optString("createTime"));
			o.put("hot", hot(s.store, r));
			o.put("interval", HomeEndpoints.interval(r.optLong("t")));
			o.put("title", r.optString("title"));
			o.put("viewContent", r.optString("content"));
			o.put("viewCount", r.optInt("viewCount"));
			o.put("userId", r.optInt("userId"));
			JSONArray pics = new JSONArray();
			for (JSONObject pic : rows(r.getJSONArray("pics"))) pics.put(new JSONObject().put("sourcePic", s.pic(pic.getString("pic"))));
			o.put("picList", pics);
			JSONObject u = user(s.store, r.optString("userId"));
			o.put("subjectState", new JSONObject().put("ishot", r.optString("ishot", "0")).put("isup", isup(s.store, r.getString("id"), p.optString("userId")))
					.put("subTotal", comments(s.store, r).size()).put("upNum", praises(s.store, r.getString("id")).size())
					.put("userVo", new JSONObject().put("alias", u.optString("alias")).put("headPic", headPic(s, u))));
			a.put(o);
		}
		JSONObject res = StubServer.ok("", a);
		res.put("attributes", new JSONObject().put("picpath", s.base() + "pic/").put("total", rows.size()));
		return res;
	}

	private static String board(JSONObject r) {
		int type = r.optInt("type", 0);
		return type > 0 && type < BOARDS.length ? BOARDS[type] : "推荐";
	}

	/** A post with at least ten comments is hot. */
	private static String hot(Store st, JSONObject r) {
		return String.valueOf(comments(st, r).size() >= 10);
	}

	private static List<JSONObject> comments(Store st, JSONObject subject) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : st.where("replies", "subjectId", subject.optString("id"))) if (r.optString("parentId").isEmpty()) out.add(r);
		return out;
	}

	private static List<JSONObject> children(Store st, String commentId) {
		List<JSONObject> out = st.where("replies", "parentId", commentId);
		out.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("t")));
		return out;
	}

	private static List<JSONObject> praises(Store st, String targetId) {
		List<JSONObject> out = st.where("praises", "targetId", targetId);
		out.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("t")).reversed());
		return out;
	}

	private static String isup(Store st, String targetId, String userId) {
		for (JSONObject r : praises(st, targetId)) if (r.optString("userId").equals(userId)) return "true";
		return "false";
	}

	private static JSONObject commentRow(StubServer s, JSONObject c, String userId) throws Exception {
		JSONArray replyVo = new JSONArray();
		List<JSONObject> children = children(s.store, c.getString("id"));
		for (JSONObject r : children) replyVo.put(replyVo(s, r));
		JSONObject o = new JSONObject();
		o.put("id", c.getString("id"));
		o.put("userId", c.optString("userId"));
		o.put("content", c.optString("content"));
		o.put("viewContent", c.optString("content"));
		o.put("createTime", c.optString("createTime"));
		o.put("interval", HomeEndpoints.interval(c.optLong("t")));
		o.put("picList", new JSONArray());
		o.put("subjectState", new JSONObject().put("ishot", "0").put("isup", isup(s.store, c.getString("id"), userId)).put("replyVo", replyVo)
				.put("subTotal", String.valueOf(children.size())).put("upNum", String.valueOf(praises(s.store, c.getString("id")).size()))
				.put("userVo", userVo(s.store, c.optString("userId"))));
		return o;
	}

	private static JSONObject replyVo(StubServer s, JSONObject r) throws Exception {
		JSONObject u = user(s.store, r.optString("userId"));
		return new JSONObject().put("id", r.getString("id")).put("userId", r.optString("userId")).put("alias", u.optString("alias"))
				.put("headPic", headPic(s, u)).put("viewContent", r.optString("content")).put("createTime", r.optString("createTime"));
	}

	private static JSONObject user(Store st, String id) {
		JSONObject u = st.find("users", "id", id);
		return u == null ? new JSONObject() : u;
	}

	private static String headPic(StubServer s, JSONObject u) {
		String pic = u.optString("headPic");
		return pic.isEmpty() || pic.startsWith("http") ? pic : s.pic(pic);
	}

	private static JSONObject userVo(Store st, String userId) throws Exception {
		JSONObject u = user(st, userId);
		JSONObject level = UserEndpoints.level(u.optInt("integral"));
		JSONObject integral = new JSONObject().put("id", level.getString("id")).put("title", level.getString("title")).put("pic", "")
				.put("minintegral", String.valueOf((level.getInt("id") - 1) * 100)).put("maxintegral", String.valueOf(level.getInt("id") * 100 - 1)).put("types", "1");
		return new JSONObject().put("alias", u.optString("alias")).put("headPic", u.optString("headPic")).put("levelNum", level.getString("id"))
				.put("sex", u.optString("sex", "1")).put("integral", integral);
	}

	// ---- sign-in ----

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static List<String> signDays(Store st, String userId) {
		List<String> out = new ArrayList<>();
		for (JSONObject r : st.where("signs", "userId", userId)) out.add(r.optString("date"));
		java.util.Collections.sort(out);
		return out;
	}

	/** Days in a row up to today (or up to yesterday while today is not signed yet). */
	static int continuous(List<String> days) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		if (!days.contains(f.format(c.getTime()))) c.add(Calendar.DATE, -1);
		int n = 0;
		while (days.contains(f.format(c.getTime()))) {
			n++;
			c.add(Calendar.DATE, -1);
		}
		return n;
	}

	/** Users who signed in at least once, best first: by streak or by total days. */
	private static List<JSONObject> ranking(Store st, boolean streak) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		Set<String> ids = new LinkedHashSet<>();
		for (JSONObject r : st.table("signs")) ids.add(r.optString("userId"));
		for (String id : ids) {
			List<String> days = signDays(st, id);
			out.add(new JSONObject().put("userId", id).put("continuous", continuous(days)).put("total", days.size()));
		}
		out.sort(Comparator.comparingInt((JSONObject r) -> r.optInt(streak ? "continuous" : "total"))
				.thenComparingInt(r -> r.optInt(streak ? "total" : "continuous")).reversed());
		for (int i = 0; i < out.size(); i++) out.get(i).put("ranking", i + 1);
		return out;
	}

	/** The user's place; one past the last when not signed in yet. */
	private static int rank(Store st, String userId, boolean streak) throws Exception {
		List<JSONObject> rows = ranking(st, streak);
		for (JSONObject r : rows) if (r.optString("userId").equals(userId)) return r.optInt("ranking");
		return rows.size() + 1;
	}

	private static JSONObject myRank(StubServer s, String userId, boolean streak) throws Exception {
		JSONObject u = s.store.find("users", "id", userId);
		if (u == null) return StubServer.fail("请先登录");
		List<String> days = signDays(s.store, userId);
		JSONObject sign = new JSONObject().put("ranking", String.valueOf(rank(s.store, userId, streak)))
				.put("continuousSignDays", String.valueOf(streak ? continuous(days) : days.size()))
				.put("user", new JSONObject().put("alias", u.optString("alias")).put("headPic", headPic(s, u)).put("sex", u.optString("sex", "1")));
		JSONObject o = StubServer.ok("", null);
		o.put("attributes", new JSONObject().put("updateTime", String.valueOf(System.currentTimeMillis())).put("userSign", sign));
		return o;
	}

	private static JSONObject rankPage(StubServer s, JSONObject p, boolean streak) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject r : rows(StubServer.page(ranking(s.store, streak), p.optInt("pageNo", 1), 10))) {
			JSONObject u = user(s.store, r.getString("userId"));
			a.put(new JSONObject().put("ranking", String.valueOf(r.getInt("ranking")))
					.put("continuousSignDays", String.valueOf(r.getInt(streak ? "continuous" : "total")))
					.put("user", new JSONObject().put("alias", u.optString("alias")).put("headPic", headPic(s, u)).put("id", r.getString("userId")).put("sex", u.optString("sex", "1"))));
		}
		JSONObject o = StubServer.ok("", null);
		o.put("attributes", new JSONObject().put("list", a));
		return o;
	}
}
