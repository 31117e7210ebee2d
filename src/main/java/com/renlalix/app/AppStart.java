/*
 * Splash screen that fades its layout in from half opacity over 800 ms while it chooses where to
 * go next. onCreate registers with AppManager, sets up MobclickAgent analytics, and then calls
 * getFirst, which reads the "first" flag from the "sharedPreferences" file. On first launch it
 * starts FirstService, stores the flag as "no", seeds default city settings and opens AppGuide
 * after one second. Later launches open MainActivity after three seconds.
 */
package com.renlalix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.hoist.service.FirstService;
import com.renlalix.app.hoist.ui.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class AppStart extends Activity {

	public SharedPreferences.Editor editor;
	public SharedPreferences.Editor editor1;
	protected SharedPreferences sharedPreferences;
	protected SharedPreferences sharedPreferences1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		MobclickAgent.setDebugMode(true);
		// 禁止默认的页面统计方式，这样将不会再自动统计Activity。
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setAutoLocation(true);
		// The session continuation interval is 10 * 1000 = 10,000 ms.
		MobclickAgent.setSessionContinueMillis(10 * 1000);
		Activity aty = AppManager.getActivity(MainActivity.class);
		if (aty != null && !aty.isFinishing()) {
			// finish() only schedules the close; the rest of onCreate, including getFirst, still
			// runs.
			finish();
		}
		View view = View.inflate(this, R.layout.app_start, null);
		setContentView(view);
		AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
		aa.setDuration(800);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		getFirst();

	}

	public static void update(Context context) {
	}

	// 获取配置文件
	
	public SharedPreferences getSharedPreferences() {
		// Each call fetches the file from the application context and caches it in the field;
		// getFirst uses this no-argument overload.
		this.sharedPreferences = this.getApplicationContext()
				.getSharedPreferences("sharedPreferences",
						Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	// 检测手机是否首次安装
	public void getFirst() {
		String string = getSharedPreferences().getString("first", "yes");
		// A missing key counts as a first launch; any value other than yes or no leaves the user
		// on this screen.
		if (string.equals("yes")) {

			Intent intent = new Intent();
			intent.setClass(AppStart.this, FirstService.class);
			startService(intent);
			// 首次安装
			SharedPreferences.Editor editor = getSharedPreferences().edit();
			editor.putString("first", "no");
			// commit() writes synchronously, so the flag is stored before the guide opens and the
			// next launch takes the no branch.
			editor.commit();

			sharedPreferences1 = getSharedPreferences("chooseCity",
					Activity.MODE_PRIVATE);
			editor1 = sharedPreferences1.edit();
			this.editor1.putString("cityname", "全国");
			this.editor1.putString("cityId", "52");
			this.editor1.putString("longitude", "116.395645");
			this.editor1.putString("latitude", "39.9299857");
			this.editor1.commit();

			TimerTask tt = new TimerTask() {

				@Override
				public void run() {

					Intent intent = new Intent(AppStart.this, AppGuide.class);
					startActivity(intent);
					finish();
				}
			};
			Timer timer = new Timer();
			// The guide is opened from the timer's background thread after 1000 ms.
			timer.schedule(tt, 1000);
		} else if (string.equals("no")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// An interrupt during this sleep is swallowed, so no activity is started.
						Thread.sleep(3000);
						Intent intent = new Intent(AppStart.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					} catch (Exception e) {

					}
				}
			}).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd here and onPageStart in onResume must stay paired under the same name,
		// AppStart.
		MobclickAgent.onPageEnd("AppStart");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AppStart");
		MobclickAgent.onResume(this);
	}

}
