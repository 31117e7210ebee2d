/*
 * Stand-in endpoints of the used-machine market, auctions and want-to-buy posts (see StubServer).
 * Tables:
 *  sales     {id (saleId), equiId, userId, price, status "1" open/"0" closed/"2" sold, disturb, t, info{...,auth "1" authenticated/"2" not},
 *             pics[{id,thumbImg,sorts}], attrs[{attrId,attrName,attrCode,sorts,value}], drive, reg, salePrice, saleProvince, saleCity, saleArea}
 *  favorites {id, userId, productId (saleId), t}
 *  enrolls   {id, userId, lotId, bid, paid "0"/"1"}   (only a test's payDeposit marks paid)
 *  bidders   {id, userId, name, card, phone, provinceId, cityId, area}
 *  quotes    {id, lotId, userId, price (double), t}
 *  tips      {id, userId, lotId}
 *  wantbuys  {id, userId, postStatus, disturb, t, postingTime, ...the fields post!postWantBuy sends}
 * Seed (seed.json): brands, tons, models, ptypes, attrs (sale attribute templates), auctions, lots, sold (ticker).
 */
package com.renlalix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarketEndpoints {

	static void register(final StubServer s) {
		final Store st = s.store;

		// ---------------- market/ ----------------
		s.on("market/market!getSaleStates.action", p -> {
			JSONArray bad = new JSONArray();
			for (JSONObject r : st.table("sold"))
				bad.put(new JSONObject().put("userName", r.getString("userName")).put("brand", r.getString("brand"))
						.put("tons", r.getString("tons")).put("ptype", r.getString("ptype")));
			return attrs(new JSONObject().put("bidDateModel", new JSONObject().put("badList", bad)));
		});
		s.on("market/market!bidList.action", p -> {
			JSONArray list = new JSONArray();
			int closes = 0, sales = 0;
			for (JSONObject a : st.table("auctions")) {
				List<JSONObject> lots = st.where("lots", "bid", a.getString("id"));
				double start = 0;
				for (JSONObject l : lots) {
					start += l.getDouble("startPrice");
					if ("3".equals(a.getString("statusStr")) || "4".equals(a.getString("statusStr"))) closes++;
					else sales++;
				}
				list.put(new JSONObject().put("id", a.getString("id")).put("title", a.getString("title")).put("pic", a.optString("pic"))
						.put("statusStr", a.getString("statusStr")).put("endTime", a.getString("endTime")).put("startTime", a.getString("startTime"))
						.put("state", new JSONObject().put("startPrice", num(start)).put("equipmentSize", String.valueOf(lots.size()))));
			}
			return attrs(new JSONObject().put("bidDateModel", new JSONObject().put("closes", String.valueOf(closes)).put("sales", String.valueOf(sales)))
					.put("bidList", list));
		});
		s.on("market/market!list.action", p -> {
			JSONObject f = p.optJSONObject("jsonParam");
			if (f == null) f = new JSONObject();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject r : st.table("sales")) {
				JSONObject i = r.getJSONObject("info");
				if (!"1".equals(r.getString("status"))) continue;
				if (set(v(p, "auth")) && !v(p, "auth").equals(i.optString("auth"))) continue;
				if (!match(f, "brandId", i) || !match(f, "ptype", i) || !match(f, "tons", i) || !match(f, "provinceId", i)
						|| !match(f, "cityId", i) || !match(f, "paifan", i)) continue;
				if (set(v(f, "licensePlate")) && !i.optString("licensePlate").startsWith(v(f, "licensePlate"))) continue;
				if (set(v(f, "factoryOut")) && !ageIn(i.optString("factoryOut"), v(f, "factoryOut"))) continue;
				if (set(v(f, "price")) && !priceIn(r.getDouble("price"), v(f, "price"))) continue;
				rows.add(r);
			}
			rows.sort((a, b) -> Long.compare(b.optLong("t"), a.optLong("t")));
			JSONArray list = new JSONArray();
			for (JSONObject o : rows(StubServer.page(rows, intOf(v(p, "pageNo"), 1), intOf(v(p, "pageSize"), 10)))) list.put(item(s, o));
			JSONObject out = attrs(new JSONObject().put("list", list));
			out.put("list", list);
			return out;
		});
		s.on("market/market!brandList.action", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject b : st.table("brands"))
				if (!set(v(p, "ptype")) || inList(v(p, "ptype"), b.getString("ptypes")))
					a.put(new JSONObject().put("brandName", b.getString("brandName")).put("id", b.getString("id")));
			return StubServer.ok("", a);
		});
		s.on("market/market!tonsList.action", p -> {
			JSONArray a = new JSONArray();
			List<String> seen = new ArrayList<>();
			for (JSONObject t : st.table("tons")) {
				if (set(v(p, "ptype")) && !v(p, "ptype").equals(t.getString("ptype"))) continue;
				if (seen.contains(t.getString("tons"))) continue;
				seen.add(t.getString("tons"));
				a.put(new JSONObject().put("tonsName", t.getString("tonsName")).put("tons", t.getString("tons")));
			}
			return StubServer.ok("", a);
		});
		s.on("market/market!modelsList.action", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject m : st.table("models"))
				if (v(p, "ptype").equals(m.getString("ptype")) && v(p, "brand").equals(m.getString("brand")) && v(p, "tons").equals(m.getString("tons")))
					a.put(new JSONObject().put("name", m.getString("name")).put("id", m.getString("id")));
			return StubServer.ok("", a);
		});
		s.on("market/market!detail.action", p -> {
			JSONObject r = st.find("sales", "id", v(p, "id"));
			if (r == null) return StubServer.fail("设备不存在");
			r.put("viewnum", r.optInt("viewnum") + 1);
			JSONObject info = new JSONObject(r.getJSONObject("info").toString());
			info.put("picList", pics(s, r));
			return StubServer.ok("", new JSONObject().put("outphone", info.optString("cphone")).put("equiId", r.getString("equiId"))
					.put("price", r.getString("price")).put("info", info));
		});
		s.on("market/market!mySales.action", p -> {
			JSONArray list = new JSONArray();
			for (JSONObject r : st.where("sales", "userId", v(p, "userId"))) {
				JSONObject i = r.getJSONObject("info");
				if (set(v(p, "ptype")) && !v(p, "ptype").equals(i.optString("ptype"))) continue;
				JSONObject info = new JSONObject(i.toString()).put("check", i.optString("auth"))
						.put("goods", String.valueOf(st.where("favorites", "productId", r.getString("id")).size()));
				list.put(new JSONObject().put("disturb", r.getString("disturb")).put("status", r.getString("status"))
						.put("equiId", r.getString("equiId")).put("id", r.getString("id")).put("info", info));
			}
			return attrs(new JSONObject().put("list", list));
		});

		// ---------------- favorite/ ----------------
		s.on("favorite/favorite!list.action", p -> {
			List<JSONObject> rows = st.where("favorites", "userId", v(p, "userId"));
			JSONArray a = new JSONArray();
			for (JSONObject o : rows(StubServer.page(rows, intOf(v(p, "pageNo"), 1), intOf(v(p, "pageSize"), 10)))) {
				JSONObject f = o, r = st.find("sales", "id", f.getString("productId"));
				if (r == null) continue;
				JSONObject it = item(s, r);
				a.put(new JSONObject().put("id", f.getString("id")).put("equiId", r.getString("equiId")).put("interval", it.getString("reftime"))
						.put("price", r.getString("price")).put("info", it.getJSONObject("info")));
			}
			return StubServer.ok("", a);
		});
		s.on("favorite/favorite!addFavorite.action", p -> {
			if (st.find("users", "id", v(p, "userId")) == null) return StubServer.fail("请先登录");
			if (st.find("sales", "id", v(p, "productId")) == null) return StubServer.fail("设备不存在");
			for (JSONObject f : st.where("favorites", "userId", v(p, "userId")))
				if (f.getString("productId").equals(v(p, "productId"))) return StubServer.fail("已经收藏过了");
			st.insert("favorites", new JSONObject().put("userId", v(p, "userId")).put("productId", v(p, "productId")).put("t", System.currentTimeMillis()));
			return StubServer.ok("收藏成功", null);
		});
		s.on("favorite/favorite!delaj.action", p -> {
			for (String id : v(p, "productId").split(",")) {
				JSONObject f = st.find("favorites", "id", id);
				if (f != null && f.getString("userId").equals(v(p, "userId"))) st.table("favorites").remove(f);
			}
			return StubServer.ok("删除成功", null);
		});

		// ---------------- equipment/ ----------------
		s.on("equipment/equipment!addequi.action", p -> {
			if (st.find("users", "id", v(p, "userId")) == null) return StubServer.fail("请先登录");
			JSONObject r = new JSONObject().put("userId", v(p, "userId")).put("status", "1").put("disturb", "0").put("viewnum", 0)
					.put("equiId", st.newId()).put("pics", new JSONArray()).put("info", new JSONObject().put("auth", "2"));
			fillSale(st, r, p);
			st.insert("sales", r);
			r.getJSONObject("info").put("code", "EQ" + r.getString("equiId"));
			return attrs(new JSONObject().put("eqid", r.getString("equiId")).put("saleId", r.getString("id")));
		});
		s.on("equipment/equipment!edit.action", p -> {
			JSONObject r = st.find("sales", "id", v(p, "id"));
			if (r == null || !r.getString("userId").equals(v(p, "userId"))) return StubServer.fail("设备不存在");
			fillSale(st, r, p);
			return attrs(new JSONObject().put("eqid", r.getString("equiId")).put("saleId", r.getString("id")));
		});
		s.on("equipment/equipment!addpic.action", p -> {
			JSONObject r = st.find("sales", "equiId", v(p, "eqid"));
			if (r == null || !set(v(p, "pic"))) return StubServer.fail("上传失败");
			JSONArray pics = r.getJSONArray("pics");
			for (int i = 0; i < pics.length(); i++)
				if (pics.getJSONObject(i).getString("sorts").equals(v(p, "sort"))) pics.remove(i--);
			pics.put(new JSONObject().put("id", st.newId()).put("name", st.savePicture(v(p, "pic"))).put("sorts", v(p, "sort")));
			return StubServer.ok("", null);
		});
		s.on("equipment/equipment!delPic.action", p -> {
			JSONObject r = st.find("sales", "equiId", v(p, "eqid"));
			if (r == null) return StubServer.fail("设备不存在");
			JSONArray pics = r.getJSONArray("pics");
			for (int i = 0; i < pics.length(); i++)
				if (pics.getJSONObject(i).getString("id").equals(v(p, "pic"))) pics.remove(i--);
			return StubServer.ok("", null);
		});
		s.on("equipment/equipment!auth.action", p -> {
			JSONObject r = st.find("sales", "id", v(p, "saleId"));
			if (r == null) return StubServer.fail("设备不存在");
			for (String k : new String[] { "drive", "reg", "card" }) {
				String x = v(p, k);
				if (!set(x)) continue;
				r.put(k, x.startsWith("http") ? x : s.pic(st.savePicture(x)));
			}
			if (!set(r.optString("drive")) && !set(r.optString("reg"))) return StubServer.fail("请上传行驶证或登记证");
			if (set(r.optString("drive")) && set(r.optString("reg"))) r.getJSONObject("info").put("auth", "1");
			JSONObject o = StubServer.ok("认证已提交", null);
			o.put("attributes", new JSONObject());
			return o;
		});
		s.on("equipment/equipment!getAuthInfo.action", p -> {
			JSONObject r = st.find("sales", "id", v(p, "eqid"));
			if (r == null) return StubServer.fail("设备不存在");
			return StubServer.ok("", new JSONObject().put("drive_pic_soc", r.optString("drive")).put("reg_pic_soc", r.optString("reg")));
		});
		s.on("equipment/equipment!changeStatus.action", p -> {
			JSONObject r = st.find("sales", "id", v(p, "saleId"));
			if (r == null || !(v(p, "status").equals("0") || v(p, "status").equals("1"))) return StubServer.fail("操作失败");
			r.put("status", v(p, "status"));
			if (v(p, "status").equals("1")) r.put("t", System.currentTimeMillis());
			return StubServer.ok("操作成功", null);
		});
		s.on("equipment/equipment!disturb.action", p -> {
			JSONObject r = st.find("sales", "id", v(p, "saleId"));
			if (r == null) return StubServer.fail("操作失败");
			r.put("disturb", v(p, "disturb"));
			return StubServer.ok("操作成功", null);
		});
		s.on("equipment/equipment!saveSaledDetail.action", p -> {
			JSONObject r = st.find("sales", "id", v(p, "id"));
			if (r == null || !set(v(p, "salePrice"))) return StubServer.fail("操作失败");
			r.put("status", "2").put("salePrice", v(p, "salePrice")).put("saleProvince", v(p, "provinceCode"))
					.put("saleCity", v(p, "cityCode")).put("saleArea", v(p, "areaCode"));
			return StubServer.ok("操作成功", null);
		});
		s.on("equipment/equipment!loadAttr.action", p -> {
			JSONObject r = set(v(p, "saleId")) ? st.find("sales", "id", v(p, "saleId")) : null;
			JSONArray group = new JSONArray();
			for (JSONObject t : st.where("attrs", "ptype", v(p, "typeid"))) {
				String value = "";
				if (r != null)
					for (int i = 0; i < r.optJSONArray("attrs").length(); i++) {
						JSONObject a = r.getJSONArray("attrs").getJSONObject(i);
						if (a.optString("attrCode").equals(t.getString("attrCode"))) value = a.optString("value");
					}
				group.put(new JSONObject().put("attrCode", t.getString("attrCode")).put("attrName", t.getString("attrName")).put("value", value)
						.put("attrEntity", new JSONObject().put("viewType", t.getString("viewType")).put("attrList", t.getString("attrList"))
								.put("id", t.getString("id")).put("sort", t.getString("sort"))));
			}
			return attrs(new JSONObject().put("attrList", new JSONArray().put(new JSONObject().put("attrList", group))));
		});

		// ---------------- bid/ ----------------
		s.on("bid/bidding!bidlist.action", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject o : rows(StubServer.page(st.table("auctions"), intOf(v(p, "pageno"), 1), intOf(v(p, "pageSize"), 10)))) {
				JSONObject x = o;
				a.put(new JSONObject().put("id", x.getString("id")).put("title", x.getString("title")).put("statusStr", x.getString("statusStr")));
			}
			return attrs(new JSONObject().put("list", a));
		});
		s.on("bid/bidding!eqlist.action", p -> {
			JSONObject a = st.find("auctions", "id", v(p, "bid"));
			if (a == null) return StubServer.fail("拍卖不存在");
			JSONArray list = new JSONArray();
			for (JSONObject l : st.where("lots", "bid", a.getString("id"))) {
				JSONObject e = enrol(st, v(p, "userId"), l.getString("id"));
				String mine = e == null ? "1" : "1".equals(e.getString("paid")) ? "5" : "4";
				list.put(lot(st, l).put("bidstatus", lotState(a) + mine).put("viewnum", String.valueOf("2".equals(lotState(a))
						? st.where("quotes", "lotId", l.getString("id")).size() : st.where("enrolls", "lotId", l.getString("id")).size())));
			}
			String status = "1".equals(a.getString("statusStr")) ? "0" : "2".equals(a.getString("statusStr")) ? "1" : "2";
			return attrs(new JSONObject().put("bidMap", new JSONObject().put("endTime", String.valueOf(millis(a.getString("endTime")))).put("statusStr", status))
					.put("equipmentList", list));
		});
		s.on("bid/bidding!enroll.action", p -> {
			JSONArray list = new JSONArray();
			for (JSONObject l : st.where("lots", "bid", v(p, "bid")))
				if (enrol(st, v(p, "userId"), l.getString("id")) == null) list.put(lot(st, l).put("deposit", l.getString("deposit")));
			return attrs(new JSONObject().put("equipmentList", list));
		});
		s.on("bid/bidding!nopay.action", p -> {
			JSONArray list = new JSONArray();
			int price = 0;
			for (JSONObject e : st.where("enrolls", "userId", v(p, "userId"))) {
				JSONObject l = st.find("lots", "id", e.getString("lotId"));
				if (set(v(p, "bid")) && !v(p, "bid").equals(l.getString("bid"))) continue;
				list.put(lot(st, l).put("paid", e.getString("paid")));
				if (!"1".equals(e.getString("paid"))) price += Integer.parseInt(l.getString("deposit"));
			}
			return attrs(new JSONObject().put("enrollPrice", String.valueOf(price)).put("modelList", list));
		});
		s.on("bid/bidding!addenroll.action", p -> {
			if (st.find("users", "id", v(p, "userId")) == null) return StubServer.fail("请先登录");
			if (!set(v(p, "name")) || !set(v(p, "card")) || !set(v(p, "phone"))) return StubServer.fail("请填写完整的身份信息");
			List<JSONObject> lots = new ArrayList<>();
			for (String id : v(p, "eqIdlist").split(",")) {
				JSONObject l = st.find("lots", "id", id.trim());
				if (l == null) return StubServer.fail("请选择拍品");
				lots.add(l);
			}
			JSONObject b = st.find("bidders", "userId", v(p, "userId"));
			if (b == null) b = st.insert("bidders", new JSONObject().put("userId", v(p, "userId")));
			for (String k : new String[] { "name", "cardtype", "card", "phone", "provinceId", "cityId", "area" }) b.put(k, v(p, k));
			for (JSONObject l : lots)
				if (enrol(st, v(p, "userId"), l.getString("id")) == null)
					st.insert("enrolls", new JSONObject().put("userId", v(p, "userId")).put("lotId", l.getString("id")).put("bid", l.getString("bid")).put("paid", "0"));
			return StubServer.ok("报名成功，请交纳保证金", null);
		});
		s.on("bid/bidding!goquote.action", p -> {
			JSONObject l = st.find("lots", "id", v(p, "eqId"));
			if (l == null) return StubServer.fail("拍品不存在");
			JSONObject a = st.find("auctions", "id", l.getString("bid"));
			JSONObject f = lot(st, l).put("addPrice", l.getString("addPrice")).put("appraisal", l.getString("appraisal"))
					.put("bidSize", String.valueOf(st.where("quotes", "lotId", l.getString("id")).size())).put("endTime", a.getString("endTime"))
					.put("deposit", l.getString("deposit")).put("enrollSize", String.valueOf(st.where("enrolls", "lotId", l.getString("id")).size()))
					.put("noeprice", current(st, l));
			boolean tip = false;
			for (JSONObject t : st.where("tips", "lotId", l.getString("id"))) tip |= t.getString("userId").equals(v(p, "userId"));
			return attrs(new JSONObject().put("ok", tip ? "0" : "1").put("filter", f));
		});
		s.on("bid/bidding!quote.action", p -> {
			JSONObject l = st.find("lots", "id", v(p, "eqId"));
			if (l == null) return StubServer.fail("拍品不存在");
			if (!"2".equals(lotState(st.find("auctions", "id", l.getString("bid"))))) return StubServer.fail("该拍品不在竞拍中");
			JSONObject e = enrol(st, v(p, "userId"), l.getString("id"));
			if (e == null) return StubServer.fail("您还没有报名该拍品");
			if (!"1".equals(e.getString("paid"))) return StubServer.fail("请先交纳保证金");
			double price;
			try {
				price = Double.parseDouble(v(p, "quotePrice"));
			} catch (NumberFormatException ex) {
				return StubServer.fail("出价无效");
			}
			double min = current(st, l) + l.getDouble("addPrice");
			if (price < min - 1e-9) return StubServer.fail("出价不能低于" + String.format("%.2f", min) + "万元");
			st.insert("quotes", new JSONObject().put("lotId", l.getString("id")).put("userId", v(p, "userId")).put("price", price).put("t", System.currentTimeMillis()));
			return StubServer.ok("出价成功", null);
		});
		s.on("bid/bidding!bidlog.action", p -> {
			JSONArray a = new JSONArray();
			for (JSONObject q : quotes(st, v(p, "eqId"))) {
				JSONObject u = st.find("users", "id", q.getString("userId"));
				String name = u == null ? "" : u.optString("alias");
				a.put(new JSONObject().put("namestr", name.isEmpty() ? "" : name.substring(0, 1) + "**").put("price", String.format("%.2f", q.getDouble("price"))));
			}
			return attrs(new JSONObject().put("list", a));
		});
		s.on("bid/bidding!tips.action", p -> {
			if (st.find("users", "id", v(p, "userId")) == null) return StubServer.fail("请先登录");
			for (JSONObject t : st.where("tips", "lotId", v(p, "eqId")))
				if (t.getString("userId").equals(v(p, "userId"))) st.table("tips").remove(t);
			if (v(p, "type").equals("1")) {
				st.insert("tips", new JSONObject().put("userId", v(p, "userId")).put("lotId", v(p, "eqId")));
				return StubServer.ok("已设置结束提醒", null);
			}
			return StubServer.ok("已取消提醒", null);
		});

		// ---------------- want-to-buy (post/, common/) ----------------
		s.on("common/common!getProductTypesBuyAttr.action", p -> {
			// type "b": the tonnage classes of the type (the filter menus of the rent and lease lists)
			if ("b".equals(v(p, "type"))) return attrs(new JSONObject().put("list", HomeEndpoints.tonsOfType(st, v(p, "pid"))));
			JSONArray a = new JSONArray();
			for (JSONObject b : st.table("brands"))
				if (inList(v(p, "pid"), b.getString("ptypes"))) a.put(new JSONObject().put("brandName", b.getString("brandName")).put("id", b.getString("id")));
			return attrs(new JSONObject().put("list", a));
		});
		s.on("post/post!postWantBuy.action", p -> {
			if (st.find("users", "id", v(p, "userId")) == null) return StubServer.fail("请先登录");
			if (!set(v(p, "linkmanName")) || !set(v(p, "linkmanTel"))) return StubServer.fail("请填写联系人和电话");
			JSONObject r = new JSONObject(p.toString()).put("postStatus", "1").put("disturb", "0").put("viewNum", 0);
			long t = System.currentTimeMillis();
			r.put("t", t).put("postingTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)));
			st.insert("wantbuys", r);
			return attrs(new JSONObject().put("id", r.getString("id")));
		});
		s.on("post/post!wantBuyDetail.action", p -> {
			JSONObject r = st.find("wantbuys", "id", v(p, "id"));
			if (r == null) return StubServer.fail("信息不存在");
			r.put("viewNum", r.optInt("viewNum") + 1);
			JSONObject u = st.find("users", "id", r.getString("userId"));
			JSONObject b = new JSONObject().put("postingUserId", r.getString("userId")).put("linkmanName", v(r, "linkmanName"))
					.put("viewNum", String.valueOf(r.getInt("viewNum"))).put("tipsContent", v(r, "tipsContent")).put("postingTime", r.getString("postingTime"))
					.put("provinceName", region(st, v(r, "provinceCode"))).put("cityName", region(st, v(r, "cityCode"))).put("areaName", region(st, v(r, "areaCode")))
					.put("craneAge", age(v(r, "minCraneAge"), v(r, "maxCraneAge"))).put("emissionStandardNames", v(r, "emissionStandardNames"))
					.put("typeName", ptypeName(st, v(r, "type"))).put("linkmanTel", v(r, "linkmanTel"))
					.put("tonnage", tons(v(r, "minTonnage"), v(r, "maxTonnage"))).put("wantBrandNames", v(r, "wantBrandNames"))
					.put("user", new JSONObject().put("headPic", u == null ? "" : u.optString("headPic")))
					.put("wantLicencePlateNames", v(r, "wantLicencePlateNames")).put("requireNames", v(r, "requireNames"));
			return attrs(new JSONObject().put("buy", b));
		});
		s.on("post/post!buyList.action", p -> {
			List<JSONObject> rows = new ArrayList<>();
			boolean my = "my".equals(v(p, "fm"));
			for (JSONObject r : st.table("wantbuys")) {
				if (my ? !v(p, "userId").equals(v(r, "userId")) : !"1".equals(r.optString("postStatus"))) continue;
				if (set(v(p, "ptype")) && !v(p, "ptype").equals(v(r, "type"))) continue;
				if (set(v(p, "brandId")) && !inList(v(p, "brandId"), v(r, "wantBrandCodes"))) continue;
				if (set(v(p, "provinceId")) && !v(p, "provinceId").equals(v(r, "provinceCode"))) continue;
				if (set(v(p, "cityId")) && !v(p, "cityId").equals(v(r, "cityCode"))) continue;
				rows.add(r);
			}
			rows.sort((a, b) -> Long.compare(b.optLong("t"), a.optLong("t")));
			JSONArray a = new JSONArray();
			for (JSONObject o : rows(StubServer.page(rows, intOf(v(p, "pageNo"), 1), 10))) {
				JSONObject r = o;
				a.put(new JSONObject().put("id", r.getString("id")).put("areaName", region(st, v(r, "areaCode"))).put("cityName", region(st, v(r, "cityCode")))
						.put("provinceName", region(st, v(r, "provinceCode"))).put("brandNames", v(r, "wantBrandNames"))
						.put("craneAge", age(v(r, "minCraneAge"), v(r, "maxCraneAge"))).put("postingTime", r.getString("postingTime"))
						.put("typeName", ptypeName(st, v(r, "type"))).put("tonnage", tons(v(r, "minTonnage"), v(r, "maxTonnage")))
						.put("disturb", v(r, "disturb")).put("interval", HomeEndpoints.interval(r.optLong("t"))).put("licencePlateNames", v(r, "wantLicencePlateNames"))
						.put("postStatus", v(r, "postStatus")));
			}
			return new JSONObject().put("result", a);
		});
	}

	/** For tests only: marks the user's deposit for one auction (bid) paid. Nothing in the app can do this. */
	public static void payDeposit(StubServer s, String userId, String bid) throws Exception {
		for (JSONObject e : s.store.where("enrolls", "userId", userId))
			if (e.getString("bid").equals(bid)) e.put("paid", "1");
	}

	// ---------------- helpers ----------------

	private static void fillSale(Store st, JSONObject r, JSONObject p) throws Exception {
		JSONObject e = p.optJSONObject("equipment");
		if (e == null) e = new JSONObject();
		JSONObject i = r.getJSONObject("info");
		for (String k : new String[] { "ptype", "brandId", "provinceId", "cityId", "area", "models", "factoryOut", "paifan", "remark",
				"regionName", "licensePlate", "cname", "cphone" })
			if (e.has(k) || !i.has(k)) i.put(k, v(e, k));
		String tons = v(e, "tons");
		for (JSONObject t : st.table("tons"))
			if (t.getString("tonsName").equals(tons) && t.getString("ptype").equals(i.getString("ptype"))) tons = t.getString("tons");
		i.put("tons", tons).put("tonsName", tonsName(st, i.getString("ptype"), tons)).put("id", r.getString("equiId"));
		r.put("price", set(v(p, "price")) ? v(p, "price") : r.optString("price", "0"));
		JSONArray attrs = p.optJSONArray("attrList");
		if (attrs != null) r.put("attrs", attrs);
		else if (!r.has("attrs")) r.put("attrs", new JSONArray());
		r.put("t", System.currentTimeMillis());
	}

	private static JSONObject item(StubServer s, JSONObject r) throws Exception {
		JSONObject i = r.getJSONObject("info");
		JSONArray pics = pics(s, r);
		JSONObject info = new JSONObject().put("auth", i.optString("auth")).put("brandId", i.optString("brandId")).put("id", r.getString("equiId"))
				.put("ptype", i.optString("ptype")).put("tonsName", i.optString("tonsName")).put("licensePlate", i.optString("licensePlate"))
				.put("paifan", i.optString("paifan")).put("regionName", i.optString("regionName")).put("factoryOut", i.optString("factoryOut"))
				.put("viewpic", pics.length() > 0 ? pics.getJSONObject(0).getString("thumbImg") : "");
		return new JSONObject().put("id", r.getString("id")).put("reftime", interval(r.optLong("t"))).put("status", r.getString("status"))
				.put("price", r.getString("price")).put("info", info);
	}

	private static JSONArray pics(StubServer s, JSONObject r) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray src = r.getJSONArray("pics");
		for (int i = 0; i < src.length(); i++) list.add(src.getJSONObject(i));
		list.sort((a, b) -> Integer.compare(intOf(a.optString("sorts"), 0), intOf(b.optString("sorts"), 0)));
		JSONArray a = new JSONArray();
		for (JSONObject x : list) a.put(new JSONObject().put("id", x.getString("id")).put("thumbImg", s.pic(x.getString("name"))).put("sorts", x.getString("sorts")));
		return a;
	}

	private static JSONObject lot(Store st, JSONObject l) throws Exception {
		JSONObject b = st.find("brands", "id", l.getString("brandId"));
		return new JSONObject().put("id", l.getString("id")).put("number", l.getString("number")).put("brandId", l.getString("brandId"))
				.put("brandName", b == null ? "" : b.getString("brandName")).put("ptype", l.getString("ptype")).put("ptypeName", ptypeName(st, l.getString("ptype")))
				.put("tons", l.getString("tons")).put("factoryOut", l.getString("factoryOut")).put("licensePlate", l.getString("licensePlate"))
				.put("paifan", l.getString("paifan")).put("regionName", l.getString("regionName")).put("startPrice", l.getString("startPrice"))
				.put("viewpic", l.optString("viewpic"));
	}

	private static List<JSONObject> quotes(Store st, String lotId) {
		List<JSONObject> q = st.where("quotes", "lotId", lotId);
		q.sort((a, b) -> Double.compare(b.optDouble("price"), a.optDouble("price")));
		return q;
	}

	/** The lot's current price: the highest bid, else the starting price (万元). */
	private static double current(Store st, JSONObject l) throws Exception {
		List<JSONObject> q = quotes(st, l.getString("id"));
		return q.isEmpty() ? l.getDouble("startPrice") : q.get(0).getDouble("price");
	}

	private static JSONObject enrol(Store st, String userId, String lotId) {
		for (JSONObject e : st.where("enrolls", "userId", userId))
			if (e.optString("lotId").equals(lotId)) return e;
		return null;
	}

	/** "1" preview, "2" bidding, "3" ended (auction statusStr 3 and 4). */
	private static String lotState(JSONObject a) {
		String s = a.optString("statusStr");
		return s.equals("1") || s.equals("2") ? s : "3";
	}

	private static long millis(String time) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
	}

	private static String tonsName(Store st, String ptype, String tons) {
		for (JSONObject t : st.table("tons"))
			if (t.optString("ptype").equals(ptype) && t.optString("tons").equals(tons)) return t.optString("tonsName");
		return tons;
	}

	private static String ptypeName(Store st, String id) {
		JSONObject t = st.find("ptypes", "id", id);
		return t == null ? "" : t.optString("name");
	}

	private static String region(Store st, String id) {
		JSONObject r = st.find("regions", "regionId", id);
		return r == null ? "" : r.optString("regionName");
	}

	/** The want-to-buy age range as the app shows it before its own 年: "" when none, "3-12", or "≥3" with no maximum. */
	private static String age(String min, String max) {
		int lo = intOf(min, 0), hi = intOf(max, 0);
		return lo == 0 && hi == 0 ? "" : hi == 0 ? "≥" + lo : lo + "-" + hi;
	}

	private static String tons(String min, String max) {
		return min.equals(max) ? min : min + "-" + max;
	}

	private static boolean match(JSONObject f, String k, JSONObject i) {
		return !set(v(f, k)) || v(f, k).equals(i.optString(k));
	}

	/** Machine age filter: "N" = at most N years old; "10" = ten years or more. */
	private static boolean ageIn(String factoryOut, String f) {
		if (factoryOut.length() < 4) return false;
		int age = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - intOf(factoryOut.substring(0, 4), 0);
		int n = intOf(f, 0);
		return n >= 10 ? age >= 10 : age <= n;
	}

	/** Price filter in 万: "a-b" range, a single "a" = a or more. */
	private static boolean priceIn(double price, String f) {
		String[] x = f.split("-");
		double lo = Double.parseDouble(x[0]);
		return x.length > 1 ? price >= lo && price <= Double.parseDouble(x[1]) : price >= lo;
	}

	private static List<JSONObject> rows(JSONArray a) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	private static JSONObject attrs(JSONObject a) throws Exception {
		JSONObject o = StubServer.ok("", null);
		o.put("attributes", a);
		return o;
	}

	private static String interval(long t) {
		long m = (System.currentTimeMillis() - t) / 60000;
		return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m / 1440 + "天前";
	}

	private static String num(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	private static boolean inList(String x, String commaList) {
		for (String a : commaList.split(",")) if (a.trim().equals(x)) return true;
		return false;
	}

	private static int intOf(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	private static String v(JSONObject p, String k) {
		Object o = p.opt(k);
		String s = o == null || o == JSONObject.NULL ? "" : String.valueOf(o).trim();
		return s.equals("null") ? "" : s;
	}

	private static boolean set(String s) {
		return s != null && !s.isEmpty();
	}
}
