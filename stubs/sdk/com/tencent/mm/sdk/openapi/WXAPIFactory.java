/*
 * Stand-in for the WeChat SDK. No WeChat app is reached, so a pay request is answered unpaid
 * (sendReq returns false) unless a test has called setPaid(true). Each request sent is kept as
 * the last request, which a test can read.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
	private static boolean paid;
	private static PayReq lastRequest;

	private WXAPIFactory() {
	}

	/** For tests only: whether WeChat pays the requests it is sent from now on. */
	public static synchronized void setPaid(boolean pays) {
		paid = pays;
	}

	public static synchronized PayReq getLastRequest() {
		return lastRequest;
	}

	private static synchronized boolean pay(PayReq req) {
		lastRequest = req;
		return paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
	}

	private static final class Api implements IWXAPI {
		private String appId;

		Api(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return appId != null && appId.length() > 0;
		}

		@Override
		public boolean sendReq(PayReq req) {
			if (appId == null || req == null) {
				return false;
			}
			return pay(req);
		}
	}
}
