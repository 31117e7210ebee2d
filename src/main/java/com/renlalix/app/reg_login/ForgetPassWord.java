/*
 * An Android screen for resetting a password by phone number: the user enters a phone number, asks
 * for an SMS code, types a new password and the code, then submits. onClick copies the current
 * field text into the string fields, checks it with the regex helpers, and then either calls
 * sendSms and starts a 60-second countdown on the code label, or calls reSet. When a reset
 * succeeds, the phone number is written to the "phoneState" preferences, the stored "pass" entry
 * is removed, and the screen closes. The countdown runs on a Timer that posts its ticks to a
 * Handler, and the Handler changes the label.
 */
package com.renlalix.app.reg_login;

import android.annotation.SuppressLint;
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
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.api.HoistApi;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassWord extends BaseActivity implements OnSendClickListener{
	
	private Button button;
	
	public boolean isPass;

	/**
	 * Static, so every instance of this screen shares one counter. timerTime sets it to 60 and
	 * each Handler tick subtracts one.
	 */
	private static int countdown = 0;// 记录倒计时
	private Timer timer;
	private TextView huoqu_yanzheng;

	public String telString;
    private ImageButton phone_clean;
    
    private ImageButton passWord_clean;
	public String pass;
	
	private ImageButton certain_passWord_clean;
	private String certain_pass;
	private String yanzhengma;
	
	private EditText yanZheng;
	public EditText phone;
	public EditText passWord;
	private EditText certain_passWord;
	
	public SharedPreferences.Editor editor;
	protected SharedPreferences sharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		init();
	}

	public void init() {

		phone = (EditText) findViewById(R.id.forget_phoneNumber);
		yanZheng = (EditText) findViewById(R.id.forget_yanZheng);
		passWord = (EditText) findViewById(R.id.forget_passWord);
		certain_passWord = (EditText) findViewById(R.id.certain_passWord);

		phone_clean = (ImageButton) findViewById(R.id.forget_phone_clean);
		phone_clean.setOnClickListener(this);
		
		passWord_clean = (ImageButton) findViewById(R.id.forget_passWord_clean);
		passWord_clean.setOnClickListener(this);
		
		certain_passWord_clean = (ImageButton) findViewById(R.id.certain_passWord_clean);
		certain_passWord_clean.setOnClickListener(this);
		
		huoqu_yanzheng = (TextView) findViewById(R.id.huoqu_yanzheng);
		huoqu_yanzheng.setOnClickListener(this);

		
		button = (Button) findViewById(R.id.certain_button);
		button.setOnClickListener(this);

		// These are only starting values; onClick reads phone, password and code again on every
		// click.
		telString = phone.getText().toString();
		pass = passWord.getText().toString();
		certain_pass = certain_passWord.getText().toString();
		yanzhengma = yanZheng.getText().toString();
		
	}

	@Override
	public void onClick(View v) {
		// 抓取文本框中的内容
		telString = phone.getText().toString();
		pass = passWord.getText().toString();
		yanzhengma = yanZheng.getText().toString();

		// The fields were refreshed just above, so every case below checks the text as it is now
		// typed.
		switch (v.getId()) {
		
		case R.id.btn_back:
			//点击返回按钮
			finish();
			break;
			
		case R.id.forget_phone_clean:
			// 点击叉叉按钮
			phone.setText("");
			huoqu_yanzheng.setText("获取验证码");
			huoqu_yanzheng.setClickable(true);
			huoqu_yanzheng.setTextColor(getResources().getColor(R.color.done_text_color_normal));
			break;
			
		case R.id.huoqu_yanzheng:
			// 点击获取验证码按钮
			if(isMobileNO(telString)){
				// The label stops taking clicks so no second SMS request can start; the
				// countdown's zero branch makes it clickable again.
				huoqu_yanzheng.setClickable(false);
				sendSms();
				timerTime();
				huoqu_yanzheng.setTextColor(getResources().getColor(R.color.def_txt_gray));
			}else{
				AppContext.showToastShort("输入的手机号有误");
			}
			break;
		case R.id.forget_passWord_clean:
			//点击密码里面的叉叉按钮
			passWord.setText("");
			break;
		case R.id.certain_passWord_clean:

			certain_passWord.setText("");
			break;
		case R.id.certain_button: 
			// 点击完成按钮
			if(!isMobileNO(telString)||telString.equals("")){
				AppContext.showToastShort("输入的手机号有误");
			}else if(pass.equals("")||!isPassNO(pass)){
				AppContext.showToastShort("输入的密码格式有误");
			}else if(yanzhengma.equals("")){
				AppContext.showToastShort("请输入验证码");
			}else{
				reSet();
			}
			break;
			
		default:
			break;
		}
	}

	/*************************************** 给后台传递消息 ****************************************************/

	/**** 设密码的方法 ****/
	private void reSet() {
		showUploadDialog("正在提交，请稍候...");
		// The dialog shown above is hidden on every way out: success true, success not true, a
		// JSON parse error and an HTTP failure.
		HoistApi.reSet(telString,pass,yanzhengma,new AsyncHttpResponseHandler() {
			private String success;
			private String msg;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				final String respon = new String(responseBody);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(respon);
					// The response must be JSON with "success" and "msg" keys. If a key is
					// missing, getString throws and the catch hides the dialog without showing a
					// toast.
					success = jsonObject.getString("success");
					msg = jsonObject.getString("msg");

					if (success.equals("true")) {
						hideUploadDialog();
						AppContext.showToastShort(msg);
						// On success the phone number is saved and the "pass" key is removed.
						// commit writes the change synchronously before finish closes the screen.
						sharedPreferences = getSharedPreferences("phoneState", MODE_PRIVATE);
						editor = sharedPreferences.edit();
						editor.putString("phone", telString);
						editor.remove("pass");
						editor.commit();
						finish();
					} else {
						hideUploadDialog();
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
				AppContext.showToastShort("提交失败，请检查网络后重试");
			}
		});
	}

	/**** 发送短信验证码的方法 ****/
	private void sendSms() {
		// The user sees a message only when success is not "true". An HTTP failure is ignored
		// here, and a successful send shows nothing.
		HoistApi.SendSMS(telString,"1",new AsyncHttpResponseHandler() {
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
		// 监听返回键的动作
		finish();
		// The screen is finished first, then the default back handling runs.
		super.onBackPressed();

	}

	@Override
	protected String getActionBarTitle1() {
		return "忘记密码";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.forget_password;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClickSendButton(Editable str) {
	}

	@Override
	public void onClickFlagButton() {
	}

	/** 验证手机格式 */
	public boolean isPhoneCorrect() {

		// isPass comes from the stored telString, not the live field. The focus listener added
		// below only ever sets isPass to true and never back to false.
		if (isMobileNO(telString)) {
			isPass = true;
		} else {
			isPass = false;
		}
		// 实现输入框监听装置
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

		// Accepts exactly 11 digits that start with 13, 14, 15, 17 or 18. For example,
		// "13812345678" passes and "16612345678" fails.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}

	/** 验证密码格式 */
	public boolean isPassCorrect() {

		// isPassNO already limits the length to 6 to 8, and the strict bounds here narrow it
		// further, so only 7-character passwords set isPass. For example, "abc1234" passes and
		// "abc123" fails.
		if(isPassNO(pass)&&pass.length()<8&&pass.length()>6) {
			isPass = true;
		} else {
			isPass = false;
		}
		// 实现输入框监听装置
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
		if (!isPass) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isPassNO(String pass) {

		// matches() needs the whole string to be 6 to 8 letters, digits or underscores. For
		// example, "abc_12" passes and "abc-12" fails.
		Pattern pattern = Pattern.compile("\\w{6,8}+");
		Matcher matcher = pattern.matcher(pass);
		return matcher.matches();

	}

	/**** 定时器的方法 ****/
	private void timerTime() {
		// 定义一个计时器
		countdown = 60;
		// Each call makes a new Timer. It is scheduled with a delay of 0 and a period of 1000 ms,
		// so the first tick comes at once and the label shows 59 straight away.
		timer = new Timer();
		// 设置计时器
		timer.schedule(new TimerTask() {

			// The Handler is built when the TimerTask is built, on the thread that calls timerTime
			// (the main thread, from onClick). The timer thread only sends messages, and label
			// updates run on the Handler's thread.
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == 1) {
						countdown = countdown - 1;
						huoqu_yanzheng.setText("获取验证码（" + String.valueOf(countdown)
								+ "）");
						// The 60th tick brings the count from 1 to 0. It cancels the timer, then
						// puts back the label text, the click handling and the normal colour.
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
				// what = 1 is the only code handleMessage acts on; any other value would be
				// ignored.
				Message message = new Message();
				// 设置标记为1
				message.what = 1;
				handler.sendMessage(message);
			}
		}, 0, 1000);

	}

}
