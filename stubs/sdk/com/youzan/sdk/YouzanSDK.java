/*
 * Stand-in for the Youzan shop SDK's user registration: a plain sign-in-like service kept on the
 * device. A user with an id is accepted and becomes the shop's current user; one without is refused.
 */
package com.youzan.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

public final class YouzanSDK {
	private static YouzanUser user;

	private YouzanSDK() {
	}

	/** The user the shop currently knows, or null. */
	public static synchronized YouzanUser getUser() {
		return user;
	}

	private static synchronized boolean register(YouzanUser candidate) {
		if (candidate == null || TextUtils.isEmpty(candidate.getUserId())) {
			return false;
		}
		user = candidate;
		return true;
	}

	/** Registers the user and answers later on the main thread. */
	public static void asyncRegisterUser(final YouzanUser candidate, final OnRegister callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				boolean accepted = register(candidate);
				if (callback == null) {
					return;
				}
				if (accepted) {
					callback.onSuccess();
				} else {
					callback.onFailed(new QueryError("缺少用户ID"));
				}
			}
		});
	}

	/** Registers the user at once and reloads the page so it runs as that user. */
	public static void syncRegisterUser(WebView view, YouzanUser candidate) {
		if (register(candidate) && view != null) {
			view.reload();
		}
	}
}
