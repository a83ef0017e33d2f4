package com.bribeza.redmouth.paybusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.business.BusinessTest;
import com.bribeza.redmouth.pay.PaySuccessActivity;
import com.bribeza.winxinpay.WXPresenter;
import com.bribeza.zfb.sdk.pay.ZfbPay;

import org.junit.After;
import org.junit.Test;

/** Paying a merchant an amount with Alipay or WeChat. */
public class PayBusinessTest extends JobBase {

	@After
	public void unpaid() {
		ZfbPay.paid = false;
		WXPresenter.paid = false;
	}

	@Test
	public void anAmountIsOrderedAndPaid() throws Exception {
		loginDemo();
		PayBusinessActivity a = open(PayBusinessActivity.class, new Intent().putExtra("bid", "1"));
		click(a, R.id.actpay_btn_post);
		waitForToast("请输入正确的金额");
		type(a, R.id.actpay_tv_money, "50");
		click(a, R.id.actpay_btn_post);
		waitForToast("支付失败1");
		// The order, type 2 for merchant 1 with amount 50 and pay 0, is stored before any payment
		// succeeds and stays unpaid after the Alipay failure.
		assertTrue(reply("Member/order?uid=1").contains("\"uid\":\"1\",\"type\":\"2\",\"bid\":\"1\",\"amount\":\"50\",\"pay\":\"0\""));
		click(a, R.id.actpay_btn_wx);
		click(a, R.id.actpay_btn_post);
		waitForToast("支付失败！");

		WXPresenter.paid = true;
		click(a, R.id.actpay_btn_post);
		waitForToast("支付成功！");
		Intent i = shadowOf(a).getNextStartedActivity();
		// The success screen receives bid 1 and order id 11.
		assertEquals(".pay.PaySuccessActivity 1 11", BusinessTest.screen(i, "bid", "oid"));
		PaySuccessActivity s = open(PaySuccessActivity.class, i);
		click(s, R.id.actpaysuccess_btn_back);
		assertTrue(s.isFinishing());
	}
}
