/*
 * A guest taps 个人中心, is sent to LoginActivity, and trips the empty-account, empty-password and
 * wrong-password checks before logging in as user 1. Pausing and resuming the start screen then
 * loads the user info. After that, the level gate lets the bag tab open.
 */
package com.bribeza.redmouth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in and the start's user info refresh: log in from the tab gate, then the level gate opens. */
public class LoginTest extends JobBase {

	@Test
	public void aGuestLogsInFromTheGateAndTheBagOpens() throws Exception {
		// Built by hand rather than through open, so the test can pause and resume it later.
		ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
		IndexActivity index = c.get();
		click(index, R.id.bar5);
		LoginActivity login = open(LoginActivity.class, shadowOf(index).getNextStartedActivity());
		click(login, R.id.actlogin_btn_login);
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.actlogin_et_account, "13800000000");
		click(login, R.id.actlogin_btn_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.actlogin_et_pwd, "654321");
		click(login, R.id.actlogin_btn_login);
		waitForToast("账号或密码错误");
		type(login, R.id.actlogin_et_pwd, "123456");
		click(login, R.id.actlogin_btn_login);
		waitFor(login::isFinishing);
		assertEquals("1", Config.getUserId());
		assertTrue(UserPreferences.loginstate);
		// The resume triggers the user info refresh that the next line waits for.
		c.pause().resume();
		waitFor(() -> UserPreferences.userinfo != null);
		assertEquals("100001", UserPreferences.userinfo.getMytui());
		// the demo user (level 2) may now open 购物袋 without visiting 个人中心 first
		click(index, R.id.bar2);
		assertEquals(1, index.viewPager.getCurrentItem());
	}
}
