/*
 * Builds a slash-separated user-agent string from the app's version and the device's platform
 * details.
 */
package com.renlalix.app.api;

import android.os.Build;

import com.renlalix.app.AppContext;

public class ApiClientHelper {
	
	public static String getUserAgent(AppContext appContext) {
		StringBuilder ua = new StringBuilder("Renlalix");
		// Version name and code are joined by an underscore, giving for example "Renlalix/1.2_12".
		ua.append('/' + appContext.getPackageInfo().versionName + '_'
				+ appContext.getPackageInfo().versionCode);// app版本信息
		ua.append("/Android");// 手机系统平台
		ua.append("/" + Build.VERSION.RELEASE);// 手机系统版本
		ua.append("/" + Build.MODEL); // 手机型号
		return ua.toString();
	}

}
