/* Stand-in for the WeChat SDK: the app's handle on WeChat. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * In WeChat's own SDK, a true from sendReq only means the request reached WeChat; the pay result
 * arrives later through onResp.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	/** True when WeChat took the request and paid it. */
	boolean sendReq(PayReq req);
}
