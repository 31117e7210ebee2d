/*
 * Stand-in for the Umeng social SDK's sign-in entry (WeChat / QQ). No platform app is reached: a
 * sign-in completes only with the profile that the run or a test has handed over through
 * setProfile for that platform; without one the user is taken to have backed out (onCancel).
 */
package com.umeng.socialize;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static final int ACTION_AUTHORIZE = 0;
	private static final int ACTION_GET_PROFILE = 2;

	private static final Map<SHARE_MEDIA, Map<String, String>> profiles =
			new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);
	private static UMShareAPI instance;

	/** Hands over the profile the platform would return for its signed-in user; null removes it. */
	public static synchronized void setProfile(SHARE_MEDIA platform, Map<String, String> profile) {
		if (profile == null) {
			profiles.remove(platform);
		} else {
			profiles.put(platform, new HashMap<String, String>(profile));
		}
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_AUTHORIZE, listener);
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(platform, ACTION_GET_PROFILE, listener);
	}

	/** Results come back at once here, so there is never a pending sign-in to finish. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * This answers before the call returns and never through onError, whereas the Umeng SDK
	 * answers after the platform app returns.
	 */
	private static void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
		if (platform == null || listener == null) {
			return;
		}
		Map<String, String> profile;
		synchronized (UMShareAPI.class) {
			profile = profiles.get(platform);
			profile = profile == null ? null : new HashMap<String, String>(profile);
		}
		if (profile == null) {
			listener.onCancel(platform, action);
		} else {
			listener.onComplete(platform, action, profile);
		}
	}
}
