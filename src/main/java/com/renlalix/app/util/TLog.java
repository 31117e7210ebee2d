/*
 * Writes debug logs under a tag prefixed with "renlalix." while DEBUG is true, and logs a null
 * message as the text "null".
 */
package com.renlalix.app.util;

import android.util.Log;

/**
 * 日志：统一的 tag 前缀，可整体关闭
 */
public class TLog {
	public static boolean DEBUG = true;

	public static void log(String tag, String msg) {
		if (DEBUG) {
			Log.d("renlalix." + tag, msg == null ? "null" : msg);
		}
	}
}
