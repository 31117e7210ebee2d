/* Stand-in for the Youzan shop SDK: the page asks who the user is. */
package com.youzan.sdk.web.event;

import com.youzan.sdk.web.bridge.IBridgeEnv;

public abstract class UserInfoEvent extends BridgeEvent {
	public abstract void call(IBridgeEnv env);

	@Override
	public String getType() {
		return "getUserInfo";
	}

	@Override
	public void handle(IBridgeEnv env, String data) {
		call(env);
	}
}
