/*
 * Stand-in for the Youzan shop SDK: a handler for one kind of request the shop page posts to the
 * bridge ({"type": getType(), "data": ...}).
 */
package com.youzan.sdk.web.event;

import com.youzan.sdk.web.bridge.IBridgeEnv;

public abstract class BridgeEvent {
	/** The request type this handler answers. */
	public abstract String getType();

	/** Answers one request; data is the request's "data" as JSON text, or null. */
	public abstract void handle(IBridgeEnv env, String data);
}
