/*
 * Turns each Baidu location fix into a new User carrying province, city and district, with userid
 * "1", and saves it through the app context; the POI and option methods do nothing.
 */
package com.renlalix.app.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.renlalix.app.AppContext;
import com.renlalix.app.hoist.bean.User;

public class MyLocationListenner implements BDLocationListener {
	@Override
	public void onReceiveLocation(BDLocation location) {
		User user = new User();
		user.province = location.getProvince();
		user.city = location.getCity();
		user.area = location.getDistrict();
		user.userid = "1";
		AppContext.getInstance().saveUserInformation(user);
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}

	public void setLocationOption(LocationClient locationClient) {
	}
}
