/* Stand-in for the Tencent downloader's logger: writes to the Android log. */
package com.tencent.tmassistantbase.util;

import android.util.Log;

public final class TMLog {
	private TMLog() {
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
