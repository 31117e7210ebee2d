/* Stand-in for the Umeng analytics SDK: records nothing. */
package com.umeng.analytics;

import android.content.Context;

/**
 * Every body is empty, where Umeng's agent would log sessions, pages and events.
 */
public final class MobclickAgent {
	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void setAutoLocation(boolean auto) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
