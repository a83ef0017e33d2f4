/*
 * Drives checkout from the confirm screen through the postage screen to online payment. order
 * calls Shop/paymon directly, records the order number and returns the intent the confirm screen
 * opens with. confirm opens that screen and waits until the total shows, which means the order has
 * loaded. The tests cover the address and goods display, the red mouth balance rule, the
 * missing-address prompt, and a pay screen that fails unless ZfbPay.paid is set. That flag is
 * reset in a finally block so later tests start unpaid.
 */
package com.bribeza.redmouth.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.addr.AddrActivity;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.zfb.sdk.pay.ZfbPay;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendatra.lsfbbasetemplate.config.Config;

import org.junit.Test;

/** Confirming an order, the postage screen and paying online through the billing stand-ins. */
public class PayTest extends JobBase {

	/** An order as the bag's checkout leaves it: made by Shop/paymon, its number kept in CommonValue.ddh. */
	private Intent order(String uid, String gwids) throws Exception {
		// The reply's data object carries both the order id (oid) and the order number (ddh).
		JsonObject o = JsonParser.parseString(reply("Shop/paymon?type=1&uid=" + uid + "&gwids=" + gwids))
				.getAsJsonObject().getAsJsonObject("data");
		// The postage and pay intents are later compared with CommonValue.ddh, so it must be set
		// before the confirm screen opens.
		CommonValue.ddh = o.get("ddh").getAsString();
		return new Intent().putExtra("oid", o.get("oid").getAsString()).putExtra("ddh", CommonValue.ddh);
	}

	private static ShopBagPayActivity confirm(Intent order, final String total) throws Exception {
		final ShopBagPayActivity a = open(ShopBagPayActivity.class, order);
		waitFor(() -> total.equals(text(a, R.id.actshopbagpay_tv_money)));
		return a;
	}

	@Test
	public void orderShowsAddressGoodsAndTotalThenThePostage() throws Exception {
		loginDemo();
		Intent order = order("1", "1,2");
		// Goods 1 and 2 in user 1's bag come to a total of 237.
		ShopBagPayActivity a = confirm(order, "237");
		assertEquals("张三 13800000000", text(a, R.id.actshopbagpay_addr_name));
		assertEquals("长沙市芙蓉区五一大道100号", text(a, R.id.actshopbagpay_addr_addr));
		assertEquals(2, ((ListView) a.findViewById(R.id.actshopbagpay_lv)).getAdapter().getCount());
		click(a, R.id.actshopbagpay_btn_pay);
		// Paying on the confirm screen moves on to the postage screen with postage 8 and the same
		// order number.
		Intent post = waitForStart(a);
		assertEquals(PostAgeActivity.class.getName(), post.getComponent().getClassName());
		assertEquals("8", post.getStringExtra("yf"));
		assertEquals(CommonValue.ddh, post.getStringExtra("ddh"));
		// The confirm step also recorded address 1 on the order.
		assertTrue(reply("Member/carsub?uid=1&oid=" + order.getStringExtra("oid")).contains("\"order_addr\":\"1\""));

		PostAgeActivity p = open(PostAgeActivity.class, post);
		assertEquals("¥8", text(p, R.id.actpostage_tv_yf));
		click(p, R.id.actshopbagpay_btn_pay);
		Intent pay = shadowOf(p).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("8", pay.getStringExtra("money"));
		assertEquals(CommonValue.ddh, pay.getStringExtra("ddh"));
		// The postage screen hands the pay screen the postage as the amount, the same order number
		// and code 1.
		assertEquals(1, pay.getIntExtra("code", 0));
	}

	@Test
	public void aSettledGoodsOrderIsPaidInRedMouths() throws Exception {
		loginDemo();
		Intent order = order("1", "1,2");
		ShopBagPayActivity a = confirm(order, "237");
		click(a, R.id.actshopbagpay_btn_pay);
		waitForStart(a);
		// Once the stub marks the order paid, the person centre balance drops from the demo user's
		// 5000 (see PersonCenterTest) by the 237 total to 4763.
		server.pay(order.getStringExtra("ddh"));
		final IndexActivity index = open(IndexActivity.class);
		click(index, R.id.bar5);
		waitFor(() -> "4763".equals(text(index, R.id.actpersoncenter_tv_hzb)));
	}

	@Test
	public void orderWithoutAddressAsksForOne() throws Exception {
		loginDemo();
		Config.setUserId("2");
		reply("Shop/addgwd?uid=2&sid=6&num=1&model=");
		final ShopBagPayActivity a = open(ShopBagPayActivity.class, order("2", "3"));
		// Both address lines show the add-address prompt, and the address button then leads to
		// AddrActivity.
		waitFor(() -> "请点击添加收货地址".equals(text(a, R.id.actshopbagpay_addr_addr)));
		assertEquals("请点击添加收货地址", text(a, R.id.actshopbagpay_addr_name));
		click(a, R.id.actshopbagpay_addr_btn);
		assertEquals(AddrActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goodsArePaidOnlyWithEnoughRedMouths() throws Exception {
		loginDemo();
		Config.setUserId("3");
		// The balance is set to 100. Order 3 at 118 exceeds it and is refused with no screen
		// started, while order 4 at 89 fits and goes on to postage.
		CommonValue.hzb = "100";
		reply("Shop/addgwd?uid=3&sid=1&num=2&model=101");
		reply("Shop/addgwd?uid=3&sid=6&num=1&model=");
		ShopBagPayActivity a = confirm(order("3", "3"), "118");
		click(a, R.id.actshopbagpay_btn_pay);
		waitForToast("红嘴巴不足");
		assertNull(shadowOf(a).getNextStartedActivity());
		a = confirm(order("3", "4"), "89");
		click(a, R.id.actshopbagpay_btn_pay);
		assertEquals(PostAgeActivity.class.getName(), waitForStart(a).getComponent().getClassName());
	}

	@Test
	public void onlinePaymentFailsUnlessTheProviderAnswersPaid() throws Exception {
		loginDemo();
		reply("Shop/addgwd?uid=1&sid=1&num=1&model=101");
		Intent order = order("1", "3");
		PayActivity a = open(PayActivity.class, new Intent().putExtra("money", "8")
				.putExtra("ddh", order.getStringExtra("ddh")).putExtra("code", 1));
		assertEquals("8", text(a, R.id.actpay_tv_money));
		click(a, R.id.actpay_btn_post);
		// With no method chosen the post fails with one message, and with WeChat chosen it fails
		// with another. Neither starts a screen.
		waitForToast("支付失败1");
		click(a, R.id.actpay_btn_wx);
		click(a, R.id.actpay_btn_post);
		waitForToast("支付失败！");
		assertNull(shadowOf(a).getNextStartedActivity());
		try {
			// paid is static, so finally resets it even if a click throws.
			ZfbPay.paid = true;
			click(a, R.id.actpay_btn_zfb);
			click(a, R.id.actpay_btn_post);
		} finally {
			ZfbPay.paid = false;
		}
		waitForToast("支付成功");
		assertTrue(a.isFinishing());
		Intent done = shadowOf(a).getNextStartedActivity();
		assertEquals(PaySuccessActivity2.class.getName(), done.getComponent().getClassName());
		final PaySuccessActivity2 s = open(PaySuccessActivity2.class, done);
		// The success screen counts down. Once it reaches 1 second, it starts the index screen and
		// finishes.
		waitFor(() -> text(s, R.id.paysuccesss_tv_second).startsWith("1秒"));
		Intent index = waitForStart(s);
		assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
		assertTrue(s.isFinishing());
	}
}
