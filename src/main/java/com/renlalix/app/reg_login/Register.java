/*
 * Runs a phone-number registration screen. Taps are routed through onClick: the code button checks
 * the phone number, requests an SMS code and starts a 60-second countdown on that button. The
 * register button checks the phone, the password and a non-empty code before sending all three to
 * the server. On success the returned user id is saved, the phone is stored in private
 * preferences, and the screen closes.
 */
package com.renlalix.app.reg_login;

import android.content.Context;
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
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.User;
import com.renlalix.app.hoist.ui.forum.WebDoc;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册页面
 */
public class Register extends BaseActivity implements OnSendClickListener {
	protected ImageButton phone_clean;
	protected ImageButton passWord_clean;
	protected Button button;
	protected TextView tiaokuan;
	public EditText phone;
	protected EditText yanZheng;
	public EditText passWord;
	protected String web_yz;
	protected String yanzhengma;
	protected SharedPreferences sharedPreferences;
	public SharedPreferences.Editor editor;
	protected TextView huoqu_yanzheng;
	public String telString;
	public String pass;
	/**
	 * Shared by isPhoneCorrect and isPassCorrect, so whichever ran last decides its value.
	 */
	public boolean isPass;
	private Timer timer;
	/**
	 * Seconds left before the code button is re-enabled. It is static, so every instance of this
	 * screen shares one count.
	 */
	private static int countdown = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		init();

	}

	public void init() {

		phone = (EditText) findViewById(R.id.register_phoneNumber);

		passWord = (EditText) findViewById(R.id.register_passWord);

		yanZheng = (EditText) findViewById(R.id.register_yanZheng);

		tiaokuan = (TextView) findViewById(R.id.register_tiaokuan);
		tiaokuan.setOnClickListener(this);

		huoqu_yanzheng = (TextView) findViewById(R.id.huoqu_yanzheng);
		huoqu_yanzheng.setOnClickListener(this);

		phone_clean = (ImageButton) findViewById(R.id.register_phone_clean);
		phone_clean.setOnClickListener(this);

		passWord_clean = (ImageButton) findViewById(R.id.register_passWord_clean);
		passWord_clean.setOnClickListener(this);

		button = (Button) findViewById(R.id.register_button);
		button.setOnClickListener(this);

		telString = phone.getText().toString();
		yanzhengma = yanZheng.getText().toString();
		pass = passWord.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Reads all three fields again on every click, so the checks below see the current text,
		// not what init captured.
		telString = phone.getText().toString();
		yanzhengma = yanZheng.getText().toString();
		pass = passWord.getText().toString();

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.huoqu_yanzheng:
			// For example, "13812345678" passes, while a 10-digit number or one starting with 12
			// shows the toast and leaves the button clickable.
			if (isMobileNO(telString)) {
				// Disabled before the request and countdown start, so repeat taps cannot send more
				// codes; it comes back only at countdown zero or when the phone field is cleared.
				huoqu_yanzheng.setClickable(false);
				sendSms();
				timerTime();
				huoqu_yanzheng.setTextColor(getResources().getColor(R.color.def_txt_gray));
			} else {
				AppContext.showToastShort("输入的手机号有误");
			}

			break;
		// Clearing the number also resets the code button's text, clickability and colour, so a
		// new number can request a code.
		case R.id.register_phone_clean: // 注册点击X
			phone.setText("");
			huoqu_yanzheng.setText("获取验证码");
			huoqu_yanzheng.setClickable(true);
			huoqu_yanzheng.setTextColor(getResources().getColor(R.color.done_text_color_normal));
			break;
		case R.id.register_passWord_clean:
			passWord.setText("");
			break;
		case R.id.register_tiaokuan:
			Intent intent = new Intent(this, WebDoc.class);
			intent.putExtra("url", "http://crane-app.example/html/common/arg-app.html");
			intent.putExtra("title", "服务条款");
			startActivity(intent);

			break;
		case R.id.register_button:

			// Checks run in order (phone, then password, then a non-empty code), and only the
			// first failure is toasted.
			if (!isMobileNO(telString) || telString.equals("")) {
				AppContext.showToastShort("输入的手机号有误");
			} else {
				if (pass.equals("") || !isPassNO(pass)) {
					AppContext.showToastShort("输入的密码有误");
				} else {
					if (yanzhengma.equals("")) {
						AppContext.showToastShort("输入的验证码有误");
					} else {
						toRegister();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void toRegister() {
		showUploadDialog("正在注册，请稍候...");
		HoistApi.toRegister(telString, pass, yanzhengma, new AsyncHttpResponseHandler() {

			private String success;
			private String msg;
			private String obj;
			private String id;

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String respon = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(respon);
					success = jsonObject.getString("success");
					msg = jsonObject.getString("msg");
					if (success.equals("true")) {
						hideUploadDialog();
						AppContext.showToastShort(msg);
						obj = jsonObject.getString("obj");
						JSONObject jsonObject2 = new JSONObject(obj);
						id = jsonObject2.getString("id");
						User user = new User();
						user.setUserid(id);
						// The new user's id is stored before this screen closes, so later screens
						// can read it.
						AppContext.getInstance().saveUserInformation(user);
						sharedPreferences = getSharedPreferences("phoneState", Context.MODE_PRIVATE);
						editor = sharedPreferences.edit();
						editor.putString("phone", telString);
						// Only the phone number is kept under "phoneState"; any stored "pass"
						// entry is removed.
						editor.remove("pass");
						editor.commit();
						// Login is opened only when this screen was started with extra "first" set
						// to "yes", and the flag is passed on to it.
						if ("yes".equals(getIntent().getStringExtra("first"))) {
							startActivity(new Intent(Register.this, Login.class).putExtra("first", "yes"));
						}
						finish();
						MobclickAgent.onEvent(Register.this, id + "_" + System.currentTimeMillis());

					} else {
						hideUploadDialog();
						AppContext.showToastShort(msg);
					}

				} catch (JSONException e) {
					hideUploadDialog();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				hideUploadDialog();
			}
		});
	}

	private void sendSms() {
		// Only a reply whose "success" is not "true" produces a toast, carrying the server's
		// "msg". Parse errors and network failures are silent.
		HoistApi.SendSMS(telString, "0", new AsyncHttpResponseHandler() {
			private String success;

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					success = jsonObject.getString("success");
					if (!success.equals("true")) {
						AppContext.showToastShort(jsonObject.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});

	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "注册";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.register;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {

	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClickSendButton(Editable text) {

	}

	@Override
	public void onClickFlagButton() {

	}

	/**
	 * 判断输入内容是否符合格式
	 */
	public boolean isPhoneCorrect() {
		// Records only the state at call time. The focus listener below can later set isPass to
		// true but never back to false.
		if (isMobileNO(telString)) {
			isPass = true;
		} else {
			isPass = false;
		}
		phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					telString = phone.getText().toString();
					if (!isMobileNO(telString)) {
						AppContext.showToastShort("手机号有误");
					} else {
						isPass = true;
					}

				}

			}
		});

		return isPass;

	}

	/**
	 * 手机验证
	 * 
	 * @param mobiles
	 */
	public static boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits whose first two are 13, 14, 15, 17 or 18. An empty string
		// fails, and a null argument would throw.
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public boolean isPassCorrect() {
		// With isPassNO limiting length to 6–8, the strict bounds here let only 7-character
		// passwords pass.
		if (isPassNO(pass) && pass.length() < 8 && pass.length() > 6) {
			isPass = true;

		} else {
			isPass = false;
		}
		passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					pass = passWord.getText().toString();
					if (!isPassNO(pass)) {
						AppContext.showToastShort("密码有误");
					} else {
						isPass = true;
					}

				}

			}
		});

		return isPass;
	}

	/**
	 * 正则表达式判断密码
	 * 
	 * @param pass
	 */
	public static boolean isPassNO(String pass) {
		// Requires the whole string to be 6 to 8 word characters (letters, digits or underscore).
		// For example, "abc123" passes, while "abc12" and "abc 123" fail.
		Pattern p = Pattern.compile("\\w{6,8}+");
		Matcher m = p.matcher(pass);
		return m.matches();
	}

	// 验证码计时
	private void timerTime() {
		// Cancels any earlier countdown so that two timers never decrement the shared count.
		if (timer != null) {
			timer.cancel();
		}
		countdown = 60;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			// Created while the task is built, which happens on the calling thread when timerTime
			// runs from onClick. The ticks therefore reach that thread's looper, where the views
			// may be updated.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						// The first tick runs at once, showing 59. After 60 ticks, about a minute,
						// the count reaches 0 and the button is restored.
						countdown--;
						huoqu_yanzheng.setText("获取验证码（" + String.valueOf(countdown) + "）");
						if (countdown == 0) {
							timer.cancel();
							huoqu_yanzheng.setText("获取验证码");
							huoqu_yanzheng.setClickable(true);
							huoqu_yanzheng
									.setTextColor(getResources().getColor(R.color.done_text_color_normal));
						}
					}
				}
			};

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);

			}
		}, 0, 1000);
	}
}
