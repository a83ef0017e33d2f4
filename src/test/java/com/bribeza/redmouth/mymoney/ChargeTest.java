/*
 * Enters an amount on ChargeActivity and checks its price. It then charges with no provider
 * chosen, with WeChat refusing and with WeChat accepting; the last returns to the start screen.
 */
package com.bribeza.redmouth.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.winxinpay.WXPresenter;

import org.junit.Test;

/** Topping up 红嘴巴 through Shop/paymon (type 3) and the billing stand-ins. */
public class ChargeTest extends JobBase {

	@Test
	public void topUpShowsThePriceAndTheProvidersAnswer() throws Exception {
		loginDemo();
		ChargeActivity a = open(ChargeActivity.class);
		type(a, R.id.actcharge_et_hzb, "100");
		// 100 units cost 20.0, a rate of 0.2 per unit.
		assertEquals("20.0", text(a, R.id.actcharge_tv_money));
		type(a, R.id.actcharge_et_hzb, "");
		waitForToast("请填写要充值的红嘴巴");
		type(a, R.id.actcharge_et_hzb, "100");
		click(a, R.id.actcharge_btn_charge);
		waitForToast("支付失败1");
		click(a, R.id.actpay_btn_wx);
		click(a, R.id.actcharge_btn_charge);
		waitForToast("支付失败！");
		assertNull(shadowOf(a).getNextStartedActivity());
		try {
			// A static flag, reset in finally so later tests again see a refusing provider.
			WXPresenter.paid = true;
			click(a, R.id.actcharge_btn_charge);
			waitForToast("支付成功！");
		} finally {
			WXPresenter.paid = false;
		}
		assertEquals(IndexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, a.isFinishing());
	}
}
