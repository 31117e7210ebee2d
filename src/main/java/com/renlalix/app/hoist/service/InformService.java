/*
 * Polls the server once a minute for the logged-in user's notification data and keeps per-category
 * counts. onStartCommand sets up a Timer whose task posts a message to a Handler, and the Handler
 * calls getInformation. getInformation reads the saved user id, requests the data through
 * HoistApi, writes counts into the "inform_count" preferences and broadcasts the raw action map on
 * BROADCASTACTION. The receiver field is registered in onCreate; onDestroy unregisters it and
 * cancels the timer.
 */
package com.renlalix.app.hoist.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.my.bean.InformCenterBeanList;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class InformService extends Service {

	/**
	 * The same action string is used by the receiver's filter in onCreate and by the broadcast
	 * sent after each successful poll.
	 */
	public static final String BROADCASTACTION = "com.renlalix.app.hoist.service.InformBroadcast";
	public Timer timer;
	private InformBroadcast receiver = new InformBroadcast();

	// 通知的广播接收器随服务注册
	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(BROADCASTACTION));
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	//在服务中做个定时器，每隔60秒获取一次数据
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Cancelling any earlier timer leaves one polling schedule when the service receives
		// repeated start commands, instead of stacking timers.
		if(timer!=null){
			timer.cancel();
		}
		timer = new Timer();
		// A delay of 0 runs the first poll at once, then every 60*1000 = 60000 ms.
		timer.schedule(new TimerTask() {
			
			// This Handler is created when the task object is built inside onStartCommand, which
			// runs on the main thread, so getInformation runs on the main looper rather than on
			// the timer thread.
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(msg.what == 1){
						getInformation();
					}
				}
			};
			
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				
			}
		}, 0 , 60*1000);
		return super.onStartCommand(intent, flags, startId);
	}
	
	protected void getInformation() {
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// A missing id defaults to "", so a user with no saved id causes no request.
		String theId = sharedPreferences.getString("id", "");
		if(theId==null||theId.equals("")){
			return;
		}
		InformCenterBeanList.param prt = new InformCenterBeanList.param();
		prt.userId = theId;
		HoistApi.getMyInform(prt, new AsyncHttpResponseHandler() {
			private String obj;
			private String tipsCount;
			private String actionMap;
			private String ReplyForumMessage;
			private String UpForumMessage;
			private String attentionMessage;
			private String systemNotice;
			private String systemMessage;
			
			// The editor collects every count for this one response and is written only by the
			// commit after all parsing succeeds.
			SharedPreferences sharedPreferences = getSharedPreferences("inform_count", Context.MODE_PRIVATE);
			//存数据的东东
			SharedPreferences.Editor editor = sharedPreferences.edit();
			
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// The expected shape is a top-level "obj" string holding JSON with "tipsCount"
					// and "actionMap"; any parse error jumps to the catch, so nothing is committed
					// or broadcast.
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					obj = jsonObject.getString("obj");
					JSONObject objJSONObject = new JSONObject(obj);
					tipsCount = objJSONObject.getString("tipsCount");
					actionMap = objJSONObject.getString("actionMap");
					
					JSONObject actionMapJson = new JSONObject(actionMap);
					editor.putString("actionMap", actionMapJson.toString());
					
					// Each count is reset to "" first, so a category that is missing or null in
					// this response does not keep the previous poll's value.
					editor.putString("comment", "");
					editor.putString("praise", "");
					editor.putString("attention", "");
					editor.putString("tipsCount",tipsCount);
					editor.putString("systemMessage", "");
					editor.putString("systemNotice", "");
					
					// Keys map to stored counts as ReplyForumMessage to comment, UpForumMessage to
					// praise and attentionMessage to attention. For example, a ReplyForumMessage
					// array of 3 items stores "3" under "comment".
					if (!actionMapJson.isNull("ReplyForumMessage")) {
			    		ReplyForumMessage = actionMapJson.getString("ReplyForumMessage");
			    		JSONArray jsonReplyForumMessage = new JSONArray(ReplyForumMessage);
			    		editor.putString("comment",  String.valueOf(jsonReplyForumMessage.length()));
			    	}
			    	if (!actionMapJson.isNull("UpForumMessage")) {
			    		UpForumMessage = actionMapJson.getString("UpForumMessage");
			    		JSONArray jsonUpForumMessage = new JSONArray(UpForumMessage);
			    		editor.putString("praise",  String.valueOf(jsonUpForumMessage.length()));
			    	}
			    	if (!actionMapJson.isNull("attentionMessage")) {
			    		attentionMessage = actionMapJson.getString("attentionMessage");
			    		JSONArray jsonAttentionMessage = new JSONArray(attentionMessage);
			    		editor.putString("attention",  String.valueOf(jsonAttentionMessage.length()));
			    	}
			    	if (!actionMapJson.isNull("systemNotice")) {
						systemNotice = actionMapJson.getString("systemNotice");
						JSONArray jsonSystemNotice = new JSONArray(systemNotice);
						editor.putString("systemNotice", String.valueOf(jsonSystemNotice.length()));
					}
					if (!actionMapJson.isNull("systemMessage")) {
						systemMessage = actionMapJson.getString("systemMessage");
						JSONArray jsonSystemMessage = new JSONArray(systemMessage);
						editor.putString("systemMessage", String.valueOf(jsonSystemMessage.length()));
					}
			    	editor.commit();
			    	
			    	if(!actionMapJson.equals("")||actionMapJson!=null){
						Intent intent = new Intent();
						intent.setAction(BROADCASTACTION);//广播接收器的action对应
						// Setting the package limits delivery to receivers in this app.
						intent.setPackage(getPackageName());
						intent.putExtra("inform", actionMapJson.toString());
						sendBroadcast(intent);
					}
					
					
				} catch (Exception e) {}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}
	
	@Override
	public void onDestroy() {
		if(timer!=null){
			timer.cancel();
		}
		// This matches the registration in onCreate, so the receiver does not outlive the service.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
}
