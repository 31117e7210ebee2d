package com.renlalix.app.hoist.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.renlalix.app.R;
import com.renlalix.app.hoist.ui.my.InformCenterActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformBroadcast extends BroadcastReceiver{
	private String ReplyForumMessage;
	private String UpForumMessage;
	private String attentionMessage;
	private String systemMessage;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String informString = extras.getString("inform");
		try {
			JSONObject informJSONObject = new JSONObject(informString);
			if(informJSONObject.toString().contains("ReplyForumMessage")){
				ReplyForumMessage = informJSONObject.getString("ReplyForumMessage");
				JSONArray informSyJSONArray;
				informSyJSONArray = new JSONArray(ReplyForumMessage);
				SharedPreferences sharedPreferences2 = context.getSharedPreferences("ReplyForumMessage",Context.MODE_PRIVATE);
				theOld = sharedPreferences2.getString("message", "");//取出旧的评论消息字符串
				if(!theOld.equals(ReplyForumMessage)){//有新的评论消息时发出通知
					if(informSyJSONArray.length()!=0){
						showNotifi(context, "\u60a8\u6709\u4e00\u6761\u8bc4\u8bba\u672a\u8bfb", informSyJSONArray.length());
					}
					SharedPreferences sharedPreferences4 = context.getSharedPreferences("ReplyForumMessage",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences4.edit();
					editor.putString("message", ReplyForumMessage);
					editor.commit();
				}
			}
			if(informJSONObject.toString().contains("UpForumMessage")){
				UpForumMessage = informJSONObject.getString("UpForumMessage");
				JSONArray informSyJSONArray;
				informSyJSONArray = new JSONArray(UpForumMessage);
				SharedPreferences sharedPreferences5 = context.getSharedPreferences("UpForumMessage",Context.MODE_PRIVATE);
				theOld1 = sharedPreferences5.getString("message", "");//取出旧的点赞消息字符串
				if(!theOld1.equals(UpForumMessage)){//有新的点赞消息时发出通知
					if(informSyJSONArray.length()!=0){
						showNotifi(context, "\u60a8\u6709\u4e00\u6761\u70b9\u8d5e\u672a\u8bfb", informSyJSONArray.length());
					}
					SharedPreferences sharedPreferences6 = context.getSharedPreferences("UpForumMessage",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences6.edit();
					editor.putString("message", UpForumMessage);
					editor.commit();
				}
			}
			if(informJSONObject.toString().contains("attentionMessage")){
				attentionMessage = informJSONObject.getString("attentionMessage");
				JSONArray informSyJSONArray;
				informSyJSONArray = new JSONArray(attentionMessage);
				SharedPreferences sharedPreferences7 = context.getSharedPreferences("attentionMessage",Context.MODE_PRIVATE);
				theOld2 = sharedPreferences7.getString("message", "");//取出旧的关注消息字符串
				if(!theOld2.equals(attentionMessage)){//有新的关注消息时发出通知
					if(informSyJSONArray.length()!=0){
						showNotifi(context, "\u60a8\u6709\u4e00\u6761\u5173\u6ce8\u672a\u8bfb", informSyJSONArray.length());
					}
					SharedPreferences sharedPreferences8 = context.getSharedPreferences("attentionMessage",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences8.edit();
					editor.putString("message", attentionMessage);
					editor.commit();
				}
			}
			if(!informJSONObject.isNull("systemMessage")){
				systemMessage = informJSONObject.getString("systemMessage");
				JSONArray informSyJSONArray;
				informSyJSONArray = new JSONArray(systemMessage);
				String systemTip = "\u6709\u7cfb\u7edf\u6d88\u606f!";
				SharedPreferences sharedPreferences3 = context.getSharedPreferences("systemMessage",Context.MODE_PRIVATE);
				theOld3 = sharedPreferences3.getString("message", "");//取出旧的系统消息字符串
				if(theOld3.equals(systemMessage)){//有新的系统消息时发出通知
					return ;
				}
				if(informSyJSONArray.length()!=0){
					showNotifi(context, systemTip, informSyJSONArray.length());
				}
				SharedPreferences sharedPreferences9 = context.getSharedPreferences("systemMessage",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences9.edit();
				editor.putString("message", systemMessage);
				editor.commit();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private String theOld = "";
	private String theOld1 = "";
	private String theOld2 = "";
	private String theOld3 = "";
	private String theOld4 = "";
	//定义通知ID，取消时需要
	private static int NOTIFY_ID=1000;
	public void showNotifi(Context context,String tip,int MessageTip_number){
       NotificationManager nm=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
       //通知的点击事件
       Intent intent=new Intent(Intent.ACTION_VIEW);
       intent.setClass(context.getApplicationContext(),InformCenterActivity.class);
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       PendingIntent li= PendingIntent.getActivity(context, 0, intent, 0);
       //构建Notification对象
	Notification n=new Notification.Builder(context)
       .setTicker("\u540a\u8f66\u4e4b\u5bb6\uff1a"+tip)//通知出现时状态栏上的字
       .setContentTitle("\u540a\u8f66\u4e4b\u5bb6\u52a8\u6001\uff08\u5171"+MessageTip_number+"\u6761\u672a\u8bfb\uff09")//设置通知的标题
       .setContentText(tip)//设置通知的内容
       .setContentIntent(li)
       .setSmallIcon(R.drawable.ic_launcher)//设置通知的小图标
       .setDefaults(Notification.DEFAULT_ALL)
                                      .build();
       n.flags |= Notification.FLAG_AUTO_CANCEL;
       n.defaults = Notification.DEFAULT_SOUND;
       
       nm.notify(InformBroadcast.NOTIFY_ID, n);
	}
}
