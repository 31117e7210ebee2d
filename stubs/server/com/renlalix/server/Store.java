/*
 * The stand-in backend's in-memory tables (see StubServer). Tables are lists of JSON rows keyed by
 * name; what the app cannot create comes from stubs/server/seed.json.
 */
package com.renlalix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Store {

	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, byte[]> pictures = new HashMap<>();
	private int nextId = 1000;

	public Store(JSONObject seed) throws Exception {
		for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
			String name = it.next();
			JSONArray rows = seed.getJSONArray(name);
			for (int i = 0; i < rows.length(); i++) table(name).add(rows.getJSONObject(i));
		}
		// 地区与 App 本地城市表同源：src/main/assets/regions.txt（regionId,regionName,parentId,regionType[,lon,lat]）
		for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("src/main/assets/regions.txt"), java.nio.charset.StandardCharsets.UTF_8)) {
			String[] f = line.split(",");
			JSONObject r = new JSONObject().put("regionId", f[0]).put("regionName", f[1]).put("parentId", f[2]).put("regionType", f[3]);
			if (f.length > 5) r.put("lon", f[4]).put("lat", f[5]);
			table("regions").add(r);
		}
	}

	public List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) tables.put(name, t = new ArrayList<>());
		return t;
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	/** Adds a row with a fresh "id" and returns it. */
	public JSONObject insert(String table, JSONObject row) throws Exception {
		if (!row.has("id")) row.put("id", newId());
		table(table).add(0, row);
		return row;
	}

	/** The first row whose key equals the value (as text), or null. */
	public JSONObject find(String table, String key, Object value) {
		for (JSONObject r : table(table)) if (String.valueOf(value).equals(r.optString(key, null))) return r;
		return null;
	}

	/** Rows whose key equals the value (as text). */
	public List<JSONObject> where(String table, String key, Object value) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : table(table)) if (String.valueOf(value).equals(r.optString(key, null))) out.add(r);
		return out;
	}

	/** Stores a picture sent as Base64 text and returns its file name. */
	public String savePicture(String base64) {
		String name = "p" + newId() + ".png";
		pictures.put(name, java.util.Base64.getMimeDecoder().decode(base64));
		return name;
	}

	public byte[] picture(String name) {
		return pictures.get(name);
	}
}
