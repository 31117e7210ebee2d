/*
 * Location callback that only logs the reported city under tag "D"; a null city is logged as
 * "null".
 */
package com.renlalix.app.hoist.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MyLocationListenner implements BDLocationListener{

	@Override
	public void onReceiveLocation(BDLocation location) {
		Log.d("D", String.valueOf(location.getCity()));
	}

}
