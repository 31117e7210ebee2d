/*
 * Home boards: want-rent posts and job-seekers (post/), leases (lease/), recruitments
 * (job/recruit/) and the home page (index/). Tables (every row also has userId, t = last refresh
 * millis, postingTime "yyyy-MM-dd HH:mm:ss", a view counter and disturb "0"/"1"):
 *  wantrents {type, minTonnage, maxTonnage, provinceCode, cityCode, areaCode, durationUnit 1/2/3,
 *             durationValue, entryTime, rentalType 1/2, customRentalAmount, tipsContent, linkman*,
 *             postStatus "1" open / "0" closed}
 *  wantjobs  {postWantJob keys, headPicUrl, postStatus}
 *  recruits  {addRecruit keys, userStatus "1"/"0"}
 *  leases    {entity keys, companyId?, status "1"/"0", pics:[{id, name, sorts, wh, ext}]}
 *  companies {userId, companyName, content, regionName}
 */
package com.renlalix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeEndpoints {

	static final String[] STATIONS = {"", "机手", "机手学徒", "代班司机", "起重指挥", "起重管理"};
	static final String[] DURATION_UNITS = {"", "年", "个月", "天"};

	static void register(final StubServer s) {
		final Store st = s.store;

		// ---------------- want-rent (求租) ----------------

		s.on("post/post!postWantRent.action", p -> {
			if (user(st, v(p, "userId")) == null) return StubServer.fail("请先登录");
			JSONObject r = new JSONObject();
			String bad = fillRent(st, r, p);
			if (bad != null) return StubServer.fail(bad);
			r.put("userId", v(p, "userId"));
			r.put("postStatus", "1");
			r.put("disturb", "0");
			r.put("viewNum", 0);
			touch(r);
			st.insert("wantrents", r);
			return okAttr("发布成功", "id", r.optString("id"));
		});

		s.on("post/post!wantRentEdit.action", p -> {
			JSONObject r = st.find("wantrents", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			return edit(r, row -> fillRent(st, row, p));
		});

		s.on("post/post!rentList.action", p -> {
			List<JSONObject> rows = new ArrayList<>();
			boolean my = "my".equals(v(p, "fm"));
			double[] here = here(p);
			for (JSONObject r : st.table("wantrents")) {
				if (my ? !r.optString("userId").equals(v(p, "userId")) : !"1".equals(r.optString("postStatus"))) continue;
				if (!my && !(eqOpt(v(p, "ptype"), r.optString("type")) && eqOpt(v(p, "provinceId"), r.optString("provinceCode"))
						&& eqOpt(v(p, "cityId"), r.optString("cityCode")) && eqOpt(v(p, "areaId"), r.optString("areaCode")))) continue;
				if (!my && set(v(p, "tons")) && !inRange(st, v(p, "tons"), r.optDouble("minTonnage"), r.optDouble("maxTonnage"))) continue;
				rows.add(r);
			}
			sortRows(rows, "asc".equals(v(p, "orderby")) ? here : null, st, "cityCode", null);
			JSONArray out = new JSONArray();
			for (JSONObject r : pageOf(rows, p, 10)) {
				JSONObject i = new JSONObject();
				i.put("id", r.optString("id"));
				i.put("provinceName", CommonEndpoints.regionName(st, r.optString("provinceCode")));
				i.put("cityName", CommonEndpoints.regionName(st, r.optString("cityCode")));
				i.put("areaName", CommonEndpoints.regionName(st, r.optString("areaCode")));
				double d = distance(here, pos(st, r, "cityCode", null));
				i.put("distanceStr", d < 0 ? "" : km(d));
				i.put("duration", r.optString("duration"));
				i.put("entryDate", r.optString("entryTime"));
				i.put("interval", interval(r.optLong("t")));
				i.put("typeName", CommonEndpoints.ptypeName(st, r.optString("type")));
				i.put("rentalType", r.optString("rentalType"));
				if ("1".equals(r.optString("rentalType"))) i.put("customRentalAmountName", r.optString("customRentalAmount"));
				i.put("tonnage", tonnage(r.optDouble("minTonnage"), r.optDouble("maxTonnage")));
				i.put("disturb", r.optString("disturb"));
				i.put("postStatus", r.optString("postStatus"));
				out.put(i);
			}
			return new JSONObject().put("result", out);
		});

		s.on("post/post!wantRentDetail.action", p -> {
			JSONObject r = st.find("wantrents", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			r.put("viewNum", r.optInt("viewNum") + 1);
			JSONObject o = new JSONObject();
			o.put("postingUserId", r.optString("userId"));
			for (String k : new String[]{"linkmanName", "linkmanTel", "tipsContent", "postingTime", "duration", "rentalType"}) o.put(k, r.optString(k));
			o.put("viewNum", r.optString("viewNum"));
			o.put("customRentalAmountName", r.optString("customRentalAmount"));
			o.put("entryDate", r.optString("entryTime"));
			o.put("provinceName", CommonEndpoints.regionName(st, r.optString("provinceCode")));
			o.put("cityName", CommonEndpoints.regionName(st, r.optString("cityCode")));
			o.put("areaName", CommonEndpoints.regionName(st, r.optString("areaCode")));
			o.put("typeName", CommonEndpoints.ptypeName(st, r.optString("type")));
			o.put("tonnage", tonnage(r.optDouble("minTonnage"), r.optDouble("maxTonnage")));
			o.put("user", userVo(st, r.optString("userId")));
			return okAttr("", "rent", o);
		});

		s.on("post/post!wantRentEditPage.action", p -> {
			JSONObject r = st.find("wantrents", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			JSONObject o = new JSONObject();
			for (String k : new String[]{"id", "type", "provinceCode", "cityCode", "areaCode", "duration", "durationUnit", "rentalType", "tipsContent", "linkmanName", "linkmanSex", "linkmanTel"})
				o.put(k, r.optString(k));
			o.put("typeName", CommonEndpoints.ptypeName(st, r.optString("type")));
			o.put("minTonnage", r.optDouble("minTonnage"));
			o.put("maxTonnage", r.optDouble("maxTonnage"));
			o.put("minTonName", num(r.optDouble("minTonnage")));
			o.put("maxTonName", num(r.optDouble("maxTonnage")));
			o.put("provinceName", CommonEndpoints.regionName(st, r.optString("provinceCode")));
			o.put("cityName", CommonEndpoints.regionName(st, r.optString("cityCode")));
			o.put("areaName", CommonEndpoints.regionName(st, r.optString("areaCode")));
			o.put("durationNumericalValue", r.optString("durationValue"));
			o.put("customRentalAmountName", num(r.optDouble("customRentalAmount", 0)));
			o.put("entryDate", r.optString("entryTime"));
			return okAttr("", "want", o);
		});

		// ---------------- job-seekers (求职) ----------------

		s.on("post/post!postWantJob.action", p -> {
			if (user(st, v(p, "userId")) == null) return StubServer.fail("请先登录");
			JSONObject r = new JSONObject();
			String bad = fillJob(s, r, p);
			if (bad != null) return StubServer.fail(bad);
			r.put("userId", v(p, "userId"));
			r.put("latitude", v(p, "latitude"));
			r.put("longitude", v(p, "longitude"));
			r.put("postStatus", "1");
			r.put("disturb", "0");
			r.put("viewCount", 0);
			touch(r);
			st.insert("wantjobs", r);
			return okAttr("发布成功", "id", r.optString("id"));
		});

		s.on("post/post!wantJobEdit.action", p -> {
			JSONObject r = st.find("wantjobs", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			return edit(r, row -> fillJob(s, row, p));
		});

		s.on("post/post!jobList.action", p -> {
			boolean my = "my".equals(v(p, "fm"));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : st.table("wantjobs")) {
				if (my ? !r.optString("userId").equals(v(p, "userId")) : !"1".equals(r.optString("postStatus"))) continue;
				if (!my && !(eqOpt(v(p, "ptype"), r.optString("type")) && eqOpt(v(p, "jobs"), r.optString("jobStation"), r.optString("jobStationName"))
						&& inList(v(p, "cityId"), r.optString("workCityCodes")) && inList(v(p, "provinceId"), r.optString("workProvinceCodes")))) continue;
				rows.add(r);
			}
			sortRows(rows, null, st, null, null);
			JSONArray out = new JSONArray();
			for (JSONObject r : pageOf(rows, p, my ? 20 : 10)) {
				JSONObject i = new JSONObject();
				for (String k : new String[]{"id", "expectSalary", "headPicUrl", "jobStation", "typeName", "workCityNames", "workingYears", "disturb", "postStatus"}) i.put(k, r.optString(k));
				i.put("headPic", r.optString("headPicUrl"));
				i.put("jobname", r.optString("jobStationName"));
				i.put("tonnage", tonnage(r.optDouble("minTonnage"), r.optDouble("maxTonnage")));
				out.put(i);
			}
			return new JSONObject().put("result", out);
		});

		s.on("post/post!wantJobDetail.action", p -> {
			JSONObject r = st.find("wantjobs", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			r.put("viewCount", r.optInt("viewCount") + 1);
			JSONObject o = new JSONObject();
			for (String k : new String[]{"age", "brandName", "certificateNames", "expectSalary", "headPicUrl", "jobStationName", "linkmanName", "linkmanTel",
					"postingTime", "selfIntroduce", "typeName", "viewCount", "workCityNames", "workingYears"}) o.put(k, r.optString(k));
			o.put("minTonnage", num(r.optDouble("minTonnage")));
			o.put("maxTonnage", num(r.optDouble("maxTonnage")));
			o.put("tonnage", tonnage(r.optDouble("minTonnage"), r.optDouble("maxTonnage")));
			o.put("postingUserId", r.optString("userId"));
			o.put("user", userVo(st, r.optString("userId")));
			return okAttr("", "job", o);
		});

		s.on("post/post!wantJobEditPage.action", p -> {
			JSONObject r = st.find("wantjobs", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			JSONObject o = new JSONObject();
			for (String k : new String[]{"id", "headPicUrl", "type", "typeName", "jobStation", "jobStationName", "brand", "brandName", "workingYears", "workCityCodes",
					"workCityNames", "workProvinceCodes", "workRegionCodes", "expectSalary", "certificateTypes", "certificateNames", "age", "selfIntroduce",
					"linkmanName", "linkmanTel", "disturb"}) o.put(k, r.optString(k));
			o.put("minTonName", r.optDouble("minTonnage"));
			o.put("minTonnage", r.optDouble("minTonnage"));
			o.put("maxTonnage", r.optDouble("maxTonnage"));
			o.put("user", new JSONObject().put("sex", r.optString("sex")));
			return okAttr("", "job", o);
		});

		// What a new job-seeker post starts from: the type and brand choices and the poster's contact.
		s.on("post/post!postWantJobPage.action", p -> {
			JSONObject u = user(st, v(p, "userId"));
			if (u == null) return StubServer.fail("请先登录");
			JSONObject a = new JSONObject();
			a.put("typeList", new JSONArray(st.table("ptypes").toString()));
			JSONArray b = new JSONArray();
			for (JSONObject r : st.table("brands")) b.put(new JSONObject().put("id", r.optString("id")).put("brandName", r.optString("brandName")));
			a.put("brandList", b);
			a.put("linkmanName", u.optString("alias"));
			a.put("linkmanTel", u.optString("phone"));
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", a);
			return o;
		});

		// ---------------- open/close and do-not-disturb of my posts ----------------

		s.on("post/post!changePostStatus.action", p -> {
			String status = v(p, "status");
			if (!status.equals("0") && !status.equals("1")) return StubServer.fail("状态不正确");
			JSONObject r = postOfType(st, v(p, "type"), v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			r.put("recruit".equals(v(p, "type")) ? "userStatus" : "postStatus", status);
			if (status.equals("1")) touch(r);
			return StubServer.ok(status.equals("1") ? "已开启" : "已关闭", null);
		});

		s.on("post/post!changeDisturbStatus.action", p -> {
			String d = v(p, "disturb");
			if (!d.equals("0") && !d.equals("1")) return StubServer.fail("状态不正确");
			JSONObject r = postOfType(st, v(p, "type"), v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			r.put("disturb", d);
			return StubServer.ok("操作成功", null);
		});

		// ---------------- leases (出租) ----------------

		s.on("lease/lease!saveLease.action", p -> {
			if (user(st, v(p, "userId")) == null) return StubServer.fail("请先登录");
			JSONObject r = new JSONObject();
			String bad = fillLease(st, r, p);
			if (bad != null) return StubServer.fail(bad);
			r.put("userId", v(p, "userId"));
			r.put("status", "1");
			r.put("disturb", "0");
			r.put("viewCount", 0);
			r.put("pics", new JSONArray());
			touch(r);
			st.insert("leases", r);
			return okAttr("发布成功", "id", r.optString("id"));
		});

		s.on("lease/lease!editLease.action", p -> {
			JSONObject r = st.find("leases", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			if (set(v(p, "userId")) && !v(p, "userId").equals(r.optString("userId"))) return StubServer.fail("无权修改");
			return edit(r, row -> fillLease(st, row, p));
		});

		s.on("lease/lease!addpic.action", p -> {
			JSONObject r = st.find("leases", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			if (!set(v(p, "pic"))) return StubServer.fail("图片为空");
			JSONArray pics = r.getJSONArray("pics");
			if (pics.length() >= 7) return StubServer.fail("最多上传7张图片");
			JSONObject pic = new JSONObject();
			pic.put("id", st.newId());
			pic.put("name", st.savePicture(v(p, "pic")));
			pic.put("sorts", set(v(p, "sort")) ? v(p, "sort") : String.valueOf(pics.length()));
			pic.put("wh", v(p, "wh"));
			pic.put("ext", v(p, "ext"));
			pics.put(pic);
			return StubServer.ok("上传成功", null);
		});

		s.on("lease/lease!delPic.action", p -> {
			JSONObject r = st.find("leases", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			JSONArray pics = r.getJSONArray("pics"), keep = new JSONArray();
			String pic = v(p, "pic");
			for (int i = 0; i < pics.length(); i++) {
				JSONObject x = pics.getJSONObject(i);
				if (!pic.equals(x.optString("id")) && !pic.equals(s.pic(x.optString("name")))) keep.put(x);
			}
			if (keep.length() == pics.length()) return StubServer.fail("图片不存在");
			r.put("pics", keep);
			return StubServer.ok("删除成功", null);
		});

		s.on("lease/lease!list.action", p -> {
			JSONObject f = p.optJSONObject("jsonParam");
			if (f == null) f = new JSONObject();
			double[] here = here(p);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : st.table("leases")) {
				if (!"1".equals(r.optString("status"))) continue;
				if (!(eqOpt(v(f, "ptype"), r.optString("ptype")) && eqOpt(v(f, "brandId"), r.optString("brand"))
						&& eqOpt(v(f, "provinceId"), r.optString("provinceId")) && eqOpt(v(f, "cityId"), r.optString("cityId")))) continue;
				if (set(v(f, "tons")) && !CommonEndpoints.tonsValues(st, v(f, "tons")).contains(r.optString("tons"))) continue;
				rows.add(r);
			}
			sortRows(rows, v(p, "orderby").contains("asc") || v(p, "orderby").contains("distance") ? here : null, st, "cityId", null);
			JSONArray out = new JSONArray();
			for (JSONObject r : pageOf(rows, p, 10)) {
				JSONObject i = new JSONObject();
				i.put("id", r.optString("id"));
				i.put("refInterval", interval(r.optLong("t")));
				i.put("brand", r.optString("brand"));
				i.put("ptype", r.optString("ptype"));
				i.put("tonsName", r.optString("tons"));
				double d = distance(here, pos(st, r, "cityId", null));
				i.put("distancegl", d < 0 ? "" : km(d));
				i.put("regionName", leaseRegion(st, r));
				JSONArray pics = r.getJSONArray("pics");
				if (pics.length() > 0) i.put("pic", s.pic(pics.getJSONObject(0).optString("name")));
				out.put(i);
			}
			return new JSONObject().put("list", out);
		});

		s.on("lease/lease!info.action", p -> {
			JSONObject r = st.find("leases", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			r.put("viewCount", r.optInt("viewCount") + 1);
			JSONObject e = new JSONObject();
			for (String k : new String[]{"phone", "userId", "ptype", "brand", "models", "userName", "viewCount", "zubnum", "free", "going", "sex"})
				if (r.has(k)) e.put(k, r.optString(k));
			e.put("interval", interval(r.optLong("t")));
			e.put("tonsName", r.optString("tons"));
			e.put("regionName", leaseRegion(st, r));
			e.put("userVo", userVo(st, r.optString("userId")));
			e.put("picList", leasePics(s, r, false));
			JSONObject a = new JSONObject().put("entity", e);
			JSONObject c = st.find("companies", "id", r.optString("companyId"));
			if (c != null) a.put("company", new JSONObject().put("companyName", c.optString("companyName")).put("content", c.optString("content")));
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", a);
			return o;
		});

		s.on("lease/lease!getInfo.action", p -> {
			JSONObject r = st.find("leases", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			JSONObject e = new JSONObject();
			for (String k : new String[]{"brand", "ptype", "models", "phone", "userName", "sex", "zubnum", "free", "going", "provinceId", "cityId", "area"})
				if (r.has(k)) e.put(k, r.optString(k));
			e.put("tonsName", r.optString("tons"));
			e.put("regionName", leaseRegion(st, r));
			e.put("picList", leasePics(s, r, true));
			JSONObject a = new JSONObject().put("entity", e);
			a.put("ptypeName", CommonEndpoints.ptypeName(st, r.optString("ptype")));
			a.put("brandName", CommonEndpoints.brandName(st, r.optString("brand")));
			JSONObject c = st.find("companies", "id", r.optString("companyId"));
			if (c != null) a.put("company", new JSONObject().put("id", c.optString("id")).put("companyName", c.optString("companyName")).put("content", c.optString("content")));
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", a);
			return o;
		});

		s.on("lease/lease!myLease.action", p -> {
			JSONArray out = new JSONArray();
			List<JSONObject> rows = st.where("leases", "userId", v(p, "userId"));
			sortRows(rows, null, st, null, null);
			for (JSONObject r : rows) {
				if (!eqOpt(v(p, "ptype"), r.optString("ptype"))) continue;
				JSONObject i = new JSONObject();
				for (String k : new String[]{"id", "disturb", "status", "brand", "ptype"}) i.put(k, r.optString(k));
				i.put("tonsName", r.optString("tons"));
				out.put(i);
			}
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", new JSONObject().put("list", out));
			return o;
		});

		s.on("lease/lease!changeStatus.action", p -> {
			JSONObject r = st.find("leases", "id", v(p, "id"));
			String status = v(p, "status");
			if (r == null) return StubServer.fail("信息不存在");
			if (!status.equals("0") && !status.equals("1")) return StubServer.fail("状态不正确");
			r.put("status", status);
			if (status.equals("1")) touch(r);
			return StubServer.ok("操作成功", null);
		});

		s.on("lease/lease!disturb.action", p -> {
			JSONObject r = st.find("leases", "id", v(p, "id"));
			String d = v(p, "disturb");
			if (r == null) return StubServer.fail("信息不存在");
			if (!d.equals("0") && !d.equals("1")) return StubServer.fail("状态不正确");
			r.put("disturb", d);
			return StubServer.ok("操作成功", null);
		});

		// ---------------- recruitments (招聘) ----------------

		s.on("job/recruit/recruit!addRecruit.action", p -> {
			boolean edit = set(v(p, "id"));
			JSONObject r = edit ? st.find("recruits", "id", v(p, "id")) : new JSONObject();
			if (r == null) return StubServer.fail("信息不存在");
			String uid = edit ? r.optString("userId") : v(p, "userId");
			if (user(st, uid) == null) return StubServer.fail("请先登录");
			if (!set(v(p, "ptype")) || !set(v(p, "jobsId"))) return StubServer.fail("请选择机型和岗位");
			if (p.optDouble("tonsMin", 0) > p.optDouble("tonsMax", 0)) return StubServer.fail("最小吨位不能大于最大吨位");
			if (!v(p, "phone").matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
			for (String k : new String[]{"area", "cityId", "provinceId", "areaName", "cityName", "provinceName", "benefits", "brandName", "brandid", "certification",
					"jobs", "jobsId", "minPrice", "phone", "sex", "linkmanName", "ptype", "ptypeName", "remark"}) r.put(k, v(p, k));
			if (!set(r.optString("ptypeName"))) r.put("ptypeName", CommonEndpoints.ptypeName(st, v(p, "ptype")));
			if (!set(r.optString("brandName"))) r.put("brandName", CommonEndpoints.brandName(st, v(p, "brandid")));
			for (String k : new String[]{"provinceName", "cityName", "areaName"})
				if (!set(r.optString(k))) r.put(k, CommonEndpoints.regionName(st, v(p, k.equals("areaName") ? "area" : k.replace("Name", "Id"))));
			r.put("tonsMin", p.optDouble("tonsMin", 0));
			r.put("tonsMax", p.optDouble("tonsMax", 0));
			if (set(v(p, "latitude"))) {
				r.put("latitude", v(p, "latitude"));
				r.put("longitude", v(p, "longitude"));
			}
			r.put("userId", uid);
			String region = r.optString("provinceName") + r.optString("cityName") + r.optString("areaName");
			JSONObject c = company(st, uid, v(p, "companyid"), v(p, "companyName"), v(p, "content"), region);
			r.put("companyid", c == null ? "" : c.optString("id"));
			touch(r);
			if (!edit) {
				r.put("userStatus", "1");
				r.put("disturb", "0");
				r.put("viewNum", 0);
				st.insert("recruits", r);
			}
			return okAttr(edit ? "修改成功" : "发布成功", "id", r.optString("id"));
		});

		s.on("job/recruit/recruit!list.action", p -> {
			double[] here = here(p);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : st.table("recruits")) {
				if (!"1".equals(r.optString("userStatus"))) continue;
				if (!(eqOpt(v(p, "ptype"), r.optString("ptype")) && eqOpt(v(p, "jobs"), r.optString("jobsId"), r.optString("jobs"))
						&& eqOpt(v(p, "provinceId"), r.optString("provinceId")) && eqOpt(v(p, "cityId"), r.optString("cityId")))) continue;
				rows.add(r);
			}
			sortRows(rows, null, st, null, null);
			JSONArray out = new JSONArray();
			for (JSONObject r : pageOf(rows, p, 10)) {
				JSONObject i = new JSONObject();
				for (String k : new String[]{"id", "brandName", "jobs", "minPrice", "ptypeName"}) i.put(k, r.optString(k));
				JSONObject c = st.find("companies", "id", r.optString("companyid"));
				if (c != null) i.put("companyName", c.optString("companyName"));
				double d = distance(here, pos(st, r, "cityId", "latitude"));
				i.put("distance", String.valueOf(Math.max(0, Math.round(d))));
				i.put("reftime", r.optString("postingTime"));
				i.put("regionName", r.optString("cityName") + r.optString("areaName"));
				i.put("tonsMax", String.valueOf(Math.round(r.optDouble("tonsMax"))));
				i.put("tonsMin", String.valueOf(Math.round(r.optDouble("tonsMin"))));
				i.put("viewNum", r.optString("viewNum"));
				out.put(i);
			}
			return new JSONObject().put("result", out);
		});

		s.on("job/recruit/recruit!myList.action", p -> {
			List<JSONObject> rows = st.where("recruits", "userId", v(p, "userId"));
			sortRows(rows, null, st, null, null);
			JSONArray out = new JSONArray();
			for (JSONObject r : pageOf(rows, p, 20)) {
				JSONObject i = new JSONObject();
				for (String k : new String[]{"id", "disturb", "minPrice", "brandName", "jobs", "ptypeName", "userStatus"}) i.put(k, r.optString(k));
				i.put("tonsMax", String.valueOf(Math.round(r.optDouble("tonsMax"))));
				i.put("tonsMin", String.valueOf(Math.round(r.optDouble("tonsMin"))));
				out.put(i);
			}
			return new JSONObject().put("list", out);
		});

		s.on("job/recruit/recruit!info.action", p -> {
			JSONObject r = st.find("recruits", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			r.put("viewNum", r.optInt("viewNum") + 1);
			JSONObject o = new JSONObject();
			for (String k : new String[]{"benefits", "brandName", "certification", "jobs", "minPrice", "phone", "ptypeName", "remark", "sex", "userId", "viewNum", "linkmanName"})
				o.put(k, r.optString(k));
			o.put("createTime", r.optString("postingTime"));
			o.put("tonsMax", String.valueOf(Math.round(r.optDouble("tonsMax"))));
			o.put("tonsMin", String.valueOf(Math.round(r.optDouble("tonsMin"))));
			o.put("userVo", userVo(st, r.optString("userId")));
			JSONObject a = new JSONObject().put("recruit", o);
			JSONObject c = st.find("companies", "id", r.optString("companyid"));
			if (c != null) a.put("company", new JSONObject().put("companyName", c.optString("companyName")).put("content", c.optString("content")).put("regionName", c.optString("regionName")));
			JSONObject res = StubServer.ok("", null);
			res.put("attributes", a);
			return res;
		});

		s.on("job/recruit/recruit!editPage.action", p -> {
			JSONObject r = st.find("recruits", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			JSONObject o = new JSONObject();
			for (String k : new String[]{"id", "ptype", "ptypeName", "jobsId", "jobs", "brandid", "brandName", "area", "provinceId", "cityId", "areaName", "cityName",
					"provinceName", "minPrice", "certification", "companyid", "benefits", "remark", "phone", "sex"}) o.put(k, r.optString(k));
			o.put("userName", r.optString("linkmanName"));
			o.put("tonsMin", r.optDouble("tonsMin"));
			o.put("tonsMax", r.optDouble("tonsMax"));
			JSONObject a = new JSONObject().put("recruit", o);
			JSONObject c = st.find("companies", "id", r.optString("companyid"));
			if (c != null) a.put("company", new JSONObject().put("companyName", c.optString("companyName")).put("content", c.optString("content")));
			JSONObject res = StubServer.ok("", null);
			res.put("attributes", a);
			return res;
		});

		// ---------------- home page ----------------

		// No present caller; answers the newest open posts of each board for the city (all when unset).
		s.on("index/index!index.action", p -> {
			String city = v(p, "cityId");
			JSONObject a = new JSONObject();
			String[][] boards = {{"wantrents", "cityCode", "postStatus", "rentList"}, {"leases", "cityId", "status", "leaseList"},
					{"recruits", "cityId", "userStatus", "recruitList"}, {"wantjobs", null, "postStatus", "jobList"}};
			for (String[] b : boards) {
				List<JSONObject> rows = new ArrayList<>();
				for (JSONObject r : st.table(b[0]))
					if ("1".equals(r.optString(b[2])) && (b[1] == null ? inList(city, r.optString("workCityCodes")) : eqOpt(city, r.optString(b[1])))) rows.add(r);
				sortRows(rows, null, st, null, null);
				JSONArray l = new JSONArray();
				for (int i = 0; i < rows.size() && i < 5; i++) {
					JSONObject r = rows.get(i);
					l.put(new JSONObject().put("id", r.optString("id")).put("typeName", CommonEndpoints.ptypeName(st, r.optString(b[0].equals("recruits") || b[0].equals("leases") ? "ptype" : "type")))
							.put("interval", interval(r.optLong("t"))));
				}
				a.put(b[3], l);
			}
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", a);
			return o;
		});
	}

	/** The tonnage classes of a machine type, each once: {tons, id = tons, tonsName "25吨"}. */
	static JSONArray tonsOfType(Store st, String ptype) throws Exception {
		JSONArray a = new JSONArray();
		List<String> seen = new ArrayList<>();
		for (JSONObject t : st.table("tons")) {
			if (!t.optString("ptype").equals(ptype) || seen.contains(t.optString("tons"))) continue;
			seen.add(t.optString("tons"));
			a.put(new JSONObject().put("tons", t.optString("tons")).put("id", t.optString("tons")).put("tonsName", t.optString("tons") + "吨"));
		}
		return a;
	}

	// ---------------- form filling (shared by post and edit) ----------------

	private static String fillRent(Store st, JSONObject r, JSONObject p) throws Exception {
		String type = v(p, "type");
		if (st.find("ptypes", "id", type) == null) return "请选择机型";
		double min = p.optDouble("minTonnage", 0), max = p.optDouble("maxTonnage", 0);
		if (min <= 0 || max <= 0) return "请填写吨位";
		if (min > max) return "最小吨位不能大于最大吨位";
		int unit = p.optInt("durationUnit", 0), val = p.optInt("durationValue", 0);
		if (unit < 1 || unit > 3 || val <= 0) return "请选择工期";
		if (!set(v(p, "provinceCode")) || v(p, "provinceCode").equals("0")) return "请选择地区";
		if (!v(p, "linkmanTel").matches("1\\d{10}")) return "请输入正确的手机号";
		if (!set(v(p, "linkmanName"))) return "请填写联系人";
		r.put("type", type);
		r.put("minTonnage", min);
		r.put("maxTonnage", max);
		r.put("durationUnit", String.valueOf(unit));
		r.put("durationValue", String.valueOf(val));
		r.put("duration", val + DURATION_UNITS[unit]);
		for (String k : new String[]{"provinceCode", "cityCode", "areaCode", "tipsContent", "linkmanName", "linkmanTel"}) r.put(k, v(p, k));
		r.put("entryTime", cnDate(v(p, "entryTime")));
		String rt = v(p, "rentalType");
		r.put("rentalType", rt.equals("1") ? "1" : "2");
		r.put("customRentalAmount", rt.equals("1") ? num(p.optDouble("customRentalAmount", 0)) : "");
		r.put("linkmanSex", v(p, "linkmanSex").equals("2") ? "2" : "1");
		return null;
	}

	private static String fillJob(StubServer s, JSONObject r, JSONObject p) throws Exception {
		Store st = s.store;
		String type = v(p, "type");
		if (st.find("ptypes", "id", type) == null) return "请选择机型";
		int station = p.optInt("jobStation", 0);
		if (station < 1 || station >= STATIONS.length) return "请选择岗位";
		double min = p.optDouble("minTonnage", 0), max = p.optDouble("maxTonnage", 0);
		if (min > max) return "最小吨位不能大于最大吨位";
		if (!v(p, "linkmanTel").matches("1\\d{10}")) return "请输入正确的手机号";
		String img = v(p, "img");
		if (img.startsWith("http")) r.put("headPicUrl", img + "." + (set(v(p, "ext")) ? v(p, "ext") : "png"));
		else if (set(img)) r.put("headPicUrl", s.pic(st.savePicture(img)));
		if (!set(r.optString("headPicUrl"))) return "请上传照片";
		r.put("type", type);
		r.put("typeName", CommonEndpoints.ptypeName(st, type));
		r.put("jobStation", String.valueOf(station));
		r.put("jobStationName", STATIONS[station]);
		r.put("brand", v(p, "brand"));
		r.put("brandName", set(v(p, "brandName")) ? v(p, "brandName") : CommonEndpoints.brandName(st, v(p, "brand")));
		r.put("minTonnage", min);
		r.put("maxTonnage", max);
		for (String k : new String[]{"age", "sex", "certificateTypes", "expectSalary", "selfIntroduce", "linkmanName", "linkmanTel", "workingYears", "workCityCodes",
				"workCityNames", "workProvinceCodes", "workRegionCodes"}) r.put(k, v(p, k));
		List<String> names = new ArrayList<>();
		for (String c : v(p, "certificateTypes").split(",")) if (!c.trim().isEmpty()) names.add(certName(c.trim()));
		r.put("certificateNames", String.join(",", names));
		return null;
	}

	private static String fillLease(Store st, JSONObject r, JSONObject p) throws Exception {
		JSONObject e = p.optJSONObject("entity"), c = p.optJSONObject("company");
		if (e == null) return "信息不完整";
		if (st.find("ptypes", "id", v(e, "ptype")) == null) return "请选择机型";
		if (st.find("brands", "id", v(e, "brand")) == null) return "请选择品牌";
		if (!set(v(e, "tons"))) return "请选择吨位";
		if (!set(v(e, "provinceId"))) return "请选择地区";
		if (!v(e, "phone").matches("1\\d{10}")) return "请输入正确的手机号";
		if (!set(v(e, "userName"))) return "请填写联系人";
		for (String k : new String[]{"ptype", "brand", "tons", "provinceId", "cityId", "area", "models", "userName", "phone"}) r.put(k, v(e, k));
		for (String k : new String[]{"zubnum", "free", "going", "sex"}) if (set(v(e, k))) r.put(k, v(e, k));
		if (c != null) {
			String uid = set(r.optString("userId")) ? r.optString("userId") : v(p, "userId");
			JSONObject co = company(st, uid, set(v(p, "cid")) ? v(p, "cid") : v(c, "id"), v(c, "companyName"), v(c, "content"), "");
			if (co != null) r.put("companyId", co.optString("id"));
		}
		return null;
	}

	/** The post's company: the one the id names if it is the user's, else a new one, updated from what was sent; null with neither. */
	private static JSONObject company(Store st, String userId, String id, String name, String content, String region) throws Exception {
		JSONObject c = st.find("companies", "id", id);
		if (c != null && !userId.equals(c.optString("userId"))) c = null;
		if (!set(name)) return c;
		if (c == null) c = st.insert("companies", new JSONObject().put("userId", userId));
		c.put("companyName", name);
		c.put("content", content);
		if (set(region)) c.put("regionName", region);
		return c;
	}

	private static JSONObject postOfType(Store st, String type, String id) {
		String table = "wantrent".equals(type) ? "wantrents" : "wantjob".equals(type) ? "wantjobs" : "recruit".equals(type) ? "recruits" : "wantbuy".equals(type) ? "wantbuys" : null;
		return table == null ? null : st.find(table, "id", id);
	}

	/** Moves the user's open posts to the top of the lists; returns how many. */
	static int bump(Store st, String userId) throws Exception {
		int n = 0;
		String[][] t = {{"wantrents", "postStatus"}, {"wantjobs", "postStatus"}, {"recruits", "userStatus"}, {"leases", "status"}};
		for (String[] x : t)
			for (JSONObject r : st.where(x[0], "userId", userId))
				if ("1".equals(r.optString(x[1]))) {
					touch(r);
					n++;
				}
		return n;
	}

	// ---------------- small helpers ----------------

	static String v(JSONObject p, String k) {
		Object o = p.opt(k);
		String s = o == null || o == JSONObject.NULL ? "" : String.valueOf(o).trim();
		return s.equals("null") ? "" : s;
	}

	static boolean set(String s) {
		return s != null && !s.isEmpty() && !s.equals("null");
	}

	/** An unset filter matches all; a set one must equal one of the values. */
	static boolean eqOpt(String filter, String... values) {
		return !set(filter) || Arrays.asList(values).contains(filter);
	}

	static boolean inList(String filter, String commaList) {
		return !set(filter) || Arrays.asList(commaList.split(",")).contains(filter);
	}

	static boolean inRange(Store st, String filter, double min, double max) {
		for (String t : CommonEndpoints.tonsValues(st, filter)) {
			try {
				double x = Double.parseDouble(t);
				if (x >= min && x <= max) return true;
			} catch (NumberFormatException ignored) {
			}
		}
		return false;
	}

	static JSONObject user(Store st, String id) {
		return set(id) ? st.find("users", "id", id) : null;
	}

	static JSONObject userVo(Store st, String id) throws Exception {
		JSONObject u = user(st, id), o = new JSONObject();
		o.put("id", id);
		o.put("alias", u == null ? "" : u.optString("alias"));
		o.put("headPic", u == null ? "" : u.optString("headPic"));
		o.put("sex", u == null ? "1" : u.optString("sex"));
		return o;
	}

	static JSONObject okAttr(String msg, String key, Object value) throws Exception {
		JSONObject o = StubServer.ok(msg, null);
		o.put("attributes", new JSONObject().put(key, value));
		return o;
	}

	/** A form's fill of a row: returns an error text, or null when the row is filled. */
	interface Fill {
		String into(JSONObject row) throws Exception;
	}

	/** Edits a row: fills a copy and, if the fill is accepted, writes it back and answers as the edit pages parse. */
	static JSONObject edit(JSONObject r, Fill fill) throws Exception {
		JSONObject n = new JSONObject(r.toString());
		String bad = fill.into(n);
		if (bad != null) return StubServer.fail(bad);
		for (Iterator<String> it = n.keys(); it.hasNext(); ) {
			String k = it.next();
			r.put(k, n.get(k));
		}
		touch(r);
		return okAttr("修改成功", "id", r.optString("id"));
	}

	static void touch(JSONObject r) throws Exception {
		long t = System.currentTimeMillis();
		r.put("t", t);
		r.put("postingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String interval(long t) {
		long m = (System.currentTimeMillis() - t) / 60000;
		return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m / 1440 + "天前";
	}

	/** "2024-5-1", "2024/05/01" or "2024年5月1日" → "2024年5月1日"; other text as sent. */
	static String cnDate(String s) {
		Matcher m = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})\\D?").matcher(s);
		return m.matches() ? Integer.parseInt(m.group(1)) + "年" + Integer.parseInt(m.group(2)) + "月" + Integer.parseInt(m.group(3)) + "日" : s;
	}

	static String num(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	static String tonnage(double min, double max) {
		return min == max ? num(min) : num(min) + "-" + num(max);
	}

	static String certName(String code) {
		switch (code) {
			case "CZZ": return "操作证";
			case "ZHZ": return "指挥证";
			case "HZ": return "护照";
			case "GATXZ": return "港澳通行证";
			default: return code + "证";
		}
	}

	/** Province, city and district names run together; a city named as its province (北京) once. */
	static String leaseRegion(Store st, JSONObject r) {
		String province = CommonEndpoints.regionName(st, r.optString("provinceId")), city = CommonEndpoints.regionName(st, r.optString("cityId"));
		return (city.equals(province) ? "" : province) + city + CommonEndpoints.regionName(st, r.optString("area"));
	}

	static JSONArray leasePics(StubServer s, JSONObject r, boolean full) throws Exception {
		JSONArray pics = r.optJSONArray("pics"), out = new JSONArray();
		for (int i = 0; pics != null && i < pics.length(); i++) {
			JSONObject x = pics.getJSONObject(i), o = new JSONObject().put("rawImg", s.pic(x.optString("name")));
			if (full) o.put("id", x.optString("id")).put("sorts", x.optString("sorts")).put("wh", x.optString("wh"));
			out.put(o);
		}
		return out;
	}

	/** The requester's {lon, lat}, or null. */
	static double[] here(JSONObject p) {
		try {
			return new double[]{Double.parseDouble(v(p, "longitude")), Double.parseDouble(v(p, "latitude"))};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A post's {lon, lat}: its own coordinates when it has them, else its city's. */
	static double[] pos(Store st, JSONObject r, String cityKey, String latKey) {
		if (latKey != null && set(r.optString(latKey))) {
			try {
				return new double[]{Double.parseDouble(r.optString("longitude")), Double.parseDouble(r.optString(latKey))};
			} catch (NumberFormatException ignored) {
			}
		}
		return cityKey == null ? null : CommonEndpoints.coords(st, r.optString(cityKey));
	}

	/** Great-circle distance in metres, or -1 when a side is unknown. */
	static double distance(double[] a, double[] b) {
		if (a == null || b == null) return -1;
		double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]), dl = Math.toRadians(b[0] - a[0]);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static String km(double metres) {
		return String.format("%.1fkm", metres / 1000);
	}

	/** Newest refresh first; or nearest first when a position is given (unknown distances last). */
	static void sortRows(List<JSONObject> rows, final double[] here, final Store st, final String cityKey, final String latKey) {
		if (here == null) rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("t")).reversed());
		else rows.sort(Comparator.comparingDouble((JSONObject r) -> {
			double d = distance(here, pos(st, r, cityKey, latKey));
			return d < 0 ? Double.MAX_VALUE : d;
		}));
	}

	/** One page (1-based "pageNo", "pageSize" or the default size) of the rows. */
	static List<JSONObject> pageOf(List<JSONObject> rows, JSONObject p, int defaultSize) {
		int no = 1, size = defaultSize;
		try {
			no = Integer.parseInt(v(p, "pageNo"));
		} catch (NumberFormatException ignored) {
		}
		try {
			size = Integer.parseInt(v(p, "pageSize"));
		} catch (NumberFormatException ignored) {
		}
		if (no < 1) no = 1;
		if (size < 1) size = defaultSize;
		int from = Math.min(rows.size(), (no - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}
}
