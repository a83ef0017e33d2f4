/*
 * Walks registration from the login screen through each local and server check on phone, code and
 * passwords, ending with the new account logged in. The SMS code is read from the stub server with
 * StubServer.smsCode. It is then used wrongly, correctly with another phone, and correctly with
 * the phone it was sent to, so the server's pairing of code and phone is tested.
 */
package com.bribeza.redmouth.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.login.LoginActivity;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.stubserver.StubServer;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register from the login screen with the SMS code of Login/regyzm. */
public class RegisterTest extends JobBase {

	@Test
	public void registerWithTheSmsCode() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		// The register link is found by its text anywhere in the login window's view tree.
		clickText(login.getWindow().getDecorView(), "注册");
		RegisterActivity r = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
		click(r, R.id.actforget_btn_getcode);
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		// Ten digits fail the local format check, while the eleven-digit number that follows
		// passes it.
		type(r, R.id.actforget_et_account, "1361234567");
		click(r, R.id.actforget_btn_getcode);
		assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
		type(r, R.id.actforget_et_account, "13612345678");
		click(r, R.id.actforget_btn_getcode);
		waitForToast("获取验证码成功");
		String code = StubServer.smsCode("13612345678");
		// the code goes to the phone only, and the server checks it
		assertTrue(reply("Login/regyzm?phone=13612345679").contains("\"data\":null"));
		click(r, R.id.actforget_btn_forgetpost);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// Appending "1" makes a wrong code that still passes the local checks, so the password
		// mismatch is the first error reported.
		type(r, R.id.actforget_et_code, code + "1");
		type(r, R.id.actforget_et_pwd1, "abc123");
		type(r, R.id.actforget_et_pwd2, "abc124");
		click(r, R.id.actforget_btn_forgetpost);
		assertEquals("两次密码输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// the form stays usable after a failed check
		assertTrue(r.findViewById(R.id.actforget_et_pwd2).isShown());
		type(r, R.id.actforget_et_pwd2, "abc123");
		type(r, R.id.actforget_et_pwd3, "100001");
		click(r, R.id.actforget_btn_forgetpost);
		// The server refuses the altered code. The form is waited for rather than asserted because
		// it must be shown again once the reply is handled.
		waitForToast("验证码错误");
		waitFor(() -> r.findViewById(R.id.actforget_et_pwd2).isShown());
		type(r, R.id.actforget_et_code, code);
		// The right code sent with a different phone must still fail, since the code belongs to
		// the number it was sent to.
		type(r, R.id.actforget_et_account, "13612345670");
		// Resetting the toasts makes the next read see only this click's toast, not the identical
		// one shown earlier.
		ShadowToast.reset();
		click(r, R.id.actforget_btn_forgetpost);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(r.findViewById(R.id.actforget_et_pwd2).isShown());
		type(r, R.id.actforget_et_account, "13612345678");
		click(r, R.id.actforget_btn_forgetpost);
		waitForToast("注册成功！");
		// The stub server gives the new account id 4, and registering also logs it in and closes
		// both screens.
		assertEquals("4", Config.getUserId());
		assertTrue(UserPreferences.loginstate && r.isFinishing() && login.isFinishing());
	}
}
