/*
 * Tests the bag page of the index screen for the demo user. It covers listing and totalling
 * selected rows, deleting one row, the edit screen's bulk delete and quantity changes, and
 * checkout into an order screen. bagTab logs in, opens the bag tab and waits for a given number of
 * rows, and row rebuilds a row through the adapter. tap resets the fast-click guard before each
 * click, and storedNums asks the stub server for the stored bag, so changes are checked beyond the
 * screen.
 */
package com.bribeza.redmouth.shopbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.pay.ShopBagPayActivity;
import com.bribeza.redmouth.utils.CommonValue;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import org.junit.Test;

import java.lang.reflect.Field;

/** The bag tab, its total, removing rows, changing quantities and checking out. */
public class ShopBagTest extends JobBase {

	/** The bag tab of a logged-in user, with its rows loaded. */
	private IndexActivity bagTab(int rows) throws Exception {
		loginDemo();
		IndexActivity a = open(IndexActivity.class);
		a.findViewById(R.id.bar2).performClick();
		idle();
		final ListView lv = (ListView) bag(a).getView().findViewById(R.id.mylistview);
		// The adapter holds one item beyond the bag rows, so bagTab(2) waits for a count of 3.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 1 == rows);
		return a;
	}

	private static ShopBagActivity bag(IndexActivity a) {
		// Returns null when no bag fragment has been added, and the callers then fail with a
		// NullPointerException.
		for (Object f : a.getSupportFragmentManager().getFragments()) if (f instanceof ShopBagActivity) return (ShopBagActivity) f;
		return null;
	}

	/** Row i of the bag list as the adapter builds it. */
	private static View row(IndexActivity a, int i) {
		ListView lv = (ListView) bag(a).getView().findViewById(R.id.mylistview);
		// getView with no convert view builds a fresh row each time, so repeated calls show the
		// adapter's current data.
		return lv.getAdapter().getView(i, null, lv);
	}

	/** Lets the next click through the fast-click guard, as after a user's pause. */
	private static void pause() throws Exception {
		Field f = Valid.class.getDeclaredField("lastClickTime");
		f.setAccessible(true);
		// lastClickTime is a static long, so passing null as the target and writing 0 makes the
		// last click look long past.
		f.setLong(null, 0);
	}

	private static void tap(View v) throws Exception {
		pause();
		v.performClick();
		idle();
	}

	private static String rowText(View v) {
		return ((TextView) v.findViewById(R.id.itempaygood_tv_title)).getText() + " "
				+ ((TextView) v.findViewById(R.id.itempaygood_tv_num)).getText() + " "
				+ ((TextView) v.findViewById(R.id.itempaygood_tv_price)).getText();
	}

	@Test
	public void bagListsRowsAndTotalsTheSelectedOnes() throws Exception {
		IndexActivity a = bagTab(2);
		View bag = bag(a).getView();
		assertEquals("纯棉T恤 数量:1 59", rowText(row(a, 0)));
		// The price is the line total: 2 items at 89 each make 178.
		assertEquals("保湿面膜10片 数量:2 178", rowText(row(a, 1)));
		// Each check toggles a row's selection: the total reads 59, then 59 + 178 = 237, then 178
		// once row 0 is unchecked.
		tap(row(a, 0).findViewById(R.id.itemshopbag_btn_check));
		assertEquals("59", ((TextView) bag.findViewById(R.id.actshopbag_tv_zmoney)).getText().toString());
		tap(row(a, 1).findViewById(R.id.itemshopbag_btn_check));
		assertEquals("237", ((TextView) bag.findViewById(R.id.actshopbag_tv_zmoney)).getText().toString());
		tap(row(a, 0).findViewById(R.id.itemshopbag_btn_check));
		assertEquals("178", ((TextView) bag.findViewById(R.id.actshopbag_tv_zmoney)).getText().toString());
	}

	@Test
	public void rowDeleteRemovesItFromTheBag() throws Exception {
		IndexActivity a = bagTab(2);
		// On a bag row, itemmyorder_btn2 deletes, and the success toast follows the server's
		// reply.
		tap(row(a, 0).findViewById(R.id.itemmyorder_btn2));
		waitForToast("删除成功");
		final ListView lv = (ListView) bag(a).getView().findViewById(R.id.mylistview);
		waitFor(() -> lv.getAdapter().getCount() - 1 == 1);
		assertEquals("保湿面膜10片 数量:2 178", rowText(row(a, 0)));
	}

	/** The edit screen the bag's title button opens. */
	private ShopBagEditActivity edit(IndexActivity a) throws Exception {
		pause();
		clickText(bag(a).getView(), "编辑");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopBagEditActivity.class.getName(), i.getComponent().getClassName());
		ShopBagEditActivity e = open(ShopBagEditActivity.class, i);
		// The edit list is the first child of the actshopbagedit_lv container. Its adapter has no
		// extra item, so a count of 2 means two bag rows.
		final ListView lv = (ListView) ((ViewGroup) e.findViewById(R.id.actshopbagedit_lv)).getChildAt(0);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		return e;
	}

	/** The quantities of the bag rows the store holds, e.g. "3,1". */
	private String storedNums() throws Exception {
		StringBuilder b = new StringBuilder();
		for (JsonElement r : JsonParser.parseString(reply("Member/car?uid=1")).getAsJsonObject().getAsJsonArray("data"))
			b.append(b.length() > 0 ? "," : "").append(r.getAsJsonObject().get("num").getAsString());
		return b.toString();
	}

	@Test
	public void editScreenDeletesTheSelectedRows() throws Exception {
		ShopBagEditActivity e = edit(bagTab(2));
		// Choose selects both rows here, so delete empties the list and the stored bag.
		click(e, R.id.actshopbagedit_btn_choose);
		click(e, R.id.actshopbagedit_btn_del);
		waitForToast("购物袋删除成功");
		final ListView lv = (ListView) ((ViewGroup) e.findViewById(R.id.actshopbagedit_lv)).getChildAt(0);
		waitFor(() -> lv.getAdapter().getCount() == 0);
		assertEquals("", storedNums());
	}

	@Test
	public void editScreenSavesChangedQuantitiesWithinStock() throws Exception {
		ShopBagEditActivity e = edit(bagTab(2));
		ListView lv = (ListView) ((ViewGroup) e.findViewById(R.id.actshopbagedit_lv)).getChildAt(0);
		View r0 = lv.getAdapter().getView(0, null, lv), r1 = lv.getAdapter().getView(1, null, lv);
		// Row 0 starts at 1, so nine adds would reach 10, but it stops at 8, the stock limit. Row
		// 1 goes down from 2 and stays at 1.
		for (int i = 0; i < 9; i++) r0.findViewById(R.id.item_shopbag_add).performClick();
		r1.findViewById(R.id.item_shopbag_del).performClick();
		r1.findViewById(R.id.item_shopbag_del).performClick();
		assertEquals("8", ((TextView) r0.findViewById(R.id.itempaygood_tv_gnum)).getText().toString());
		assertEquals("1", ((TextView) r1.findViewById(R.id.itempaygood_tv_gnum)).getText().toString());
		// The line prices follow the new quantities: 8 × 59 = 472 and 1 × 89 = 89.
		assertEquals("472 89", ((TextView) r0.findViewById(R.id.itempaygood_tv_price)).getText() + " "
				+ ((TextView) r1.findViewById(R.id.itempaygood_tv_price)).getText());
		clickText(e.getTitleBar(), "完成");
		waitForToast("购物车保存成功");
		assertTrue(e.isFinishing());
		// The store now holds the saved quantities in row order.
		assertEquals("8,1", storedNums());
	}

	/** The order screen a checkout opened, once it shows the order's total. */
	private static ShopBagPayActivity order(IndexActivity a, final String total) throws Exception {
		// The checkout intent's ddh extra must equal the order number held in CommonValue.ddh.
		Intent i = waitForStart(a);
		assertEquals(CommonValue.ddh, i.getStringExtra("ddh"));
		final ShopBagPayActivity p = open(ShopBagPayActivity.class, i);
		waitFor(() -> total.equals(text(p, R.id.actshopbagpay_tv_money)));
		return p;
	}

	@Test
	public void checkoutMakesAnOrderOfTheChosenRows() throws Exception {
		IndexActivity a = bagTab(2);
		View bag = bag(a).getView();
		// Paying with nothing selected shows a toast and starts no screen.
		tap(bag.findViewById(R.id.actshopbag_btn_pay));
		waitForToast("必须选择商品才能进行购买");
		assertNull(shadowOf(a).getNextStartedActivity());
		// itemmyorder_btn1 buys just that row, giving an order of one line totalling 59.
		tap(row(a, 0).findViewById(R.id.itemmyorder_btn1));
		assertEquals(1, ((ListView) order(a, "59").findViewById(R.id.actshopbagpay_lv)).getAdapter().getCount());
		// Checking row 1 and paying orders the remaining row. After both checkouts the stored bag
		// is empty.
		tap(row(a, 1).findViewById(R.id.itemshopbag_btn_check));
		tap(bag.findViewById(R.id.actshopbag_btn_pay));
		order(a, "178");
		assertEquals("", storedNums());
	}
}
