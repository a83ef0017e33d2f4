/*
 * Walks the forgotten-password screen from the login link. It requests a code, then trips each
 * client check in turn: empty code, empty password and mismatched passwords. A wrong code is then
 * refused by the server and the right one accepted. The screen closes, and logging in with the new
 * password must set user id 1.
 */
package com.bribeza.redmouth.forgetpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.login.LoginActivity;
import com.bribeza.stubserver.StubServer;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password with the code of Login/lostyzm, then log in with the new one. */
public class ForgetPwdTest extends JobBase {

	@Test
	public void resetThePasswordAndLogInWithIt() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.actlogin_tv_forgetpwd);
		ForgetPwdActivity f = open(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
		type(f, R.id.actforget_et_account, "13800000000");
		click(f, R.id.actforget_btn_getcode);
		waitForToast("获取验证码成功");
		// the code goes to the phone only, and the server checks it
		assertTrue(reply("Login/lostyzm?phone=13900000000").contains("\"data\":null"));
		click(f, R.id.actforget_btn_forgetpost);
		// Checks run in this order, so each new entry exposes the next message; these toasts are
		// read at once, while the server's answers are read through waitForToast.
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(f, R.id.actforget_et_code, StubServer.smsCode("13800000000"));
		click(f, R.id.actforget_btn_forgetpost);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(f, R.id.actforget_et_pwd1, "654321");
		type(f, R.id.actforget_et_pwd2, "654320");
		click(f, R.id.actforget_btn_forgetpost);
		assertEquals("两次密码输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(f, R.id.actforget_et_pwd2, "654321");
		// Appending a digit gives a code the server must reject while both passwords already
		// match.
		type(f, R.id.actforget_et_code, StubServer.smsCode("13800000000") + "1");
		click(f, R.id.actforget_btn_forgetpost);
		waitForToast("修改失败");
		type(f, R.id.actforget_et_code, StubServer.smsCode("13800000000"));
		click(f, R.id.actforget_btn_forgetpost);
		waitForToast("修改成功");
		// The login screen stays open underneath and is reused to log in with the new password.
		waitFor(f::isFinishing);
		type(login, R.id.actlogin_et_account, "13800000000");
		type(login, R.id.actlogin_et_pwd, "654321");
		click(login, R.id.actlogin_btn_login);
		waitFor(login::isFinishing);
		assertEquals("1", Config.getUserId());
	}
}
