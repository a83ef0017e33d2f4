/*
 * Drives JoinActivity for an existing member and for a freshly registered level-1 user. The
 * payment helper clicks a package and checks the PayActivity intent it starts. The second test
 * shows that some packages need an area, which is picked on AreaActivity and handed back as an
 * activity result.
 */
package com.bribeza.redmouth.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.area.AreaActivity;
import com.bribeza.redmouth.pay.PayActivity;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.stubserver.StubServer;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;

/** Joining or upgrading membership: the packages, the area, Shop/paymon, then PayActivity. */
public class JoinTest extends JobBase {

	/**
	 * Fails unless the click starts PayActivity with that money extra; since 0 is also the
	 * default, a missing code extra passes too.
	 */
	private static Intent payment(JoinActivity a, int button, String money) throws Exception {
		click(a, button);
		Intent i = waitForStart(a);
		assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(money, i.getStringExtra("money"));
		assertEquals(0, i.getIntExtra("code", 0));
		return i;
	}

	@Test
	public void upgradeUsesTheMembersAreaThenPays() throws Exception {
		loginDemo();
		final JoinActivity a = open(JoinActivity.class);
		// The member's stored area fills the address before any package is tried.
		waitFor(() -> "长沙市/芙蓉区".equals(text(a, R.id.actjoin_tv_addr)));
		for (int id : new int[]{R.id.actjoin_btn_jh1, R.id.actjoin_btn_jh2, R.id.actjoin_btn_jh5})
			assertFalse(a.findViewById(id).isClickable());
		Intent i = payment(a, R.id.actjoin_btn_jh3, "15800");
		PayActivity p = open(PayActivity.class, i);
		click(p, R.id.actpay_btn_wx);
		click(p, R.id.actpay_btn_post);
		waitForToast("支付失败！");
	}

	@Test
	public void packagesThatNeedAnAreaWaitForOneFromTheAreaScreen() throws Exception {
		reply("Login/regyzm?phone=13600000000");
		// Registers a new user with the server's SMS code and keeps the numeric uid from the
		// reply's data field.
		String uid = reply("Login/regpost?phone=13600000000&pwd=1&usetui=100001&yzm=" + StubServer.smsCode("13600000000")).replaceFirst(".*\"data\":\"(\\d+)\".*", "$1");
		loginDemo();
		Config.setUserId(uid);
		UserPreferences.lv = "1";
		final JoinActivity a = open(JoinActivity.class);
		assertFalse(a.findViewById(R.id.actjoin_btn_jh1).isClickable());
		click(a, R.id.actjoin_btn_jh2);
		waitForToast("请选择地区");
		assertNull(shadowOf(a).getNextStartedActivity());
		payment(a, R.id.actjoin_btn_jh4, "56000");

		click(a, R.id.actjoin_btn_choosearea);
		Intent pick = shadowOf(a).getNextStartedActivity();
		AreaActivity area = open(AreaActivity.class, pick);
		ListView lv = (ListView) area.findViewById(R.id.actarea_lv);
		// Clicks at positions 1 and then 2 pick the two levels of the area shown afterwards.
		lv.performItemClick(null, 1, 1);
		lv.performItemClick(null, 2, 2);
		// Robolectric does not deliver results by itself, so the area screen's result code and
		// intent are handed to the join screen here.
		shadowOf(a).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		assertEquals("地区选择：株洲市/芦淞区", text(a, R.id.actjoin_tv_addr));
		payment(a, R.id.actjoin_btn_jh2, "980");
	}
}
