/*
 * Drives the sign-up and sign-in screens end to end against the in-process test server. Each test
 * opens a screen with Host.open, types into fields and clicks by resource id, then follows the
 * activity it started with next(). Verification codes are read from UserEndpoints.lastCode once
 * Host.waitFor sees one after the get-code tap, so sendCode must run before any code is typed.
 * Outcomes are checked through toasts, the next activity's class and intent extras, the activity
 * result code and the phoneState and userInfo shared preferences.
 */
package com.renlalix.app;

import android.content.Context;
import android.content.Intent;

import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.forum.WebDoc;
import com.renlalix.app.reg_login.BindPhoneNum;
import com.renlalix.app.reg_login.ForgetPassWord;
import com.renlalix.app.reg_login.Login;
import com.renlalix.app.reg_login.Login_WX;
import com.renlalix.app.reg_login.Register;
import com.renlalix.server.Host;
import com.renlalix.server.UserEndpoints;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Accounts. */
public class AccountsTest extends AppTest {

	/**
	 * The phone number used for registration, password reset and WeChat binding; sendCode and
	 * every lastCode lookup in those tests key on it.
	 */
	private static final String PHONE = "13800138000";

	/** Login_WX as the first-run guide opens it. */
	private Login_WX signIn() {
		// The first=yes extra is checked later to see whether it reaches Login after registration
		// and the retry Login_WX after a cancelled sign-in.
		return Host.open(Login_WX.class, new Intent(app(), Login_WX.class).putExtra("first", "yes"));
	}

	/**
	 * Types PHONE into the given field and taps the get-code button. It then blocks until the
	 * server has a code for PHONE, so callers can read it with lastCode straight away.
	 */
	private void sendCode(android.app.Activity screen, int phoneField) throws Exception {
		type(screen, phoneField, PHONE);
		click(screen, R.id.huoqu_yanzheng);
		Host.waitFor(() -> UserEndpoints.lastCode(server, PHONE) != null);
	}

	/**
	 * Opens Register from the given button. It submits a code certain to be wrong, to see the
	 * wrong-code toast, then submits the real one and waits for Register to finish.
	 */
	private Register register(android.app.Activity from, int button) throws Exception {
		click(from, button);
		Register register = next(from);
		sendCode(register, R.id.register_phoneNumber);
		type(register, R.id.register_passWord, "abc123");
		// If the real code happens to be 000000, 111111 is typed instead, so this first submission
		// never matches.
		type(register, R.id.register_yanZheng, "000000".equals(UserEndpoints.lastCode(server, PHONE)) ? "111111" : "000000");
		click(register, R.id.register_button);
		waitToast("验证码错误");
		type(register, R.id.register_yanZheng, UserEndpoints.lastCode(server, PHONE));
		click(register, R.id.register_button);
		// Register is returned after it has finished, so the caller can follow the activity it
		// started next.
		Host.waitFor(register::isFinishing);
		return register;
	}

	@Test
	public void registerOnFirstRunThenLogIn() throws Exception {
		// 注册 in Login_WX's title bar; Login_WX has finished, so Register leads on to Login
		Login login = next(register(signIn(), R.id.text_certain));
		// The first flag is forwarded from Login_WX through Register, so Login still treats this
		// as the first run.
		assertEquals("yes", login.getIntent().getStringExtra("first"));
		// Registering leaves no password in phoneState.
		assertNull(app().getSharedPreferences("phoneState", Context.MODE_PRIVATE).getString("pass", null));
		type(login, R.id.login_phoneNumber, PHONE);
		// A wrong password is tried first so that the wrong-password toast is seen before the real
		// sign-in.
		type(login, R.id.login_passWord, "xyz789");
		click(login, R.id.login_button);
		waitToast("密码错误");
		type(login, R.id.login_passWord, "abc123");
		click(login, R.id.login_button);
		assertTrue(next(login) instanceof MainActivity);
		assertNotNull(app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", null));
	}

	@Test
	public void loginOpenedWithoutFirstReturnsToCaller() throws Exception {
		login("13900139000");
		// No intent is given, so Login has no first extra.
		Login login = Host.open(Login.class, null);
		type(login, R.id.login_phoneNumber, "13900139000");
		type(login, R.id.login_passWord, "abc123");
		click(login, R.id.login_button);
		Host.waitFor(login::isFinishing);
		// a caller waiting for the result (the shop page) learns that the user signed in
		assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		login(PHONE);
		// first=no, unlike the first-run path, so Login is expected to finish once sign-in
		// succeeds.
		Login login = Host.open(Login.class, new Intent(app(), Login.class).putExtra("first", "no"));
		click(login, R.id.forget_pass);
		ForgetPassWord forget = next(login);
		sendCode(forget, R.id.forget_phoneNumber);
		// The code is read only after sendCode has waited for the server to record it.
		type(forget, R.id.forget_yanZheng, UserEndpoints.lastCode(server, PHONE));
		type(forget, R.id.forget_passWord, "new456");
		type(forget, R.id.certain_passWord, "new456");
		click(forget, R.id.certain_button);
		Host.waitFor(forget::isFinishing);
		// the phone is kept for the next sign-in, the password is not
		assertEquals(PHONE, app().getSharedPreferences("phoneState", Context.MODE_PRIVATE).getString("phone", null));
		assertNull(app().getSharedPreferences("phoneState", Context.MODE_PRIVATE).getString("pass", null));
		type(login, R.id.login_phoneNumber, PHONE);
		type(login, R.id.login_passWord, "new456");
		click(login, R.id.login_button);
		// Login finishing is what shows that the new password was accepted.
		Host.waitFor(login::isFinishing);
	}

	@Test
	public void weChatSignInBindsPhoneOnce() throws Exception {
		// The stubbed WeChat profile. Both sign-ins below use the same profile, so the second one
		// meets the account that the first one bound to PHONE.
		Map<String, String> profile = new HashMap<String, String>();
		profile.put("nickname", "吊车王");
		profile.put("headimgurl", "");
		profile.put("unionid", "wx-union-1");
		profile.put("sex", "1");
		UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, profile);
		Login_WX wx = signIn();
		click(wx, R.id.login_weixin_weixin_linear);
		// The first WeChat sign-in stops on the phone-binding screen before reaching the main
		// screen.
		BindPhoneNum bind = next(wx);
		sendCode(bind, R.id.register_phoneNumber);
		type(bind, R.id.register_yanZheng, UserEndpoints.lastCode(server, PHONE));
		click(bind, R.id.register_button);
		assertTrue(next(bind) instanceof MainActivity);
		// the bound account signs in straight to the main screen
		Login_WX again = signIn();
		click(again, R.id.login_weixin_weixin_linear);
		assertTrue(next(again) instanceof MainActivity);
	}

	@Test
	public void cancelledSignInKeepsFirstRun() throws Exception {
		// A null QQ profile makes the sign-in fail. Login_WX is then started again instead of
		// moving on.
		UMShareAPI.setProfile(SHARE_MEDIA.QQ, null);
		Login_WX wx = signIn();
		click(wx, R.id.login_weixin_qq_linear);
		Login_WX retry = next(wx);
		// The retry keeps the first-run flag.
		assertEquals("yes", retry.getIntent().getStringExtra("first"));
	}

	@Test
	public void registerShowsTerms() throws Exception {
		Register register = Host.open(Register.class, null);
		click(register, R.id.register_tiaokuan);
		WebDoc doc = next(register);
		// The terms link opens WebDoc with the terms title as its title extra.
		assertEquals("服务条款", doc.getIntent().getStringExtra("title"));
	}
}
