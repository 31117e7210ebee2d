/*
 * Reads device facts through the AppContext singleton: network state through Network, the screen
 * size class from the configuration, and density and width from DisplayMetrics. Each call fetches
 * fresh resources, so the values follow rotation and configuration changes.
 */
package com.renlalix.app.util;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.renlalix.app.AppContext;

/**
 * 设备信息（基于应用的 Context）
 */
public class TDevice {

	private static DisplayMetrics metrics() {
		return AppContext.getInstance().getResources().getDisplayMetrics();
	}

	/** 是否联网 */
	public static boolean hasInternet() {
		return Network.isNetworkConnected(AppContext.getInstance());
	}

	/** 屏幕最小宽度达到 large（≥600dp 附近）时视为平板 */
	public static boolean isTablet() {
		int layout = AppContext.getInstance().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// XLARGE also counts, because the size constants rise with screen size.
		return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static float dpToPixel(float dp) {
		return dp * metrics().density;
	}

	public static float getScreenWidth() {
		return metrics().widthPixels;
	}
}
