/*
 * Accounts and the user's own profile (API_URL_USER, "user/..."). Tables:
 *  users    {id, userName (the bound phone, absent for a third-party account not yet bound), phone,
 *            password, alias, headPic (absolute URL or ""), sex "1"/"2", personality, birthDay?,
 *            openId?, sorce? ("wx"/"qq"), integral (number), createTime}
 *  smscodes {phone, code, type ("0" register/bind, "1" reset), t (millis)}: one live code a phone
 *  opinions {id, userId, code, codeName, content, createTime (millis text), status "0"/"1", remark?}
 *  follows  {id, userId (follower), attentionId (followed), createTime}
 */
package com.renlalix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

public class UserEndpoints {

	/** How long a sent code stays valid. */
	static final long CODE_TTL = 10 * 60 * 1000L;
	private static final SecureRandom RANDOM = new SecureRandom();

	/** The live SMS code last sent to the phone (what the user would read on the phone), or null. */
	public static String lastCode(StubServer s, String phone) {
		synchronized (s.store) {
			JSONObject c = s.store.find("smscodes", "phone", phone);
			return c == null ? null : c.optString("code");
		}
	}

	static void register(final StubServer s) {
		final Store st = s.store;

		s.on("user/user!sendCode.action", p -> {
			String phone = p.optString("phone").trim(), type = p.optString("type", "0");
			if (!phone.matches("1[3-9]\\d{9}")) return StubServer.fail("手机号码格式不正确");
			JSONObject u = st.find("users", "phone", phone);
			if ("1".equals(type) && u == null) return StubServer.fail("该手机号尚未注册");
			if (!"1".equals(type) && u != null) return StubServer.fail("该手机号已被注册");
			removeWhere(st.table("smscodes"), "phone", phone);
			JSONObject c = new JSONObject();
			c.put("phone", phone);
			c.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			c.put("type", "1".equals(type) ? "1" : "0");
			c.put("t", System.currentTimeMillis());
			st.table("smscodes").add(c);
			return StubServer.ok("验证码已发送", null);
		});

		s.on("user/user!register.action", p -> {
			String phone = p.optString("phone").trim(), password = p.optString("password");
			if (st.find("users", "phone", phone) != null) return StubServer.fail("该手机号已被注册");
			String bad = useCode(st, phone, p.optString("code"), "0");
			if (bad != null) return StubServer.fail(bad);
			if (password.isEmpty()) return StubServer.fail("请输入密码");
			JSONObject u = new JSONObject();
			u.put("userName", phone);
			u.put("phone", phone);
			u.put("password", password);
			u.put("alias", "用户" + phone.substring(phone.length() - 4));
			u.put("headPic", "");
			u.put("sex", "1");
			u.put("personality", "");
			u.put("integral", 0);
			u.put("createTime", HomeEndpoints.now());
			st.insert("users", u);
			return StubServer.ok("注册成功", idObj(u, false));
		});

		s.on("user/user!login.action", p -> {
			JSONObject u = st.find("users", "phone", p.optString("phone").trim());
			if (u == null) return StubServer.fail("该手机号尚未注册");
			if (!u.optString("password").equals(p.optString("password")) || !u.has("password")) return StubServer.fail("密码错误");
			return StubServer.ok("登录成功", idObj(u, false));
		});

		s.on("user/user!reset.action", p -> {
			String phone = p.optString("phone").trim(), password = p.optString("password");
			JSONObject u = st.find("users", "phone", phone);
			if (u == null) return StubServer.fail("该手机号尚未注册");
			String bad = useCode(st, phone, p.optString("code"), "1");
			if (bad != null) return StubServer.fail(bad);
			if (password.isEmpty()) return StubServer.fail("请输入新密码");
			u.put("password", password);
			return StubServer.ok("密码已重置", null);
		});

		// Third-party (WeChat/QQ) sign-in: finds or creates the account for (sorce, openId).
		s.on("user/user!otherRegister.action", p -> {
			String openId = p.optString("openId"), sorce = p.optString("sorce");
			if (openId.isEmpty() || sorce.isEmpty()) return StubServer.fail("授权信息不完整");
			JSONObject u = null;
			for (JSONObject r : st.where("users", "openId", openId)) if (sorce.equals(r.optString("sorce"))) u = r;
			if (u == null) {
				u = new JSONObject();
				u.put("openId", openId);
				u.put("sorce", sorce);
				u.put("alias", p.optString("alias"));
				u.put("headPic", p.optString("headPic"));
				u.put("sex", "2".equals(p.optString("sex")) ? "2" : "1");
				u.put("personality", "");
				u.put("integral", 0);
				u.put("createTime", HomeEndpoints.now());
				st.insert("users", u);
			}
			return StubServer.ok("登录成功", idObj(u, true));
		});

		// Binds a phone to a third-party account.
		s.on("user/user!relation.action", p -> {
			JSONObject u = st.find("users", "id", p.optString("userId"));
			if (u == null) return StubServer.fail("用户不存在");
			String phone = p.optString("phone").trim();
			JSONObject other = st.find("users", "phone", phone);
			if (other != null && other != u) return StubServer.fail("该手机号已被绑定");
			String bad = useCode(st, phone, p.optString("code"), "0");
			if (bad != null) return StubServer.fail(bad);
			u.put("phone", phone);
			u.put("userName", phone);
			return StubServer.ok("绑定成功", idObj(u, true));
		});

		// ---- profile, follows, feedback ----

		s.on("user/user!userInfo.action", p -> {
			JSONObject u = st.find("users", "id", p.optString("userId"));
			if (u == null) return StubServer.fail("用户不存在");
			JSONObject e = new JSONObject();
			for (String k : new String[]{"id", "alias", "headPic", "sex", "personality", "userName", "phone"}) e.put(k, u.optString(k));
			e.put("birthDay", u.has("birthDay") ? u.get("birthDay") : JSONObject.NULL);
			JSONObject a = new JSONObject();
			a.put("userEntity", e);
			a.put("userattent", String.valueOf(st.where("follows", "userId", u.optString("id")).size()));
			a.put("attentuser", String.valueOf(st.where("follows", "attentionId", u.optString("id")).size()));
			a.put("integralEntity", level(u.optInt("integral")));
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", a);
			return o;
		});

		s.on("user/info/user-info!useredit.action", p -> {
			JSONObject u = st.find("users", "id", p.optString("userId"));
			if (u == null) return StubServer.fail("用户不存在");
			String pic = p.optString("headPic");
			if (!pic.isEmpty() && !pic.startsWith("http") && !pic.equals(u.optString("headPic"))) u.put("headPic", s.pic(st.savePicture(pic)));
			if (!p.optString("alias").trim().isEmpty()) u.put("alias", p.optString("alias").trim());
			if (p.has("personality")) u.put("personality", p.optString("personality"));
			String b = p.optString("birthDay");
			if (!b.isEmpty() && !"null".equals(b)) u.put("birthDay", b);
			if ("1".equals(p.optString("sex")) || "2".equals(p.optString("sex"))) u.put("sex", p.optString("sex"));
			return StubServer.ok("保存成功", null);
		});

		// Follow (type 1) / unfollow (type 2).
		s.on("user/user!attention.action", p -> {
			String me = p.optString("userId"), him = p.optString("attentionId");
			if (st.find("users", "id", me) == null || st.find("users", "id", him) == null) return StubServer.fail("用户不存在");
			if (me.equals(him)) return StubServer.fail("不能关注自己");
			JSONObject f = null;
			for (JSONObject r : st.where("follows", "userId", me)) if (him.equals(r.optString("attentionId"))) f = r;
			if ("2".equals(p.optString("type"))) {
				if (f == null) return StubServer.fail("尚未关注");
				st.table("follows").remove(f);
				return StubServer.ok("已取消关注", null);
			}
			if (f != null) return StubServer.fail("已关注");
			f = new JSONObject();
			f.put("userId", me);
			f.put("attentionId", him);
			f.put("createTime", HomeEndpoints.now());
			st.insert("follows", f);
			st.insert("tips", new JSONObject().put("userId", him).put("code", "attentionMessage").put("actionCode", "attention")
					.put("actionName", "关注了你").put("tipuser", me).put("title", "").put("createTime", HomeEndpoints.now()).put("webTip", "0"));
			return StubServer.ok("关注成功", null);
		});

		s.on("user/info/user-info!opinionList.action", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject r : st.where("opinions", "userId", p.optString("userId"))) {
				JSONObject o = new JSONObject();
				for (String k : new String[]{"codeName", "content", "createTime", "status"}) o.put(k, r.optString(k));
				if (r.has("remark")) o.put("remark", r.optString("remark"));
				a.put(o);
			}
			return StubServer.ok("", a);
		});

		s.on("user/info/user-info!addOpinion.action", p -> {
			if (st.find("users", "id", p.optString("userId")) == null) return StubServer.fail("请先登录");
			String text = p.optString("opinionCon").trim();
			if (text.isEmpty()) return StubServer.fail("请填写意见内容");
			JSONObject o = new JSONObject();
			o.put("userId", p.optString("userId"));
			o.put("code", p.optString("code"));
			o.put("codeName", p.optString("codeName"));
			o.put("content", text);
			o.put("createTime", String.valueOf(System.currentTimeMillis()));
			o.put("status", "0");
			st.insert("opinions", o);
			return StubServer.ok("提交成功", null);
		});

		// "Refresh": bumps the user's own open posts to the top of the lists.
		s.on("user/info/user-info!equiRef.action", p -> {
			String me = p.optString("userId");
			if (st.find("users", "id", me) == null) return StubServer.fail("请先登录");
			int n = HomeEndpoints.bump(st, me);
			return n == 0 ? StubServer.fail("没有可刷新的信息") : StubServer.ok("已刷新" + n + "条信息", null);
		});
	}

	/** Checks and consumes the phone's code; returns an error text or null. */
	private static String useCode(Store st, String phone, String code, String type) {
		JSONObject c = st.find("smscodes", "phone", phone);
		if (c == null || !c.optString("type").equals(type)) return "请先获取验证码";
		if (System.currentTimeMillis() - c.optLong("t") > CODE_TTL) {
			st.table("smscodes").remove(c);
			return "验证码已过期，请重新获取";
		}
		if (!c.optString("code").equals(code == null ? "" : code.trim())) return "验证码错误";
		st.table("smscodes").remove(c);
		return null;
	}

	private static JSONObject idObj(JSONObject u, boolean withUserName) throws Exception {
		JSONObject o = new JSONObject();
		o.put("id", u.optString("id"));
		if (withUserName) o.put("userName", u.has("userName") ? u.get("userName") : JSONObject.NULL);
		return o;
	}

	private static final String[] LEVELS = {"新手上路", "初级吊友", "中级吊友", "高级吊友", "资深吊友", "吊车达人", "吊车专家", "吊车大师", "吊车元老"};

	/** Grade 1-9 from integral points (100 a grade). */
	static JSONObject level(int integral) throws Exception {
		int id = Math.max(1, Math.min(9, 1 + integral / 100));
		JSONObject o = new JSONObject();
		o.put("id", String.valueOf(id));
		o.put("title", LEVELS[id - 1]);
		o.put("pic", "");
		return o;
	}

	static void removeWhere(List<JSONObject> t, String key, String value) {
		for (Iterator<JSONObject> it = t.iterator(); it.hasNext(); ) if (value.equals(it.next().optString(key, null))) it.remove();
	}
}
