/*
 * The "my" area: another user's home page and the follow lists (API_URL_ATTENTION, "userview/"),
 * and the notice centre (API_INFORM, "tips/"). Reuses UserEndpoints' users and follows, ForumEndpoints'
 * subjects, replies and praises and HomeEndpoints' companies. Tables:
 *  tips       {id, userId (whom it tells), code (ReplyForumMessage / UpForumMessage / attentionMessage),
 *              actionCode, actionName, content?, pid (the post), tipuser (who acted), title,
 *              createTime, webTip "0" unread / "1" read}
 *  sysnotices {id, title, content, createTime}: system messages for everyone (seed.json)
 *  sysreads   {userId, noticeId}: the system messages a user has opened the tab of
 */
package com.renlalix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MyEndpoints {

	static final String[] CODES = {"ReplyForumMessage", "UpForumMessage", "attentionMessage", "systemMessage"};

	static void register(final StubServer s) {
		final Store st = s.store;

		s.on("userview/user-view!userindex.action", p -> {
			String him = p.optString("viewUserId"), me = p.optString("userId");
			JSONObject u = st.find("users", "id", him);
			if (u == null) return StubServer.fail("用户不存在");
			JSONObject e = new JSONObject();
			for (String k : new String[]{"alias", "headPic", "personality", "sex"}) e.put(k, u.optString(k));
			e.put("province", u.optString("province"));
			JSONObject c = st.find("companies", "userId", him);
			if (c != null) e.put("company", new JSONObject().put("companyName", c.optString("companyName")));
			JSONObject a = new JSONObject();
			a.put("atten", him.equals(me) ? "0" : follows(st, me, him) ? "2" : "1");
			a.put("userattent", String.valueOf(st.where("follows", "userId", him).size()));
			a.put("attentuser", String.valueOf(st.where("follows", "attentionId", him).size()));
			a.put("userEntity", e);
			a.put("integralEntity", UserEndpoints.level(u.optInt("integral")));
			List<JSONObject> subjects = st.where("subjects", "userId", him);
			a.put("userTotalSubject", String.valueOf(subjects.size()));
			if (!subjects.isEmpty()) {
				JSONObject f = subjects.get(0), o = new JSONObject();
				o.put("subjectId", f.optString("id"));
				o.put("title", f.optString("title"));
				o.put("createTime", f.optString("createTime"));
				o.put("type", f.optString("type"));
				o.put("hot", "false");
				o.put("hots", String.valueOf(st.where("replies", "subjectId", f.optString("id")).size()));
				int ups = 0;
				for (JSONObject r : st.where("praises", "targetId", f.optString("id"))) if ("0".equals(r.optString("type"))) ups++;
				o.put("upNumber", String.valueOf(ups));
				o.put("viewCount", String.valueOf(f.optInt("viewCount")));
				JSONArray pics = f.optJSONArray("pics");
				o.put("pic", pics != null && pics.length() > 0 ? s.pic(pics.getJSONObject(0).optString("pic")) : "");
				a.put("fristSubject", o);
			}
			JSONObject r = StubServer.ok("", null);
			r.put("attributes", a);
			return r;
		});

		// The people a user follows (viewUserId), or a user's fans (attentionId); "attention" is
		// how the asking user (userId) stands to the row's user: "0" self, "1" not followed, "2" followed.
		s.on("userview/user-view!attentionList.action", p -> {
			String me = p.optString("userId");
			boolean fans = p.has("attentionId");
			String him = fans ? p.optString("attentionId") : p.optString("viewUserId");
			List<JSONObject> rows = st.where("follows", fans ? "attentionId" : "userId", him);
			List<JSONObject> out = new ArrayList<>();
			for (JSONObject f : rows) {
				String other = fans ? f.optString("userId") : f.optString("attentionId");
				JSONObject u = st.find("users", "id", other);
				if (u == null) continue;
				JSONObject o = new JSONObject();
				o.put("id", f.optString("id"));
				o.put("userId", other);
				o.put("attentionId", fans ? him : other);
				o.put("alias", u.optString("alias"));
				o.put("sex", "2".equals(u.optString("sex")) ? "2" : "1");
				o.put("headPic", u.optString("headPic"));
				o.put("levelNum", UserEndpoints.level(u.optInt("integral")).getString("id"));
				o.put("createTime", f.optString("createTime"));
				o.put("attention", other.equals(me) ? "0" : follows(st, me, other) ? "2" : "1");
				out.add(o);
			}
			JSONObject r = StubServer.ok("", StubServer.page(out, p.optInt("pageNo", 1), p.optInt("pageSize", 10)));
			r.put("attributes", new JSONObject().put("picpath", s.base() + "pic/").put("total", out.size()));
			return r;
		});

		// Unread notices of each kind, for the polling service.
		s.on("tips/tips!normal.action", p -> {
			String me = p.optString("userId");
			JSONObject map = new JSONObject();
			int total = 0;
			for (String code : CODES) {
				JSONArray a = new JSONArray();
				for (JSONObject n : list(st, me, code)) if ("0".equals(n.optString("webTip"))) a.put(n);
				if (a.length() > 0) map.put(code, a);
				total += a.length();
			}
			return new JSONObject().put("obj", new JSONObject().put("tipsCount", String.valueOf(total)).put("actionMap", map));
		});

		s.on("tips/tips!tips.action", p -> {
			List<JSONObject> rows = list(st, p.optString("userId"), p.optString("code"));
			return new JSONObject().put("list", StubServer.page(rows, p.optInt("pageNo", 1), p.optInt("pageSize", 10)));
		});

		// Opening a tab marks that kind read.
		s.on("tips/tips!update.action", p -> {
			String me = p.optString("userId"), code = p.optString("code");
			if (st.find("users", "id", me) == null) return StubServer.fail("请先登录");
			if ("systemMessage".equals(code)) {
				for (JSONObject n : st.table("sysnotices")) {
					if (!read(st, me, n.optString("id"))) st.insert("sysreads", new JSONObject().put("userId", me).put("noticeId", n.optString("id")));
				}
			} else {
				for (JSONObject n : st.where("tips", "userId", me)) if (code.equals(n.optString("code"))) n.put("webTip", "1");
			}
			return StubServer.ok("", null);
		});
	}

	static boolean follows(Store st, String me, String him) {
		for (JSONObject f : st.where("follows", "userId", me)) if (him.equals(f.optString("attentionId"))) return true;
		return false;
	}

	private static boolean read(Store st, String me, String noticeId) {
		for (JSONObject r : st.where("sysreads", "userId", me)) if (noticeId.equals(r.optString("noticeId"))) return true;
		return false;
	}

	/** A user's notices of one kind, newest first, in the shape the inform lists parse. */
	private static List<JSONObject> list(Store st, String me, String code) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		if ("systemMessage".equals(code)) {
			if (st.find("users", "id", me) == null) return out;
			for (JSONObject n : st.table("sysnotices")) {
				JSONObject e = new JSONObject().put("id", n.optString("id")).put("title", n.optString("title"));
				out.add(new JSONObject().put("noticeEntity", e).put("webTip", read(st, me, n.optString("id")) ? "1" : "0"));
			}
			return out;
		}
		for (JSONObject n : st.where("tips", "userId", me)) {
			if (!code.equals(n.optString("code"))) continue;
			JSONObject u = st.find("users", "id", n.optString("tipuser"));
			JSONObject o = new JSONObject();
			for (String k : new String[]{"actionCode", "actionName", "createTime", "pid", "tipuser", "title", "webTip"}) o.put(k, n.optString(k));
			if ("ReplyForumMessage".equals(code)) o.put("content", n.optString("content"));
			o.put("userId", n.optString("tipuser"));
			o.put("userVo", new JSONObject().put("id", n.optString("tipuser")).put("alias", u == null ? "" : u.optString("alias"))
					.put("headPic", u == null ? "" : u.optString("headPic")));
			out.add(o);
		}
		return out;
	}
}
