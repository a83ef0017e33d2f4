/*
 * Tests MyOrderActivity and its row adapter. Helpers read the list of the current pager tab,
 * render each row as its number tail plus its visible button labels, click a button by its label,
 * and search views by text. The field c holds the one open order screen, so a test can pause and
 * resume it to reload after another screen changed an order. The state test feeds MyOrderAdapter1
 * hand-built beans, checks the buttons on fresh and reused row views, and checks that a plain
 * status row posts no event.
 */
package com.bribeza.redmouth.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.pay.ShopBagPayActivity;
import com.bribeza.redmouth.ui.ProgressWebView;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.redmouth.utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** My orders by status and each row's actions, from the person centre. */
public class MyOrderTest extends JobBase {

	/**
	 * The open order screen; orders replaces it, and tests resume it to make the list reload.
	 */
	private ActivityController<MyOrderActivity> c;

	/** Opens my orders on that tab; the one opened before is closed first, as the user goes back. */
	private ActivityController<MyOrderActivity> orders(String index) {
		if (c != null) c.pause().stop().destroy();
		c = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("index", index)).setup();
		// Idle runs the work queued during setup, such as the first list request.
		idle();
		return c;
	}

	/** The list of the tab now showing. */
	static ListView list(MyOrderActivity a) {
		int tab = ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
		// FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so the
		// current page's fragment is found by that tag.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
		// The ListView is the first child of the fragorder_lv container, which the pull-to-refresh
		// drags are sent to.
		return (ListView) ((ViewGroup) f.getView().findViewById(R.id.fragorder_lv)).getChildAt(0);
	}

	/** Each row as the order number's tail and its visible buttons, e.g. "1 付款 取消订单;". */
	public static String row(View v) {
		// The regex drops the label, eight digits and the zeros after them. Eight digits then
		// 000003 gives 3, while eight digits then 10 keeps 10 because the zeros stop at the 1.
		StringBuilder b = new StringBuilder(((TextView) v.findViewById(R.id.itempaygood_tv_ddh)).getText().toString().replaceFirst("订单号:\\d{8}0*", ""));
		for (int id : new int[]{R.id.itemmyorder_btn1, R.id.itemmyorder_btn2, R.id.itemmyorder_btn3}) {
			TextView btn = (TextView) v.findViewById(id);
			if (btn.getVisibility() == View.VISIBLE) b.append(' ').append(btn.getText());
		}
		// The semicolon ends each row so joined rows stay apart; an empty list gives an empty
		// string.
		return b.append(';').toString();
	}

	static String rows(ListView lv) {
		StringBuilder b = new StringBuilder();
		// Each row is built fresh with no convertView, so no view on screen is altered.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) b.append(row(lv.getAdapter().getView(i, null, lv)));
		return b.toString();
	}

	static void shows(final MyOrderActivity a, final String expected) throws Exception {
		final String[] got = {null};
		try {
			// The lambda stores every rows string it reads, so the last one is at hand on timeout.
			waitFor(() -> expected.equals(got[0] = rows(list(a))));
		} catch (AssertionError e) {
			// When waitFor gives up with an AssertionError, this comparison fails instead, showing
			// the expected and the last seen rows.
			assertEquals(expected, got[0]);
		}
	}

	/** Clicks the button of that text on a row, as the user does. */
	static void press(MyOrderActivity a, int row, String button) {
		ListView lv = list(a);
		View v = lv.getAdapter().getView(row, null, lv);
		for (int id : new int[]{R.id.itemmyorder_btn1, R.id.itemmyorder_btn2, R.id.itemmyorder_btn3}) {
			TextView btn = (TextView) v.findViewById(id);
			// Every button with that label is clicked; when none matches, nothing happens.
			if (btn.getText().toString().equals(button)) btn.performClick();
		}
		idle();
	}

	static TextView find(View v, String text) {
		// Searches depth-first: the first TextView, or subclass such as Button, whose text equals
		// the label wins; returns null when none does.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		return null;
	}

	static TextView find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up at x 10, 50 ms apart, make one vertical drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
		idle();
	}

	@Test
	public void personCentreOpensItsTabWithPullToRefreshAndPaging() throws Exception {
		loginDemo();
		IndexActivity index = open(IndexActivity.class);
		click(index, R.id.bar5);
		int[] buttons = {R.id.actpersoncenter_btn_myorder, R.id.actpersoncenter_btn_notpay, R.id.actpersoncenter_btn_notrecive, R.id.actpersoncenter_btn_notpj};
		for (int i = 0; i < buttons.length; i++) {
			click(index, buttons[i]);
			Intent go = shadowOf(index).getNextStartedActivity();
			assertEquals(MyOrderActivity.class.getName(), go.getComponent().getClassName());
			// The four buttons open tabs 0, 1, 3 and 4; for i 2 the substring picks 3.
			assertEquals("0134".substring(i, i + 1), go.getStringExtra("index"));
		}
		UserPreferences.lv = "0";
		click(index, R.id.actpersoncenter_btn_myorder);
		waitForToast("请激活成为会员");
		// Level 0 is refused from the person centre, but the screen itself still opens on tab 1.
		MyOrderActivity a = orders("1").get();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		shows(a, "1 付款 取消订单;");
		// Ten more unpaid orders make eleven in all.
		for (int i = 0; i < 10; i++) reply("Shop/nowshop?uid=1&sid=6&num=1&model=");
		View ptr = (View) list(a).getParent();
		// Dragging down refreshes the first page, which shows ten rows.
		drag(ptr, 100, 400);
		waitFor(() -> list(a).getAdapter().getCount() == 10);
		// Selecting the last row and dragging up loads the next page, where the original order
		// comes last.
		list(a).setSelection(9);
		idle();
		drag(ptr, 400, 100);
		waitFor(() -> list(a).getAdapter().getCount() == 11);
		assertTrue(rows(list(a)).endsWith("1 付款 取消订单;"));
	}

	@Test
	public void payCancelAndDeleteAnOrder() throws Exception {
		loginDemo();
		reply("Shop/nowshop?uid=1&sid=6&num=1&model=");
		MyOrderActivity a = orders("1").get();
		// The order added just before shows first, with tail 9.
		shows(a, "9 付款 取消订单;1 付款 取消订单;");
		press(a, 1, "付款");
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopBagPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("oid"));
		assertEquals("20250101000001", pay.getStringExtra("ddh"));
		// The pay button also sets the static CommonValue.ddh to the same number.
		assertEquals("20250101000001", CommonValue.ddh);
		ShopBagPayActivity bag = open(ShopBagPayActivity.class, pay);
		waitFor(() -> "118".equals(text(bag, R.id.actshopbagpay_tv_money)));
		// The server marks order 1 paid; resuming the screen reloads tab 1 without it.
		server.pay("20250101000001");
		c.pause().resume();
		shows(a, "9 付款 取消订单;");
		press(a, 0, "取消订单");
		waitForToast("删除订单成功");
		shows(a, "");
		// Tab 0 lists orders of every state, and its first row offers deletion.
		a = orders("0").get();
		shows(a, "6 已评价 删除订单;5 退款中;4 评价;4 评价;3 确认收货 申请退货 查看物流;2 提醒发货;1 提醒发货;");
		press(a, 0, "删除订单");
		waitForToast("删除订单成功");
		shows(a, "5 退款中;4 评价;4 评价;3 确认收货 申请退货 查看物流;2 提醒发货;1 提醒发货;");
	}

	@Test
	public void remindTheSellerAndConfirmReceipt() throws Exception {
		loginDemo();
		MyOrderActivity a = orders("2").get();
		shows(a, "2 提醒发货;");
		press(a, 0, "提醒发货");
		waitForToast("提醒成功");
		// The reminded order stays on tab 2 with its button relabelled.
		shows(a, "2 已提醒;");
		a = orders("3").get();
		shows(a, "5 退款中;3 确认收货 申请退货 查看物流;");
		press(a, 1, "确认收货");
		waitForToast("收货成功");
		// A received order leaves tab 3.
		shows(a, "5 退款中;");
	}

	@Test
	public void askForARefundAndTrackTheDelivery() throws Exception {
		loginDemo();
		MyOrderActivity a = orders("3").get();
		shows(a, "5 退款中;3 确认收货 申请退货 查看物流;");
		press(a, 1, "查看物流");
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals("物流详情", web.getStringExtra("title"));
		WebActivity w = open(WebActivity.class, web);
		// The web screen shows the title from the intent extra.
		assertTrue(find(w, "物流详情") != null);
		assertEquals("http://203.0.113.10/mobile2.php/Line2/Member/singer/act/logistics/order/20250101000003/uid/1",
				shadowOf((ProgressWebView) w.findViewById(R.id.webview2)).getLastLoadedUrl());
		press(a, 1, "申请退货");
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals("3", back.getStringExtra("oid"));
		// The refund screen receives the order id and the yun extra.
		assertEquals("SF1000000003", back.getStringExtra("yun"));
		TuiKuanActivity t = open(TuiKuanActivity.class, back);
		find(t, "退货").performClick();
		// The description is checked before the reason.
		waitForToast("退款说明不能为空");
		type(t, R.id.acttuihuo_et_tuikuan, "鞋码偏小");
		find(t, "退货").performClick();
		waitForToast("退款原因不能为空");
		type(t, R.id.acttuihuo_et_yuanyin, "尺码不合适");
		find(t, "退货").performClick();
		waitForToast("退货提交成功");
		assertTrue(t.isFinishing());
		c.pause().resume();
		// After resuming, order 3 shows the same refund state as order 5.
		shows(a, "5 退款中;3 退款中;");
	}

	@Test
	public void reviewAReceivedOrder() throws Exception {
		loginDemo();
		MyOrderActivity a = orders("4").get();
		shows(a, "4 评价;4 评价;");
		press(a, 1, "评价");
		Intent pj = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderPjActivity.class.getName(), pj.getComponent().getClassName());
		assertEquals("4", pj.getStringExtra("oid"));
		OrderPjActivity p = open(OrderPjActivity.class, pj);
		find(p, "发表").performClick();
		waitForToast("内容不能为空");
		type(p, R.id.actgoodpl_et_content, "质量很好");
		((RatingBar) p.findViewById(R.id.actgoodpj_ratingbar)).setRating(4);
		find(p, "发表").performClick();
		waitForToast("评价已提交");
		assertTrue(p.isFinishing());
		c.pause().resume();
		// Both rows of order 4 leave tab 4 once it is reviewed.
		shows(a, "");
	}

	/** The buttons each state (pay zt tx tui over pingl) gives a row, also in a row view the list reuses. */
	@Test
	public void eachStateShowsItsButtons() throws Exception {
		// Each state is pay, a space, then zt tx tui over pingl at one digit each. For example, 1
		// 10110 gives row 6 its 删除订单 and 退款失败 buttons.
		String[] states = {"0 00000", "1 00000", "1 01000", "1 10000", "1 10100", "1 10110", "1 10200", "1 20200", "1 20000", "1 20001"};
		String want = "1 付款 取消订单;2 提醒发货;3 已提醒;4 确认收货 申请退货 查看物流;5 退款中;6 删除订单 退款失败;7 退款成功;8 退款成功;9 评价;10 已评价 删除订单;";
		List<OrderDataBean> beans = new ArrayList<>();
		for (String st : states) {
			OrderDataBean b = new OrderDataBean();
			// Numbers are eight digits followed by the row's position, so the row tails read 1 to
			// 10.
			b.setDdh("20250101" + (beans.size() + 1));
			b.setType("1");
			b.setPay(st.substring(0, 1));
			b.setZt(st.substring(2, 3));
			b.setTx(st.substring(3, 4));
			b.setTui(st.substring(4, 5));
			b.setOver(st.substring(5, 6));
			b.setPingl(st.substring(6, 7));
			beans.add(b);
		}
		Activity a = Robolectric.setupActivity(Activity.class);
		MyOrderAdapter1 adapter = new MyOrderAdapter1(a, R.layout.item_myorder, beans, 1);
		StringBuilder fresh = new StringBuilder(), reused = new StringBuilder();
		// Row 3 shows three buttons, so drawing other rows over its view reveals whether the
		// adapter hides the buttons a state lacks.
		View busy = adapter.getView(3, null, null);
		for (int i = 0; i < beans.size(); i++) {
			fresh.append(row(adapter.getView(i, null, null)));
			View v = adapter.getView(i, busy, null);
			reused.append(row(v));
			// The reused view is rebound to row 3, so every row is drawn over a full set of
			// buttons.
			busy = adapter.getView(3, v, null);
		}
		assertEquals(want, fresh.toString());
		assertEquals(want, reused.toString());
		LsfbEvent.getInstantiation().register(this);
		// The third row, already reminded, must post no QrOrderEvent when its first button is
		// clicked.
		adapter.getView(2, busy, null).findViewById(R.id.itemmyorder_btn1).performClick();
		assertEquals(0, posted);
	}

	/**
	 * Counted by onEventQr once the test has registered itself on LsfbEvent.
	 */
	private int posted;

	public void onEventQr(QrOrderEvent<OrderDataBean> e) {
		posted++;
	}
}
