/*
 * Drives the settings screens against the stub server after a demo login. One test reaches
 * settings from the index screen's fifth tab, opens the third help row and logs out. One walks the
 * password form through each refusal to a real change, and one sends feedback. Results are checked
 * through started intents, toasts, whether an activity is finishing, and the global login flag and
 * user id.
 */
package com.bribeza.redmouth.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.login.LoginActivity;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.redmouth.utils.WebActivity;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings with the help articles, change the password, feedback, log out. */
public class SettingTest extends JobBase {

	@Test
	public void settingsShowTheHelpArticlesAndLogOut() throws Exception {
		loginDemo();
		IndexActivity index = open(IndexActivity.class);
		click(index, R.id.bar5);
		// The fifth page of the index adapter (index 4) holds the 编辑 text that starts settings, so
		// SettingActivity is then built from the intent the index screen recorded.
		clickText(index.mAdapter.getItem(4).getView(), "编辑");
		SettingActivity s = open(SettingActivity.class, shadowOf(index).getNextStartedActivity());
		assertEquals("版本1.0", text(s, R.id.bbh_tv));
		ListView list = (ListView) s.findViewById(R.id.actsetting_lv);
		// The help rows load after the screen opens, so the test waits for all three. Clicking row
		// 2 must open the article with id 3, as the url suffix shows.
		waitFor(() -> list.getAdapter().getCount() == 3);
		ListAdapter rows = list.getAdapter();
		rows.getView(2, null, list).performClick();
		Intent web = shadowOf(s).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("常见问题", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").endsWith("/mobile2.php/Line2/Index/article/id/3"));
		// Logging out has to finish settings and clear both the global login flag and the user id.
		// It also sends the index screen back to page 0 with bar1 checked.
		click(s, R.id.actsetting_btn_unlogin);
		assertTrue(s.isFinishing());
		assertFalse(UserPreferences.loginstate);
		assertEquals("", Config.getUserId());
		assertEquals(0, index.viewPager.getCurrentItem());
		assertTrue(((RadioButton) index.findViewById(R.id.bar1)).isChecked());
		// With no one logged in, tapping the fifth tab again starts the login screen instead of
		// showing that page.
		click(index, R.id.bar5);
		assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeThePassword() throws Exception {
		loginDemo();
		SettingActivity s = open(SettingActivity.class);
		click(s, R.id.actsetting_btn_rewritepwd);
		RePwdActivity r = open(RePwdActivity.class, shadowOf(s).getNextStartedActivity());
		// The first three submits fail on local checks: an empty old password, an empty new
		// password, then two new passwords that differ. Each toast appears at once, so
		// getTextOfLatestToast can be read without waiting.
		clickText(r.getTitleBar(), "提交");
		assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
		type(r, R.id.actrwd_et_pwd, "111111");
		clickText(r.getTitleBar(), "提交");
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(r, R.id.actrwd_et_pwd1, "abcdef");
		type(r, R.id.actrwd_et_pwd2, "abcdeg");
		clickText(r.getTitleBar(), "提交");
		assertEquals("两次输入的新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		type(r, R.id.actrwd_et_pwd2, "abcdef");
		clickText(r.getTitleBar(), "提交");
		// Only this submit reaches the server, which rejects 111111 as the old password. The toast
		// therefore has to be waited for.
		waitForToast("原密码错误");
		type(r, R.id.actrwd_et_pwd, "123456");
		clickText(r.getTitleBar(), "提交");
		waitForToast("密码修改成功");
		assertTrue(r.isFinishing());
		// Logging in on the stub server with the new password abcdef for the demo phone proves
		// that the change was stored.
		assertTrue(reply("Login/loginpost?phone=13800000000&pwd=abcdef").contains("\"code\":200"));
	}

	@Test
	public void sendFeedback() throws Exception {
		loginDemo();
		SettingActivity s = open(SettingActivity.class);
		click(s, R.id.actsetting_btn_yjfk);
		YjfkActivity y = open(YjfkActivity.class, shadowOf(s).getNextStartedActivity());
		clickText(y.getTitleBar(), "提交");
		// An empty message is refused before any request is sent.
		assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
		type(y, R.id.actyjfak_et, "希望增加更多湘菜商家");
		clickText(y.getTitleBar(), "提交");
		waitForToast("反馈成功");
		assertTrue(y.isFinishing());
	}
}
