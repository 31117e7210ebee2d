/*
 * Phone-number login screen: it fills the phone and password fields from the "phoneState"
 * preferences, checks both fields with regular expressions when the login button is pressed, and
 * sends them through HoistApi.toLogin. On a successful JSON reply it stores the returned user id
 * in the "userInfo" preferences, sets RESULT_OK, and either opens MainActivity or just finishes,
 * depending on the "first" value. onCreate calls getFirst before init. Every clickable view sends
 * its clicks to the one onClick method.
 */
package com.renlalix.app.reg_login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.renlalix.app.hoist.ui.MainActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity implements
		OnSendClickListener {
	protected SharedPreferences sharedPreferences;
	protected SharedPreferences sharedPreferences1;
	protected SharedPreferences sharedPreferences2;
	public SharedPreferences.Editor editor;
	public SharedPreferences.Editor editor1;
	public SharedPreferences.Editor editor_phone;
	protected SharedPreferences shared_phone;
	private Button login_button;
	private Button login_register;
	private TextView forget_pass;
	public EditText phone, passWord;
	public String telString, pass;
	private ImageButton phone_clean, passWord_clean;

	/**
	 * Only the exact string "yes" makes a successful login open MainActivity; any other value,
	 * including null, just finishes the screen.
	 */
	private String first = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// getFirst may copy the "first" intent extra into the field, but init then reads that
		// extra again without any condition, so the value init reads is the one used.
		getFirst();
		init();
	}

	public void init() {
		// An empty default means the field is left blank when nothing has been saved.
		shared_phone = getSharedPreferences("phoneState", Context.MODE_PRIVATE);
		String phoneNum = shared_phone.getString("phone", "");
		String pass = shared_phone.getString("pass", "");
		first = getIntent().getStringExtra("first");

		phone = (EditText) findViewById(R.id.login_phoneNumber);
		if (!phoneNum.equals("")) {
			phone.setText(phoneNum);
		}
		passWord = (EditText) findViewById(R.id.login_passWord);
		if (!pass.equals("")) {
			passWord.setText(pass);
		}

		phone_clean = (ImageButton) findViewById(R.id.login_phone_clean);
		phone_clean.setOnClickListener(this);
		passWord_clean = (ImageButton) findViewById(R.id.login_passWord_clean);
		passWord_clean.setOnClickListener(this);

		login_button = (Button) findViewById(R.id.login_button);
		login_button.setOnClickListener(this);
		login_register = (Button) findViewById(R.id.login_register);
		login_register.setOnClickListener(this);

		forget_pass = (TextView) findViewById(R.id.forget_pass);
		forget_pass.setOnClickListener(this);

		// This is only a snapshot taken at start-up; onClick reads both fields again before it
		// acts.
		telString = phone.getText().toString();
		passWord.getText().toString();
	}

	public void onClick(View v) {
		// The fields are read again on every click, so validation and toLogin use the text as it
		// is now.
		telString = phone.getText().toString();
		pass = passWord.getText().toString();
		switch (v.getId()) {
		case R.id.login_phone_clean:
			phone.setText("");
			break;
		case R.id.login_passWord_clean:
			this.passWord.setText("");
			break;
		case R.id.login_button:
			// "13812345678" with "abc_123" passes both checks and logs in. A valid phone with a
			// non-empty bad password shows the account-or-password message. A valid phone with an
			// empty password shows the password message. Any phone that fails the pattern shows
			// the phone message.
			if (isMobileNO(telString) && isPassNO(pass)) {
				toLogin();
			} else if (isMobileNO(telString) && !telString.equals("")) {
				if (!pass.equals("") && !isPassNO(pass)) {
					AppContext.showToastShort("帐号或密码错误，请重新输入");
				} else {
					AppContext.showToastShort("输入的密码有误");
				}
			} else {
				AppContext.showToastShort("输入的手机号有误");
			}
			break;
		case R.id.forget_pass:
			Intent intent1 = new Intent(this, ForgetPassWord.class);
			this.startActivity(intent1);
			break;
		case R.id.login_register:
			Intent intent2 = new Intent(this, Register.class);
			this.startActivity(intent2);
			break;
		default:
			break;
		}
	}

	// 登陆跳转
	private void toLogin() {
		// The progress dialog is opened before the request, and each branch of both callbacks
		// hides it again.
		showUploadDialog("正在登录，请稍候...");
		HoistApi.toLogin(telString, pass,
				new AsyncHttpResponseHandler() {

					private String success;
					private String msg;
					private String obj;
					private String id;

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The reply must be JSON with "success" and "msg"; if either is missing,
						// getString throws, and the catch shows the generic failure toast.
						String respon = new String(responseBody);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(respon);
							success = jsonObject.getString("success");
							msg = jsonObject.getString("msg");
							if (success.equals("true")) {
								hideUploadDialog();
								AppContext.showToastShort(msg);
								// "obj" is read as text and parsed again to get "id". commit()
								// writes "userInfo" synchronously, before the activity finishes.
								obj = jsonObject.getString("obj");
								JSONObject jsonObject2 = new JSONObject(obj);
								id = jsonObject2.getString("id");
								sharedPreferences2 = getSharedPreferences(
										"userInfo", Context.MODE_PRIVATE);
								editor1 = sharedPreferences2.edit();
								editor1.putString("id", String.valueOf(id));
								editor1.commit();
								// The result is set before finish(), so an activity that started
								// this one for a result sees success.
								setResult(RESULT_OK);
								if ("yes".equals(first)) {
									Intent intent = new Intent(Login.this,
											MainActivity.class);
									startActivity(intent);
									finish();
								} else {
									finish();
								}
							} else {
								hideUploadDialog();
								AppContext.showToastShort(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							hideUploadDialog();
							AppContext.showToast("操作失败，请重试");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// This runs for network errors and for replies with an error status.
						hideUploadDialog();
						AppContext.showToast("操作失败，请重试");
					}

				});
	}

	public void initData() {
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "手机号登录";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login;
	}

	public void initView() {
	}

	public void onClickSendButton(Editable text) {
	}

	public void onClickFlagButton() {
	}

	/**
	 * This flag is shared by isPhoneCorrect, isPassCorrect and their focus listeners. The
	 * listeners only set it to true, never to false.
	 */
	public boolean isPass;

	/**
	 * The return value comes from the check made now. The focus listener it installs shows a
	 * toast, or sets isPass, later, whenever the phone field loses focus.
	 */
	public boolean isPhoneCorrect() {
		if (isMobileNO(telString)) {
			isPass = true;
		} else {
			isPass = false;
		}
		phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View view, boolean hasFocus) {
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

		if (isPass) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// 11位手机号：13、14、15、17、18开头，后面8位数字
		String telRegex = "^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";
		// The first three digits must be 13x, 14x, 15x, 17x or 18x, and 8 more digits must follow:
		// "17012345678" matches, "16012345678" does not.
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 对密码格式的判断
	 * 
	 */
	public boolean isPassCorrect() {
		// isPassNO allows 6 to 8 characters, and the length bounds here allow only 7. So "abc_123"
		// passes, while "abcdef" (6) and "abcd_123" (8) fail.
		if (isPassNO(pass) && pass.length() < 8 && pass.length() > 6) {
			isPass = true;
		} else {
			isPass = false;
		}
		passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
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
		if (isPass) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 密码限制：6~8位字母、数字或下划线
	 */
	public static boolean isPassNO(String pass) {
		// Matches 6 to 8 letters, digits or underscores: "pass_1" matches, but "pass-1" and any
		// 9-character string do not.
		String passWord = "\\w{6,8}+";
		Pattern p = Pattern.compile(passWord);
		Matcher m = p.matcher(pass);
		return m.matches();
	}

	public SharedPreferences getSharedPreferences() {
		// Reads the "sharedPreferences" file through the application context. This overload takes
		// no arguments.
		this.sharedPreferences = getApplicationContext().getSharedPreferences(
				"sharedPreferences", Context.MODE_PRIVATE);// 得到sharedPreferences对象
		return sharedPreferences;
	}

	/**
	 * 判断是否是第一次启动app
	 */
	public void getFirst() {
		SharedPreferences sp = getSharedPreferences();
		// When the "first" key is absent it counts as "yes", and the field is left unchanged. Only
		// a different stored value copies the intent extra into it.
		String yes = sp.getString("first", "yes");
		if (!yes.equals("yes")) {
			first = getIntent().getStringExtra("first");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
