/*
 * Each time a broadcast reaches this receiver, it sends an SMS to the number in the intent's
 * "phone" extra. The text is a fixed Chinese verification-code prefix followed by the "data"
 * extra.
 */
package com.renlalix.app.reg_login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

/*
 * 发送验证码短信
 */
public class SendMessage extends BroadcastReceiver {
	static final String SMS_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	
	protected static boolean isChecked = false;

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String data = arg1.getStringExtra("data");
		String phone = arg1.getStringExtra("phone");
		SmsManager manager = SmsManager.getDefault();
		// Both pending intents are null, so no sent or delivered callback reports the outcome.
		manager.sendTextMessage(phone, null, "【吊车之家】您的验证码是" + data, null, null);
	}
}
