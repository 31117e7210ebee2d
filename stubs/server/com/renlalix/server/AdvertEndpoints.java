/*
 * Adverts (banners) of the stand-in backend. Seed table (seed.json):
 *  adverts {id, type, title, links?, subjectId?, picture}
 *    type: "index" = the market home banner, "recomm"/"1"/"2"/"3" = the forum boards' banners;
 *    picture: the image as Base64 PNG, stored as a server picture when the server starts.
 */
package com.renlalix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class AdvertEndpoints {

	static void register(StubServer s) throws Exception {
		for (JSONObject row : s.store.table("adverts")) {
			if (row.has("picture")) {
				row.put("pic", s.store.savePicture((String) row.remove("picture")));
			}
		}
		// ImageCycleActivity1-4: GET ?&param={"type"} → {success, obj:[{pathUrl, title, links?, subjectId?}]}
		s.on("advert/advert!getBbsAdd.action", p -> StubServer.ok("", adverts(s, p.optString("type"))));
		// ImageCycleActivity (market home), no param → {success, attributes:{addList:{addinfoList:[...]}}}
		s.on("market/market!getIndexAd.action", p -> {
			JSONObject o = StubServer.ok("", null);
			o.put("attributes", new JSONObject().put("addList", new JSONObject().put("addinfoList", adverts(s, "index"))));
			return o;
		});
	}

	private static JSONArray adverts(StubServer s, String type) throws Exception {
		JSONArray a = new JSONArray();
		List<JSONObject> rows = s.store.where("adverts", "type", type);
		for (JSONObject r : rows) {
			JSONObject ad = new JSONObject();
			ad.put("pathUrl", s.pic(r.optString("pic")));
			ad.put("title", r.optString("title"));
			if (r.has("links")) ad.put("links", r.optString("links"));
			if (r.has("subjectId")) ad.put("subjectId", r.optString("subjectId"));
			a.put(ad);
		}
		return a;
	}
}
