/*
 * Test screen for the location SDK that shows the latest location result in a text view. onCreate
 * creates a LocationClient, registers MyLocationListener, starts the client and then applies the
 * options: high accuracy, bd09ll coordinates and address lookup. Each callback builds a string
 * from the result type and prints it to stdout and to the text view. onDestroy stops the client.
 */
package com.renlalix.app.hoist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renlalix.app.R;

/**
 * Android 百度地图测试
 */
public class BaiduTest extends Activity {
	private TextView mTv = null;
	private LocationClient locationClient ;
	/**
	 * The listener is an inner class, so it can reach mTv to display results.
	 */
	private BDLocationListener listener = new MyLocationListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidumap);
		// 初始化
		locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(listener);
		mTv = (TextView) findViewById(R.id.textview);
		// The client is started before setLocationOption runs, so the options are applied to a
		// client that is already running.
		locationClient.start();
		setLocationOption();
	}
	@Override
	public void onDestroy() {
		// Stops the client that onCreate started.
		locationClient.stop();
		super.onDestroy();
	}
	
	
	private void setLocationOption(){
        
		LocationClientOption option = new LocationClientOption(); 
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式 Hight_Accuracy 高精度，Battery_Saving 低功耗，Device_Sensors 仅使用设备
		option.setCoorType("bd09ll");//gcj02 * gcj02：国测局加密经纬度坐标；
		               //bd09ll * bd09ll：百度加密经纬度坐标；
		               //bd09 *bd09：百度加密墨卡托坐标； 
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
        
    }  
	
	/**
	 * 继承BDLocationListener实现方法
	 *
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location
	        StringBuffer sb = new StringBuffer(256);
	        // For GPS and network results only the latitude is shown. The three error types each
	        // append a fixed message. Any other type leaves the buffer empty, so the text view is
	        // set to "".
	        if (location.getLocType() == BDLocation.TypeGpsLocation){
	            // GPS定位结果
	            sb.append(location.getLatitude());
	        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
	            // 网络定位结果
	            sb.append(location.getLatitude());
	            
	        } else if (location.getLocType() == BDLocation.TypeServerError) {
	            sb.append("\u670d\u52a1\u7aef\u7f51\u7edc\u5b9a\u4f4d\u5931\u8d25\uff0c\u53ef\u4ee5\u53cd\u9988IMEI\u53f7\u548c\u5927\u4f53\u5b9a\u4f4d\u65f6\u95f4\u5230loc-bugs@baidu.com\uff0c\u4f1a\u6709\u4eba\u8ffd\u67e5\u539f\u56e0");
	            
	        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
	            sb.append("\u7f51\u7edc\u4e0d\u540c\u5bfc\u81f4\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545");
	            
	        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
	            sb.append("\u65e0\u6cd5\u83b7\u53d6\u6709\u6548\u5b9a\u4f4d\u4f9d\u636e\u5bfc\u81f4\u5b9a\u4f4d\u5931\u8d25\uff0c\u4e00\u822c\u662f\u7531\u4e8e\u624b\u673a\u7684\u539f\u56e0\uff0c\u5904\u4e8e\u98de\u884c\u6a21\u5f0f\u4e0b\u4e00\u822c\u4f1a\u9020\u6210\u8fd9\u79cd\u7ed3\u679c\uff0c\u53ef\u4ee5\u8bd5\u7740\u91cd\u542f\u624b\u673a");
	        }
	        System.out.println(sb.toString());
			mTv.setText(sb.toString());
		}
	}
}
