/*
 * Reference data the app cannot create, read from seed.json, and the lookups over it that the other
 * endpoint classes use. Seed tables:
 *  ptypes  {id, name}                        machine types 1-5 (汽车吊/履带吊/随车吊/塔吊/全地面)
 *  brands  {id, brandName, ptypes}           ptypes: comma list of the types the brand makes
 *  tons    {id, ptype, tons, tonsName}       tonnage classes of a type ("tons" is the value sent back)
 *  models  {id, ptype, brand, tons, name}    machine models
 *  regions {regionId, regionName, parentId, regionType 1/2/3, lon?, lat?}  province/city/district
 * The only common/ call of the app (common!getProductTypesBuyAttr) is served with the market area.
 */
package com.renlalix.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonEndpoints {

	static void register(StubServer s) {
		// No further common/ paths are called by the app; the tables above serve the other areas.
	}

	static String ptypeName(Store st, String id) {
		JSONObject r = st.find("ptypes", "id", id);
		return r == null ? "" : r.optString("name");
	}

	static String brandName(Store st, String id) {
		JSONObject r = st.find("brands", "id", id);
		return r == null ? "" : r.optString("brandName");
	}

	static String regionName(Store st, String id) {
		JSONObject r = st.find("regions", "regionId", id);
		return r == null ? "" : r.optString("regionName");
	}

	/** {lon, lat} of a region (a district takes its city's), or null when unknown. */
	static double[] coords(Store st, String id) {
		for (int i = 0; i < 3 && id != null; i++) {
			JSONObject r = st.find("regions", "regionId", id);
			if (r == null) return null;
			if (r.has("lon")) return new double[]{r.optDouble("lon"), r.optDouble("lat")};
			id = r.optString("parentId", null);
		}
		return null;
	}

	/** The tonnage a filter value means: a tons value itself, or the id of a row of the tons table. */
	static List<String> tonsValues(Store st, String filter) {
		List<String> out = new ArrayList<>(Arrays.asList(filter));
		JSONObject r = st.find("tons", "id", filter);
		if (r != null) out.add(r.optString("tons"));
		return out;
	}
}
