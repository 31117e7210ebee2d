/*
 * Handles "share" events from the embedded store page. The event data is parsed as JSON with
 * title, desc and link. A plain-text send intent is built from them and opened in the system
 * chooser on the bridge's activity.
 */
package com.renlalix.app.hoist.ui.tool;

import android.content.Intent;

import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.BridgeEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城页面的分享请求（{title, desc, link}）：交给系统分享
 */
public class ShareEvent extends BridgeEvent {

	@Override
	public String getType() {
		// Events of this type are passed to handle.
		return "share";
	}

	@Override
	public void handle(IBridgeEnv env, String data) {
		JSONObject share;
		try {
			share = new JSONObject(data);
		} catch (JSONException | NullPointerException e) {
			return;
		}
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, share.optString("title"));
		// optString gives "" for missing keys; desc and link are joined with no space, so "Crane"
		// and "x" give "Cranex".
		sendIntent.putExtra(Intent.EXTRA_TEXT, share.optString("desc") + share.optString("link"));
		sendIntent.setType("text/plain");
		env.getActivity().startActivity(Intent.createChooser(sendIntent, share.optString("title")));
	}
}
