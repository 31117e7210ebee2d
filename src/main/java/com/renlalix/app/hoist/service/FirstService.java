/*
 * Fills the local city table from the regions.txt asset the first time it is needed, then stops
 * itself after a single command.
 */
package com.renlalix.app.hoist.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renlalix.app.sql.CitySql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 首次运行时把 assets/regions.txt 中的省、市、区写入本地城市表（供地区选择器读取）。
 */
public class FirstService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CitySql citySql = new CitySql(this);
		// An empty result from query("1") is taken to mean the table was never filled. If rows are
		// present, the import is skipped, so repeated starts do not add duplicates.
		if (citySql.query("1").isEmpty()) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("regions.txt"), "UTF-8"));
				// regionId,regionName,parentId,regionType[,经度,纬度]
				for (String line; (line = reader.readLine()) != null; ) {
					String[] f = line.split(",");
					// The fields are passed in the order parentId, regionId, regionName,
					// regionType; any longitude and latitude columns are ignored.
					citySql.add(f[2], f[0], f[1], f[3]);
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		stopSelf();
		// With stopSelf and START_NOT_STICKY, the service runs for this one command and the system
		// does not restart it if it is killed.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
