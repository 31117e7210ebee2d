/*
 * Stand-in for the Youzan shop SDK's web bridge. It wraps the WebView it is given: installs the
 * page clients, and takes the page's requests through a JavaScript channel named "YouzanJSBridge"
 * (postMessage with {"type": ..., "data": ...}), handing each to the event added for that type on
 * the main thread. Back goes back in the page while it has history; file picks that the page asks
 * for return through isReceiveFileForWebView.
 */
package com.youzan.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.BridgeEvent;
import com.youzan.sdk.web.plugin.YouzanChromeClient;
import com.youzan.sdk.web.plugin.YouzanWebClient;

public class YouzanBridge implements IBridgeEnv {
	public static final String CHANNEL = "YouzanJSBridge";
	static final int REQUEST_FILE = 0x5A1;

	private final Activity activity;
	private final WebView web;
	private final Map<String, BridgeEvent> events = new HashMap<String, BridgeEvent>();
	private YouzanWebClient webClient;
	private YouzanChromeClient chromeClient;
	private volatile boolean topbarHidden;
	private ValueCallback<Uri[]> pendingFile;

	private YouzanBridge(Activity activity, WebView web) {
		this.activity = activity;
		this.web = web;
	}

	public static YouzanBridge build(Activity activity, WebView web) {
		return new YouzanBridge(activity, web);
	}

	public YouzanBridge setWebClient(YouzanWebClient client) {
		webClient = client;
		return this;
	}

	public YouzanBridge setChromeClient(YouzanChromeClient client) {
		chromeClient = client;
		return this;
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public YouzanBridge create() {
		if (webClient == null) {
			webClient = new YouzanWebClient();
		}
		if (chromeClient == null) {
			chromeClient = new YouzanChromeClient();
		}
		chromeClient.attach(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(webClient);
		web.setWebChromeClient(chromeClient);
		web.addJavascriptInterface(new Channel(), CHANNEL);
		return this;
	}

	/** The page reads this through the channel to leave out its own top bar. */
	public void hideTopbar(boolean hide) {
		topbarHidden = hide;
	}

	/** Adds the handler for its request type, replacing an earlier one for the same type. */
	public YouzanBridge add(BridgeEvent event) {
		synchronized (events) {
			events.put(event.getType(), event);
		}
		return this;
	}

	/** Goes back one page; false when the page has nowhere to go back to. */
	public boolean pageGoBack() {
		if (web != null && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return false;
	}

	/** Takes a file the user picked for the page; false when the result is not one the page asked for. */
	public boolean isReceiveFileForWebView(int requestCode, Intent data) {
		if (requestCode != REQUEST_FILE || pendingFile == null) {
			return false;
		}
		Uri picked = data == null ? null : data.getData();
		pendingFile.onReceiveValue(picked == null ? null : new Uri[] {picked});
		pendingFile = null;
		return true;
	}

	/** Opens the system picker for the page; the answer comes back through isReceiveFileForWebView. */
	public boolean chooseFile(ValueCallback<Uri[]> callback) {
		if (pendingFile != null) {
			pendingFile.onReceiveValue(null);
		}
		pendingFile = callback;
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		pick.setType("*/*");
		activity.startActivityForResult(pick, REQUEST_FILE);
		return true;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public WebView getWebView() {
		return web;
	}

	private void dispatch(String message) {
		final BridgeEvent event;
		final String data;
		try {
			JSONObject json = new JSONObject(message);
			synchronized (events) {
				event = events.get(json.optString("type"));
			}
			data = json.isNull("data") ? null : String.valueOf(json.get("data"));
		} catch (JSONException e) {
			return;
		}
		if (event == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				event.handle(YouzanBridge.this, data);
			}
		});
	}

	/** What the page's script sees under CHANNEL. */
	public final class Channel {
		@JavascriptInterface
		public void postMessage(String message) {
			dispatch(message);
		}

		@JavascriptInterface
		public boolean isTopbarHidden() {
			return topbarHidden;
		}
	}
}
