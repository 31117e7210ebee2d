/*
 * Holds the running Application in a static field so the static toast helpers need no Context from
 * the caller. It also applies fixed analytics settings and keeps the user's id and region in the
 * private preferences file named by USER_PREF. getUserInformation, saveUserInformation and
 * getProperty all use that same file, so a key saved by one can be read by the others.
 */
package com.renlalix.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.renlalix.app.hoist.bean.User;
import com.umeng.analytics.MobclickAgent;

/**
 * 全局应用程序类：提供 Toast、友盟统计设置和本地保存的用户信息。
 */
public class AppContext extends Application {

	private static final String USER_PREF = "user";
	private static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static helpers read this field, so they only work after onCreate has run; until then
		// instance is null.
		instance = this;
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static void showToast(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_LONG).show();
	}

	public static void showToastShort(String message) {
		Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToastShort(int resId) {
		Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
	}

	/** 与 AppStart 相同的友盟统计设置 */
	public static void mobclickAgent() {
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setAutoLocation(true);
		// The session continuation window is 10 * 1000 = 10000 ms, that is ten seconds.
		MobclickAgent.setSessionContinueMillis(10 * 1000);
	}

	/** 读取本地保存的用户信息（所在地区与用户 id） */
	public User getUserInformation() {
		SharedPreferences sp = getSharedPreferences(USER_PREF, Context.MODE_PRIVATE);
		User user = new User();
		// Missing keys come back as empty strings, never null, so a fresh install yields a User
		// whose four fields are all empty.
		user.userid = sp.getString("userid", "");
		user.province = sp.getString("province", "");
		user.city = sp.getString("city", "");
		user.area = sp.getString("area", "");
		return user;
	}

	/** 保存用户信息，只写入不为 null 的字段 */
	public void saveUserInformation(User user) {
		SharedPreferences.Editor editor = getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).edit();
		// Null fields are skipped, so saving a partial User keeps the stored values for those keys
		// instead of erasing them.
		if (user.userid != null) editor.putString("userid", user.userid);
		if (user.province != null) editor.putString("province", user.province);
		if (user.city != null) editor.putString("city", user.city);
		if (user.area != null) editor.putString("area", user.area);
		editor.commit();
	}

	public String getProperty(String key) {
		// Unlike getUserInformation, this returns null when the key was never saved.
		return getSharedPreferences(USER_PREF, Context.MODE_PRIVATE).getString(key, null);
	}

	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, callers still get an object whose versionName is 1.0.
			PackageInfo info = new PackageInfo();
			info.versionName = "1.0";
			return info;
		}
	}
}
