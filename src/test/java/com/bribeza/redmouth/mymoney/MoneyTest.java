/*
 * Covers the asset screen reached from 个人中心, a transfer between members, the level and balance
 * rules on the asset buttons, transfer refusals and a withdrawal. The level and balance test runs
 * a table of cases. Each case opens a fresh MyMoneyActivity with its own level and balance extras.
 */
package com.bribeza.redmouth.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.business.BusinessTest;
import com.bribeza.redmouth.businessdetails.BusinessDetailsTest;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.utils.UserPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My assets with their level and balance checks, a transfer, and a withdrawal to Alipay. */
public class MoneyTest extends JobBase {

	@Test
	public void assetsAndATransfer() throws Exception {
		loginDemo();
		final IndexActivity index = open(IndexActivity.class);
		click(index, R.id.bar5);
		// Waits for the person centre's balance, so the asset screen starts from known figures.
		waitFor(() -> text(index, R.id.actpersoncenter_tv_hzb).equals("5000"));
		click(index, R.id.actpersoncenter_btn_mymoney);
		MyMoneyActivity m = open(MyMoneyActivity.class, shadowOf(index).getNextStartedActivity());
		assertEquals("1200.00 5000", BusinessDetailsTest.texts(m, R.id.actmymoney_tv_money, R.id.actmymoney_tv_hzb));
		click(m, R.id.actmymoney_btn_zz);
		ZhuangzhangActivity z = open(ZhuangzhangActivity.class, shadowOf(m).getNextStartedActivity());
		type(z, R.id.acttixian_et_zfb, "13700000000");
		type(z, R.id.acttixian_et_money, "100");
		click(z, R.id.actzhuanzhang_btn_post);
		waitForToast("转账成功");
		// A successful transfer closes both the transfer screen and the asset screen.
		assertTrue(z.isFinishing() && m.isFinishing());
		// Leaving the tab and coming back reloads the figures, now 100 lower.
		click(index, R.id.bar1);
		click(index, R.id.bar5);
		waitFor(() -> text(index, R.id.actpersoncenter_tv_hzb).equals("4900"));
		// The receiving member, user 3, shows the new amount.
		assertTrue(reply("Login/userquery?uid=3").contains("\"hzb\":\"200\""));
	}

	@Test
	public void levelAndBalanceChecks() throws Exception {
		// Opened without login or extras, the screen reports an error and its buttons keep
		// refusing.
		MyMoneyActivity none = open(MyMoneyActivity.class);
		waitForToast("获取信息出错");
		UserPreferences.lv = "1";
		ShadowToast.reset();
		click(none, R.id.actmymoney_btn_tixian);
		assertEquals("获取信息出错", ShadowToast.getTextOfLatestToast());
		int zz = R.id.actmymoney_btn_zz, tx = R.id.actmymoney_btn_tixian, cz = R.id.actmymoney_btn_charge;
		// Each row holds the level, the balance extra and the button, then either the expected
		// toast or the started screen with its money extra. For example, level 1 with 99.50 on
		// withdraw is told 100 is the minimum, while 100 opens TixianActivity carrying 100.
		Object[][] cases = {{"1", "99.50", zz, "权限不足"}, {"1", "99.50", cz, "权限不足"}, {"1", "99.50", tx, "提现最低¥100，余额不足"},
				{"0", "100", tx, "权限不足"}, {"1", "100", tx, ".mymoney.TixianActivity 100"}, {"2", "0", zz, ".mymoney.ZhuangzhangActivity null"},
				{"2", "0", cz, ".mymoney.ChargeActivity null"}};
		for (Object[] c : cases) {
			UserPreferences.lv = (String) c[0];
			MyMoneyActivity m = open(MyMoneyActivity.class, new Intent().putExtra("hzb", "0").putExtra("money", (String) c[1]));
			ShadowToast.reset();
			click(m, (Integer) c[2]);
			Intent i = shadowOf(m).getNextStartedActivity();
			// A started screen is compared by name and money extra; otherwise the row's text must
			// appear as a toast.
			if (i != null) assertEquals(c[3], BusinessTest.screen(i, "money"));
			else waitForToast((String) c[3]);
		}
	}

	@Test
	public void transferRefusalsShowTheirToasts() throws Exception {
		loginDemo();
		ZhuangzhangActivity z = open(ZhuangzhangActivity.class);
		click(z, R.id.actzhuanzhang_btn_post);
		waitForToast("基本信息不能 为空");
		// Each row is an account, an amount and the server's refusal, sent in turn on the same
		// screen.
		String[][] cases = {{"13611112222", "10", "对方账号不是会员，转账失败"}, {"13700000000", "99999", "余额不足，转账失败"},
				{"13700000000", "0", "转账失败"}};
		for (String[] c : cases) {
			type(z, R.id.acttixian_et_zfb, c[0]);
			type(z, R.id.acttixian_et_money, c[1]);
			click(z, R.id.actzhuanzhang_btn_post);
			waitForToast(c[2]);
		}
	}

	@Test
	public void withdrawalTakesTheWholeBalance() throws Exception {
		open(TixianActivity.class);
		// Without a money extra, the screen refuses to work.
		waitForToast("未获取到提现金额");
		loginDemo();
		TixianActivity t = open(TixianActivity.class, new Intent().putExtra("money", "1200.00"));
		// 1200.00 is shown without decimals.
		assertEquals("1200", text(t, R.id.acttixian_tv_money1));
		click(t, R.id.actmyorder_btn_fastget);
		assertEquals("提现只能是支付宝账号，单笔20手续费", text(t, R.id.act_tixian_tv_content));
		click(t, R.id.actmyorder_btn_nomarl);
		// The two speed buttons swap the fee text; the fast one is chosen again before submitting.
		assertEquals("提现只能是支付宝账号，收取提现金额0.5%手续费，封顶28元", text(t, R.id.act_tixian_tv_content));
		click(t, R.id.acttixian_btn_post);
		waitForToast("基本信息不能为空");
		type(t, R.id.acttixian_et_zfb1, "demo@alipay.example");
		type(t, R.id.acttixian_et_zfb2, "张三");
		click(t, R.id.actmyorder_btn_fastget);
		click(t, R.id.acttixian_btn_post);
		waitForToast("提现成功,请等待到账");
		assertTrue(t.isFinishing());
		// The server's balance for user 1 is now zero, because the whole amount was withdrawn.
		assertTrue(reply("Login/userquery?uid=1").contains("\"money\":\"0.00\""));
	}
}
