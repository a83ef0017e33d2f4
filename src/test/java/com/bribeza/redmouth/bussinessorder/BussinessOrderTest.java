/*
 * Tests the business-centre order screen against the StubServer. Its list holds two kinds of row:
 * order rows with buttons, read as title, price and MyOrderTest.row, and income rows read as order
 * number, buyer, amount and time. The first test checks the level gate on the person-centre
 * button, reviews a merchant through PjActivity's checks, then deletes the row and switches tabs.
 * The second fills a page with ten paid orders, makes a load-more fail through a closed port, and
 * checks that the retry fetches the same page.
 */
package com.bribeza.redmouth.bussinessorder;

import static com.bribeza.redmouth.myorder.MyOrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.nonlistview.NonListview;
import com.bribeza.redmouth.pj.PjActivity;
import com.bribeza.redmouth.utils.UserPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendatra.lsfbbasetemplate.net.HttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

/** The business centre's income and order tabs, rating the merchant of a row and deleting it. */
public class BussinessOrderTest extends JobBase {

	static ListView list(BussinessOrderActivity a) {
		// The list sits inside a NonListview, which exposes it through getListview.
		return ((NonListview) a.findViewById(R.id.act_bussinessorder_listview)).getListview();
	}

	/** The rows now shown (the footer left out). */
	static String rows(BussinessOrderActivity a) {
		ListView lv = list(a);
		ListAdapter ad = lv.getAdapter();
		StringBuilder b = new StringBuilder();
		// Stopping at count - 1 leaves out the trailing footer item.
		for (int i = 0; i < ad.getCount() - 1; i++) {
			View v = ad.getView(i, null, lv);
			// A row with itemmyorder_btn1 is an order row; every other row is read as an income
			// row. Every row ends with ";".
			if (v.findViewById(R.id.itemmyorder_btn1) != null) b.append(text(v, R.id.itempaygood_tv_title)).append(' ').append(text(v, R.id.itempaygood_tv_price)).append(' ').append(row(v));
			else for (int id : new int[]{R.id.item_bussiness_order_tv_oid, R.id.item_bussiness_order_tv_uid, R.id.item_bussiness_order_tv_money, R.id.item_bussiness_order_tv_time})
				b.append(text(v, id)).append(id == R.id.item_bussiness_order_tv_time ? ";" : " ");
		}
		return b.toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void shows(final BussinessOrderActivity a, final String expected) throws Exception {
		final String[] got = {null};
		try {
			// Keeps the last text read on each poll, so a timeout fails with expected versus
			// actual text instead of "timed out".
			waitFor(() -> expected.equals(got[0] = rows(a)));
		} catch (AssertionError e) {
			assertEquals(expected, got[0]);
		}
	}

	static void press(BussinessOrderActivity a, String button) {
		ListView lv = list(a);
		// Builds only row 0, then clicks whichever of its two buttons carries the label; nothing
		// is clicked if neither matches.
		View v = lv.getAdapter().getView(0, null, lv);
		for (int id : new int[]{R.id.itemmyorder_btn1, R.id.itemmyorder_btn2}) {
			if (text(v, id).equals(button)) v.findViewById(id).performClick();
		}
		idle();
	}

	@Test
	public void rateTheMerchantDeleteTheRowAndSeeMyShopsOrders() throws Exception {
		loginDemo();
		IndexActivity index = open(IndexActivity.class);
		click(index, R.id.bar5);
		click(index, R.id.actpersoncenter_btn_businessorder);
		Intent go = shadowOf(index).getNextStartedActivity();
		assertEquals(BussinessOrderActivity.class.getName(), go.getComponent().getClassName());
		// At level "0" the button only shows the activation toast; the intent captured earlier is
		// then used to open the screen anyway.
		UserPreferences.lv = "0";
		click(index, R.id.actpersoncenter_btn_businessorder);
		waitForToast("请激活成为会员");
		ActivityController<BussinessOrderActivity> c = Robolectric.buildActivity(BussinessOrderActivity.class, go).setup();
		BussinessOrderActivity a = c.get();
		shows(a, "湘江餐厅 ¥88 7 评价;");
		press(a, "评价");
		Intent pj = shadowOf(a).getNextStartedActivity();
		assertEquals(PjActivity.class.getName(), pj.getComponent().getClassName());
		assertEquals("2", pj.getStringExtra("bid"));
		assertEquals("7", pj.getStringExtra("oid"));
		PjActivity p = open(PjActivity.class, pj);
		waitFor(() -> "湘江餐厅".equals(text(p, R.id.actpaypj_tv_name)));
		click(p, R.id.postpj);
		waitForToast("评论内容不能为空");
		type(p, R.id.editText1, "服务周到");
		RatingBar stars = (RatingBar) p.findViewById(R.id.act_paypj_ratingbar);
		// With text typed and a rating of 0, the rating check comes after the content check.
		stars.setRating(0);
		click(p, R.id.postpj);
		waitForToast("评分不能为0");
		stars.setRating(4);
		click(p, R.id.postpj);
		waitForToast("评论成功");
		// A successful review finishes both the review screen and the order list.
		assertTrue(p.isFinishing() && a.isFinishing());
		// Destroys the old instance before a fresh one loads the changed row.
		c.pause().stop().destroy();
		a = open(BussinessOrderActivity.class, go);
		shows(a, "湘江餐厅 ¥88 7 已评价 删除订单;");
		press(a, "删除订单");
		waitForToast("删除订单成功");
		shows(a, "");
		// The other tab lists income rows instead of order rows.
		click(a, R.id.btn_choosemyorder);
		shows(a, "订单号:20250101000008 13700000000 35.5 2025-01-08 18:00:00;");
	}

	/** A load-more that fails asks for the same page again on the next try. */
	@Test
	public void aFailedLoadMoreIsTriedAgain() throws Exception {
		loginDemo();
		StringBuilder want = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			// Each order is created and paid on the server; insert(0) prepends it, so the expected
			// text lists the newest order first.
			JsonObject o = JsonParser.parseString(reply("Shop/paymon?type=2&uid=1&gwids=2&money=5")).getAsJsonObject().getAsJsonObject("data");
			server.pay(o.get("ddh").getAsString());
			want.insert(0, "湘江餐厅 ¥5 " + o.get("oid").getAsString() + " 评价;");
		}
		BussinessOrderActivity a = open(BussinessOrderActivity.class);
		shows(a, want.toString());
		String port = System.getProperty("http.proxyPort");
		// Binds a free port and closes it straight away, so the proxy then points at a port where
		// connections are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		// Evicting pooled connections forces the next call to connect through the closed port
		// instead of reusing a live connection.
		HttpClient.client.connectionPool().evictAll();
		loadMore(a);
		// A failed load-more shows the same toast as reaching the end of the data.
		waitForToast("没有更多数据");
		System.setProperty("http.proxyPort", port);
		loadMore(a);
		// After the port is restored, the retry keeps the first page and adds the next one, which
		// holds order 7 at ¥88.
		shows(a, want + "湘江餐厅 ¥88 7 评价;");
	}

	private static void loadMore(BussinessOrderActivity a) {
		ListView lv = list(a);
		// Builds the last adapter item, the footer, and clicks its load-more view.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.tv_loadmore).performClick();
		idle();
	}
}
