/* Stand-in for the Youzan shop SDK: the page asks the app to pay an order with WeChat. */
package com.youzan.sdk.web.event;

import org.json.JSONException;
import org.json.JSONObject;

import com.youzan.sdk.model.trade.WxPayModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;

public abstract class WXAppPayEvent extends BridgeEvent {
	/** model is null when the page sent no readable order. */
	public abstract void call(IBridgeEnv env, WxPayModel model);

	@Override
	public String getType() {
		return "wxAppPay";
	}

	@Override
	public void handle(IBridgeEnv env, String data) {
		WxPayModel model = null;
		if (data != null) {
			try {
				model = new WxPayModel(new JSONObject(data));
			} catch (JSONException e) {
				model = null;
			}
		}
		call(env, model);
	}
}
