/*
 * Stops as soon as it is started: with stopSelf and START_NOT_STICKY, no work is done and the
 * service is not restarted.
 */
package com.renlalix.app.hoist.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 首次用微信/QQ 登录后启动；没有要做的工作，启动即结束。
 */
public class FirstService2 extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
