/*
 * Offers WeChat, QQ, phone and registration sign-in choices, and runs the third-party path from
 * start to finish. A WeChat or QQ tap starts an authorization through the share SDK. The first
 * success of that authorization asks the SDK for the user's profile, which is copied into the
 * shared param and posted by toRegister to the login endpoint. The server reply decides whether
 * the user must bind a phone, goes to the main screen or simply returns. The "first" extra, read
 * from the launching intent, is passed to every screen this activity opens and steers where a
 * successful login lands.
 */
package com.renlalix.app.reg_login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.service.FirstService2;
import com.renlalix.app.hoist.ui.MainActivity;

import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_WX extends BaseActivity implements
		OnSendClickListener {

	protected SharedPreferences sharedPreferences;
	protected SharedPreferences sharedPreferences1;
	protected SharedPreferences sharedPreferences2;
	public SharedPreferences.Editor editor;
	public SharedPreferences.Editor editor1;
	private LinearLayout login_button;
	private TextView to_phone, to_qq, to_register;
	private UMShareAPI mShareAPI;
	private Context mContext = this;
	/**
	 * Compared against "yes" and "no" throughout; a value that is neither opens no service and
	 * skips both post-login branches.
	 */
	private String first = "";
	/**
	 * One instance is reused across attempts, so any field a later profile does not overwrite
	 * keeps its earlier value.
	 */
	private LoginBean.param param = new LoginBean.param();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_weixin);
		mShareAPI = UMShareAPI.get(this);
		// getFirst runs first, but init then assigns first from the intent whatever getFirst
		// decided.
		getFirst();
		init();
	}

	public void init() {
		// The launching intent must carry this extra, because equals is called on it directly.
		first = getIntent().getStringExtra("first");
		if (first.equals("yes")) {
			Intent intent = new Intent();
			intent.setClass(Login_WX.this, FirstService2.class);
			startService(intent);
		}
		login_button = (LinearLayout) findViewById(R.id.login_weixin_weixin_linear);
		login_button.setOnClickListener(this);
		to_qq = (TextView) findViewById(R.id.login_weixin_qq_linear);
		to_qq.setOnClickListener(this);
		to_phone = (TextView) findViewById(R.id.login_weixin_phone_linear);
		to_phone.setOnClickListener(this);
		to_register = (TextView) findViewById(R.id.text_certain);
		to_register.setText("注册");
		to_register.setOnClickListener(this);
	}

	public void onClick(View v) {
		SHARE_MEDIA platform = null;
		switch (v.getId()) {
		case R.id.text_certain:
			if (first.equals("no")) {
				Intent intent2 = new Intent(this, Register.class);
				intent2.putExtra("first", first);
				this.startActivity(intent2);
				this.finish();
			} else {
				Intent intent2 = new Intent(this, Register.class);
				intent2.putExtra("first", first);
				this.startActivity(intent2);
				this.finish();
			}
			break;
		case R.id.login_weixin_weixin_linear:
			platform = SHARE_MEDIA.WEIXIN;
			break;
		case R.id.login_weixin_qq_linear:
			platform = SHARE_MEDIA.QQ;
			break;
		case R.id.login_weixin_phone_linear:
			if (first.equals("no")) {
				Intent intent = new Intent(this, Login.class);
				intent.putExtra("first", first);
				this.startActivity(intent);
				this.finish();
			} else {
				Intent intent = new Intent(this, Login.class);
				intent.putExtra("first", first);
				this.startActivity(intent);
				this.finish();
			}
			break;
		}

		// Only the two social buttons set a platform; the counter is reset so the coming
		// authorization fetches the profile exactly once.
		if (platform != null) {
			infoRequestCount = 0;
			mShareAPI.doOauthVerify(this, platform, umAuthListener);
		}

	}

	public void initView() {

	}

	public void initData() {

	}

	public void onClickSendButton(Editable text) {

	}

	public void onClickFlagButton() {

	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected boolean haveTextCertain() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "登录";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK receives results here, and its authorization callbacks depend on them.
		mShareAPI.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.login_weixin;
	}

	public SharedPreferences getSharedPreferences() {
		// Every call fetches the app-wide "sharedPreferences" file and also stores it in the
		// field.
		this.sharedPreferences = getApplicationContext().getSharedPreferences(
				"sharedPreferences", Context.MODE_PRIVATE);// 得到sharedPreferences对象
		return sharedPreferences;
	}

	/**
	 * 判断是否是第一次启动app
	 */
	public void getFirst() {
		SharedPreferences sp = getSharedPreferences();
		// A missing key defaults to "yes", so on a fresh install first keeps its empty value at
		// this point.
		String yes = sp.getString("first", "yes");
		if (!yes.equals("yes")) {
			first = getIntent().getStringExtra("first");
		}

	}

	/**
	 * Guards against repeated authorization callbacks: after a reset, only the first onComplete
	 * requests the profile.
	 */
	int infoRequestCount = 0;
	private UMAuthListener umAuthListener = new UMAuthListener() {
		/**
		 * @desc 授权成功的回调，只在第一次时获取用户资料
		 * @param platform
		 *            平台名称
		 * @param action
		 *            行为序号
		 * @param data
		 *            授权返回的数据
		 */
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			if (infoRequestCount == 0) {
				getInfo(platform);
				infoRequestCount++;
			}
		}

		/**
		 * @desc 授权失败的回调
		 * @param platform
		 *            平台名称
		 * @param action
		 *            行为序号
		 * @param t
		 *            错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			// The counter stays at 0, so the user can tap again and a later success still fetches
			// the profile.
			Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT)
					.show();
		}

		/**
		 * @desc 授权取消的回调
		 * @param platform
		 *            平台名称
		 * @param action
		 *            行为序号
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
			// Reopens a fresh copy of this screen with the same first value and closes the current
			// one.
			Intent intent = new Intent(Login_WX.this, Login_WX.class);
			intent.putExtra("first", first);
			startActivity(intent);
			finish();
		}
	};

	private void getInfo(SHARE_MEDIA platform) {
		// The profile arrives in umAuthListener1, not in the authorization listener.
		mShareAPI.getPlatformInfo(this, platform, umAuthListener1);
	}

	private UMAuthListener umAuthListener1 = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			// Platforms other than QQ and WeChat fall through with no action.
			if (platform == SHARE_MEDIA.QQ) {
				Toast.makeText(getApplicationContext(), "授权成功",
						Toast.LENGTH_SHORT).show();
				if (data != null) {
					// 取出user的信息
					StringBuilder sb = new StringBuilder();
					Set<String> keys = data.keySet();
					// Each pass reads the same fixed keys, so param is the same after one pass or
					// many; an empty map skips the loop and sends param with whatever it already
					// held.
					for (String string : keys) {

						sb.append(string + "=" + data.get(string).toString()
								+ "\r\n");
						param.alias = data.get("screen_name").toString();// 昵称
						param.headPic = data.get("profile_image_url")
								.toString();// 头像
						param.openId = data.get("openid").toString();// 关键id
						String sex = data.get("gender").toString();// 性别
						// QQ reports gender as text. It is coded 男 → "1" and 女 → "2"; any other
						// value leaves param.sex unchanged, which is "" on a first attempt.
						if (sex.equals("男")) {
							param.sex = "1";
						} else if (sex.equals("女")) {
							param.sex = "2";
						}
						param.sorce = "qq";// 来源
					}

					toRegister();
				} else {
					// With no profile data the screen restarts in the same way as a cancelled
					// authorization.
					Intent intent = new Intent(Login_WX.this, Login_WX.class);
					intent.putExtra("first", first);
					startActivity(intent);
					finish();
				}

			} else if (platform == SHARE_MEDIA.WEIXIN) {
				Toast.makeText(getApplicationContext(), "授权成功",
						Toast.LENGTH_SHORT).show();
				if (data != null) {
					// 取出user的信息
					StringBuilder sb = new StringBuilder();
					Set<String> keys = data.keySet();
					for (String string : keys) {

						sb.append(string + "=" + data.get(string).toString()
								+ "\r\n");
						param.alias = data.get("nickname").toString();// 昵称
						param.headPic = data.get("headimgurl")
								.toString();// 头像
						// WeChat's unionid key, not an open id key, is sent as openId, and sex is
						// passed through exactly as the platform gives it.
						param.openId = data.get("unionid").toString();// 关键id
						param.sex = data.get("sex").toString();// 性别
						param.sorce = "wx";// 来源
					}

					toRegister();

				} else {
					Intent intent = new Intent(Login_WX.this, Login_WX.class);
					intent.putExtra("first", first);
					startActivity(intent);
					finish();
				}

			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

	/**
	 * 注册
	 */
	protected void toRegister() {
		// Posts the filled param; the outcome is handled only through this response handler.
		HoistApi.LoginOther(param, new AsyncHttpResponseHandler() {
			private String obj;
			private JSONObject jsonObject2;

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				String respon = new String(responseBody);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(respon);
					// "success" is read as a string, and only the exact text "true" proceeds;
					// otherwise nothing is saved and the screen stays open.
					boolean success = jsonObject.getString("success").equals(
							"true");
					if (success) {
						obj = jsonObject.getString("obj");
						jsonObject2 = new JSONObject(obj);
						sharedPreferences2 = getSharedPreferences("userInfo",
								Context.MODE_PRIVATE);
						editor1 = sharedPreferences2.edit();
						editor1.putString("id", jsonObject2.getString("id"));
						// The phone is blanked on every third-party login, so a phone saved
						// earlier is cleared once this edit commits.
						editor1.putString("phone", "");
						// An obj without userName means the account has no phone yet, so the user
						// is sent to bind one and the server id is handed along.
						if (jsonObject2.isNull("userName")) {
							Intent intent = new Intent(Login_WX.this,
									BindPhoneNum.class);
							intent.putExtra("id", jsonObject2.getString("id"));
							intent.putExtra("first", first);
							startActivity(intent);
							finish();
						} else {
							editor1.putString("userName",
									jsonObject2.getString("userName"));
							AppContext.showToastShort(jsonObject
									.getString("msg"));
							// "yes" opens the main screen; "no" just closes this one and returns
							// to whatever opened it.
							if (first.equals("yes")) {
								Intent intent = new Intent(Login_WX.this,
										MainActivity.class);
								startActivity(intent);
								finish();
							}
							if (first.equals("no")) {
								finish();
							}
						}

						// finish only schedules teardown, so this commit runs in both branches and
						// saves id and the blank phone even when the user is sent to bind a phone.
						editor1.commit();
					}
				} catch (JSONException e) {
					// A malformed reply is only logged, and the user stays on this screen with
					// nothing stored.
					e.printStackTrace();
				}

			}

			// Network or HTTP failures give no feedback; the screen stays as it was.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
