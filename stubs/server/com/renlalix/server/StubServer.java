/*
 * Stand-in for the app's backend (test source root only): plain JDK HttpServer on 127.0.0.1,
 * all tables in memory. Every request carries one field "param" holding JSON (form-encoded POST
 * body, or a GET query "?&param=..."). Each area's endpoints live in their own *Endpoints class,
 * registered in the constructor below.
 */
package com.renlalix.server;

import com.renlalix.app.api.ApiHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

	/** One endpoint: gets the request's "param" JSON, returns the response body (JSONObject, JSONArray or String). */
	public interface Handler {
		Object handle(JSONObject p) throws Exception;
	}

	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<>();
	public final Store store;

	public StubServer() throws Exception {
		store = new Store(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::serve);
		UserEndpoints.register(this);
		HomeEndpoints.register(this);
		CommonEndpoints.register(this);
		MyEndpoints.register(this);
		AdvertEndpoints.register(this);
		MarketEndpoints.register(this);
		ForumEndpoints.register(this);
	}

	/** Starts a server on a free port and points the app at it. */
	public static StubServer start() throws Exception {
		StubServer s = new StubServer();
		s.http.start();
		s.pointApp();
		return s;
	}

	public void stop() {
		http.stop(0);
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** The harness setting: ApiHttpClient's public base-URL fields name this server. */
	public void pointApp() {
		String b = base() + "inter/";
		ApiHttpClient.API_URL_ADVER = b + "advert/%s";
		ApiHttpClient.API_URL2 = b + "subject/%s";
		ApiHttpClient.API_URL = b + "forum/%s";
		ApiHttpClient.API_URL_USER = b + "user/%s";
		ApiHttpClient.API_URL_VERSION = b + "versions/%s";
		ApiHttpClient.API_URL_ATTENTION = b + "userview/%s";
		ApiHttpClient.API_URL_SIGN = b + "signin/%s";
		ApiHttpClient.API_URL_RENT = b + "post/%s";
		ApiHttpClient.API_LEASE = b + "lease/%s";
		ApiHttpClient.API_URL_BRAND = b + "common/%s";
		ApiHttpClient.API_URL_RECRUIT = b + "job/recruit/%s";
		ApiHttpClient.API_INDEX = b + "index/%s";
		ApiHttpClient.API_INFORM = b + "tips/%s";
		ApiHttpClient.API_MARKET = b + "market/%s";
		ApiHttpClient.API_FAVOR = b + "favorite/%s";
		ApiHttpClient.API_AddEQUI = b + "equipment/%s";
		ApiHttpClient.API_BID = b + "bid/%s";
	}

	/** Registers a handler for a path after "/inter/", e.g. "user/user!login.action". */
	public void on(String path, Handler h) {
		routes.put(path, h);
	}

	/** For the run or a test: the SMS code the server last sent to the phone (as the user would read it), or null. */
	public String lastCode(String phone) {
		return UserEndpoints.lastCode(this, phone);
	}

	/** An absolute URL on this server for a stored picture name. */
	public String pic(String name) {
		return base() + "pic/" + name;
	}

	private void serve(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] out;
			int code = 200;
			if (path.startsWith("/pic/")) {
				out = store.picture(path.substring(5));
				if (out == null) {
					out = new byte[0];
					code = 404;
				}
			} else {
				String key = path.startsWith("/inter/") ? path.substring(7) : path.substring(1);
				Handler h = routes.get(key);
				if (h == null) {
					out = "{\"success\":\"false\",\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8);
					code = 404;
				} else {
					Map<String, String> form = new HashMap<>();
					parseForm(ex.getRequestURI().getRawQuery(), form);
					parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
					String param = form.get("param");
					JSONObject p = param == null || param.isEmpty() ? new JSONObject() : new JSONObject(param);
					Object r;
					synchronized (store) {
						r = h.handle(p);
					}
					out = String.valueOf(r).getBytes(StandardCharsets.UTF_8);
				}
			}
			ex.getResponseHeaders().set("Content-Type", path.startsWith("/pic/") ? "image/png" : "application/json;charset=UTF-8");
			ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static void parseForm(String s, Map<String, String> into) throws Exception {
		if (s == null) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	// ---- answers in the shapes the app parses ----

	public static JSONObject ok(String msg, Object obj) throws Exception {
		JSONObject o = new JSONObject();
		o.put("success", "true");
		o.put("msg", msg);
		if (obj != null) o.put("obj", obj);
		return o;
	}

	public static JSONObject fail(String msg) throws Exception {
		JSONObject o = new JSONObject();
		o.put("success", "false");
		o.put("msg", msg);
		return o;
	}

	/** One page of rows (1-based page number, page size). */
	public static JSONArray page(java.util.List<JSONObject> rows, int pageNo, int pageSize) {
		JSONArray a = new JSONArray();
		if (pageSize <= 0) pageSize = 10;
		if (pageNo <= 0) pageNo = 1;
		for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) a.put(rows.get(i));
		return a;
	}
}
