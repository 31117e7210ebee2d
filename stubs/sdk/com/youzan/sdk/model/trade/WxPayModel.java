/* Stand-in for the Youzan shop SDK: a WeChat pay order as the shop page sends it. */
package com.youzan.sdk.model.trade;

import org.json.JSONObject;

public class WxPayModel {
	private final JSONObject order;

	/** Reads WeChat's own order keys: appid, partnerid, prepayid, timestamp, noncestr, package, sign. */
	public WxPayModel(JSONObject order) {
		this.order = order;
	}

	public String getAppId() {
		return order.optString("appid");
	}

	public String getPartnerId() {
		return order.optString("partnerid");
	}

	public String getPrepayId() {
		return order.optString("prepayid");
	}

	public long getTimestamp() {
		return order.optLong("timestamp");
	}

	public String getNoncestr() {
		return order.optString("noncestr");
	}

	public String getPacKage() {
		return order.optString("package");
	}

	public String getSign() {
		return order.optString("sign");
	}
}
