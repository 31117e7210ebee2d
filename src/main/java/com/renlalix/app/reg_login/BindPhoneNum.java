/*
 * Activity that binds a phone number to the account named by the "id" intent extra, using the
 * register layout with its password row hidden. The user types a number, asks for an SMS code, and
 * a 60-second countdown locks the request button. The user then submits the number and code
 * through HoistApi.BindPhone. The "first" extra decides whether a successful bind, or the skip
 * button, opens MainActivity or just closes this screen. onClick copies both input fields into
 * telString and yanzhengma before any branch, and the network callbacks read those copies.
 */
package com.renlalix.app.reg_login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.forum.WebDoc;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneNum extends BaseActivity implements OnSendClickListener{

	protected TextView tiaokuan;
	protected TextView next;
	/**
	 * Static, so it is shared by every instance; timerTime sets it to 60 and the timer handler
	 * lowers it once per second.
	 */
	private static int countdown = 0;// 记录倒计时
	private Timer timer;
	protected TextView huoqu_yanzheng;

	protected String telString;
	protected ImageButton phone_clean;
	protected String yanzhengma;
	protected String web_yz;
	
	protected EditText yanZheng;
	protected EditText phone;
	
	/**
	 * Written by isPhoneCorrect and by the focus listener that method installs.
	 */
	protected boolean isPass;
	protected View view;

	protected RelativeLayout linear;

	protected SharedPreferences sharedPreferences;

	protected SharedPreferences.Editor editor;

	protected Button button;

	/**
	 * "yes" sends the user on to MainActivity after a bind or skip, "no" only closes this screen,
	 * and any other value leaves it open.
	 */
	protected String first;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		first = getIntent().getStringExtra("first");
		init();
	}

	public void init(){

		next = (TextView) findViewById(R.id.text_certain);
		// The title-bar confirm text is used here as a skip button that goes through the same
		// "first" handling as a successful bind.
		next.setText("跳过");  
		next.setOnClickListener(this);
		
		linear = (RelativeLayout) findViewById(R.id.register_pass_linear);
		// Only the number and SMS code are needed, so the layout's password row and its separator
		// are hidden.
		linear.setVisibility(View.GONE);

		view = (View) findViewById(R.id.register_view1);
		view.setVisibility(View.GONE);

		phone = (EditText) findViewById(R.id.register_phoneNumber);
		yanZheng = (EditText) findViewById(R.id.register_yanZheng);

		tiaokuan = (TextView) findViewById(R.id.register_tiaokuan);
		tiaokuan.setOnClickListener(this);

		huoqu_yanzheng = (TextView) findViewById(R.id.huoqu_yanzheng);
		huoqu_yanzheng.setOnClickListener(this);

		phone_clean = (ImageButton) findViewById(R.id.register_phone_clean);
		phone_clean.setOnClickListener(this);

		button = (Button) findViewById(R.id.register_button);
		button.setText("确定");
		button.setOnClickListener(this);

		telString = phone.getText().toString();
		yanzhengma = yanZheng.getText().toString();

	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		// 抓取文本框中的内容
		telString = phone.getText().toString();
		// Both fields are read again on every click so that each branch, and the requests it
		// starts, uses what is typed now.
		yanzhengma = yanZheng.getText().toString();

		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;
			
		case R.id.text_certain:
			if (first.equals("yes")) {
				Intent intent = new Intent(BindPhoneNum.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			if (first.equals("no")) {
				finish();
			}
			break;
			

		case R.id.huoqu_yanzheng:
			// 点击获取验证码按钮
			if(isMobileNO(telString)){
				// The button is locked before the request goes out, and it unlocks when the
				// countdown reaches zero or the clear button is pressed.
				huoqu_yanzheng.setClickable(false);
				sendSms();
				timerTime();
				huoqu_yanzheng.setTextColor(getResources().getColor(R.color.def_txt_gray));
			}else{
				AppContext.showToastShort("输入的手机号有误");
			}
			break;

		case R.id.register_phone_clean:
			// 点击清除按钮
			phone.setText("");
			// Clearing the number also puts the code button back in its first, clickable state.
			huoqu_yanzheng.setText("获取验证码");
			huoqu_yanzheng.setClickable(true);
			huoqu_yanzheng.setTextColor(getResources().getColor(R.color.done_text_color_normal));
			break;
		case R.id.register_tiaokuan:
			// 点击服务条款

			Intent intent = new Intent(BindPhoneNum.this,WebDoc.class);
			intent.putExtra("url","http://service.example/html/common/arg-app.html");
			intent.putExtra("title", "服务条款");
			startActivity(intent);

			break;
		case R.id.register_button:
			// 点击确定按钮
			if(isMobileNO(telString)&&!yanzhengma.equals("")){
				toRegister();
			}else if(isMobileNO(telString)&&!telString.equals("")){
				if(yanzhengma.equals("")){
					AppContext.showToastShort("输入的验证码有误");
				}
			}else{
				AppContext.showToastShort("输入的手机号有误");
			}

		
			break;

		default:
			break;
		}
	}

	/*************************************** 给后台传递消息 ****************************************************/

	/**** 绑定手机号的方法 ****/
	private void toRegister(){
		// Every outcome below hides this dialog: success, a "false" result, a JSON parse error,
		// and a network failure.
		showUploadDialog("正在登录，请稍候...");
		// Sends the account id from the "id" extra together with the number and code read at click
		// time.
		HoistApi.BindPhone(getIntent().getStringExtra("id"),telString,yanzhengma,new AsyncHttpResponseHandler() {
			private String msg;
			private String success;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String respon = new String(responseBody);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(respon);
					success = jsonObject.getString("success");
					// The server's "success" field is compared as the string "true", not read as a
					// boolean.
					if(success.equals("true")){
						hideUploadDialog();
						if (first.equals("yes")) {
							Intent intent = new Intent(BindPhoneNum.this, MainActivity.class);
							startActivity(intent);
							finish();
						}
						if (first.equals("no")) {
							finish();
						}
					}else{
						hideUploadDialog();
						msg = jsonObject.getString("msg");
						AppContext.showToastShort(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideUploadDialog();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				hideUploadDialog();
				AppContext.showToastShort("绑定失败，请稍后重试");
			}
		});
	}

	/**** 发送短信验证码的方法 ****/
	private void sendSms() {
		// A "false" result shows the server's "msg"; a network failure is handled silently and the
		// countdown keeps running.
		HoistApi.SendSMS(telString,"0",new AsyncHttpResponseHandler() {
			private String success;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(
							new String(responseBody));
					success = jsonObject.getString("success");

					if(!success.equals("true")){
						AppContext.showToastShort(jsonObject.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();


				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});

	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();

	}

	@Override
	protected String getActionBarTitle1() {
		return "绑定手机号";
	}

	@Override
	protected boolean haveTextCertain() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.register;
	}

	@Override
	public void onClickSendButton(Editable str) {
	}

	@Override
	public void onClickFlagButton() {
	}

	/** 验证手机格式 */
	public boolean isPhoneCorrect() {

		// The result depends only on telString at call time; the focus listener added below
		// changes isPass and telString only for later calls.
		if (isMobileNO(telString)) {
			isPass = true;
		} else {
			isPass = false;
		}
		//实现输入框监听装置
		phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks only when the field loses focus, and re-reads the text because telString
				// may be stale by then.
				if (!hasFocus) {
					telString = phone.getText().toString();
					if (!isMobileNO(telString)) {
						AppContext.showToastShort("手机号有误");
					} else {
						isPass=true;
					}
				}
			}
		});
		if (!isPass) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断手机号码是否合理
	 * 
	 * @param mobiles
	 */
	public static boolean isMobileNO(String mobiles) {

		// Example: "13812345678" matches, since "138" is followed by exactly 8 digits for 11 in
		// total; "12812345678" fails on the "12" prefix, and "1381234567" fails with only 7
		// trailing digits.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}


	/**** 定时器的方法 ****/
	private void timerTime() {
		// 定义一个计时器
		countdown = 60;
		// A new Timer is created for each request and cancelled from the handler when the count
		// reaches zero.
		timer = new Timer();
		// 设置计时器
		timer.schedule(new TimerTask() {

			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						// The first tick runs at once and shows 59, so after 60 ticks the count
						// reaches 0 and the button is restored.
						countdown = countdown - 1;
						huoqu_yanzheng.setText("获取验证码（" + String.valueOf(countdown) + "）");
						if (countdown == 0) {
							// 取消计时器
							timer.cancel();
							huoqu_yanzheng.setText("获取验证码");
							huoqu_yanzheng.setClickable(true);
							huoqu_yanzheng.setTextColor(getResources().getColor(R.color.done_text_color_normal));
						}
					}
				};
			};

			public void run() {
				// Runs on the Timer's background thread, so it only posts a message and leaves all
				// view work to the handler.
				Message message = new Message();
				// 设置标记为1
				message.what = 1;
				handler.sendMessage(message);
			}
		}, 0, 1000);

	}

}
