/*
 * Fills the local brand table from the brands.txt asset when that table is empty, then stops
 * itself after a single command.
 */
package com.renlalix.app.hoist.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renlalix.app.sql.MachineBrand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 引导页启动：把 assets/brands.txt 中的设备品牌写入本地品牌表（MachineBrand 读取）。
 */
public class FirstService1 extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MachineBrand machineBrand = new MachineBrand(this);
		// An empty query_list result is the only trigger for the import, so restarting the service
		// does not add duplicates.
		if (machineBrand.query_list().isEmpty()) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("brands.txt"), "UTF-8"));
				// id,品牌名
				for (String line; (line = reader.readLine()) != null; ) {
					String[] f = line.split(",");
					// The first column is the brand id and the second is the name; any further
					// columns are ignored.
					machineBrand.add(f[0], f[1]);
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		stopSelf();
		// The service is one-shot: it stops itself and the system does not restart it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
