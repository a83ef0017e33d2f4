/*
 * Drives the address screens against the StubServer with the demo user logged in, starting from a
 * list of the two seeded rows. The tests check the order of the edit screen's checks, the
 * ten-address cap, editing an address, switching the default from the list and having an open
 * order pick it up, and deleting. Helpers turn the visible rows into text and press buttons inside
 * a row, and the list is kept in an ActivityController so it can be paused and resumed to reload.
 */
package com.bribeza.redmouth.addr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.pay.ShopBagPayActivity;
import com.bribeza.redmouth.utils.CommonValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The address list, adding with the code's checks, editing, deleting, and the default one at checkout. */
public class AddrTest extends JobBase {

	/** What the address list shows, one row a line: name and phone, address, the default mark. */
	private static String rows(AddrActivity a) {
		// Reads only the row views now laid out (getChildCount), not adapter items, so every row
		// must be on screen.
		ListView lv = (ListView) a.findViewById(R.id.actaddr_lv);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View v = lv.getChildAt(i);
			// Each row becomes its three texts separated by spaces, with a newline after the
			// default mark.
			for (int id : new int[]{R.id.item_addr_nametel, R.id.item_addr_addr, R.id.item_addr_mr})
				b.append(((TextView) v.findViewById(id)).getText()).append(id == R.id.item_addr_mr ? "\n" : " ");
		}
		return b.toString();
	}

	private static void waitRows(final AddrActivity a, final int n) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.actaddr_lv);
		// Waits for both the adapter count and the laid-out children, so rows() sees every row.
		waitFor(() -> lv.getAdapter().getCount() == n && lv.getChildCount() == n);
	}

	private static void rowButton(AddrActivity a, int row, int id) {
		ListView lv = (ListView) a.findViewById(R.id.actaddr_lv);
		// Idling afterwards runs the main-thread work the click posted.
		lv.getChildAt(row).findViewById(id).performClick();
		idle();
	}

	private ActivityController<AddrActivity> list(int n) throws Exception {
		loginDemo();
		// setup drives create, start and resume; keeping the controller lets a test pause and
		// resume the list later.
		ActivityController<AddrActivity> c = Robolectric.buildActivity(AddrActivity.class).setup();
		waitRows(c.get(), n);
		return c;
	}

	@Test
	public void addChecksPhoneNameAndAddressThenSaves() throws Exception {
		ActivityController<AddrActivity> c = list(2);
		click(c.get(), R.id.actaddrmanage_btn_add);
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		// The add button sends code 1, while the row's edit button sends code 2.
		assertEquals(1, i.getIntExtra("code", 0));
		AddrEditActivity e = open(AddrEditActivity.class, i);
		// Each save fixes one more field, so the toasts show the check order: phone first (a
		// 7-digit number fails), then name, then address.
		type(e, R.id.actaddredit_et_phone, "1380000");
		clickText(e.getTitleBar(), "保存");
		waitForToast("电话号码非法");
		type(e, R.id.actaddredit_et_phone, "13800000002");
		clickText(e.getTitleBar(), "保存");
		waitForToast("姓名不能为空");
		type(e, R.id.actaddredit_et_name, "王五");
		clickText(e.getTitleBar(), "保存");
		waitForToast("地址不能为空");
		type(e, R.id.actaddredit_et_addr, "长沙市开福区湘江路2号");
		clickText(e.getTitleBar(), "保存");
		waitForToast("添加成功");
		assertTrue(e.isFinishing());
		c.pause().resume();
		waitRows(c.get(), 3);
		// The new address is the last row and is not the default.
		assertTrue(rows(c.get()).endsWith("王五 13800000002 长沙市开福区湘江路2号 设为默认\n"));

		// Adds seven more through the server's add endpoint (n from 3 to 9), which brings the
		// count to ten without going through the UI.
		for (int n = 3; n < 10; n++) reply("Member/addraddpost?uid=1&name=x&phone=13800000009&addr=y");
		c.pause().resume();
		final ListView lv = (ListView) c.get().findViewById(R.id.actaddr_lv);
		waitFor(() -> lv.getAdapter().getCount() == 10);
		// At ten rows, the add button only shows the cap toast.
		click(c.get(), R.id.actaddrmanage_btn_add);
		waitForToast("最多添加10条地址！");
	}

	@Test
	public void editSavesTheChangedAddress() throws Exception {
		ActivityController<AddrActivity> c = list(2);
		rowButton(c.get(), 1, R.id.item_addr_edit);
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(2, i.getIntExtra("code", 0));
		final AddrEditActivity e = open(AddrEditActivity.class, i);
		// The edit screen fills its fields from a reply, so the test waits for the name before
		// reading the phone.
		waitFor(() -> "李四".equals(text(e, R.id.actaddredit_et_name)));
		assertEquals("13800000001", text(e, R.id.actaddredit_et_phone));
		// An empty name is rejected on edit as well as on add.
		type(e, R.id.actaddredit_et_name, "");
		clickText(e.getTitleBar(), "保存");
		waitForToast("姓名不能为空");
		type(e, R.id.actaddredit_et_name, "李四");
		type(e, R.id.actaddredit_et_addr, "长沙市岳麓区麓山路9号");
		clickText(e.getTitleBar(), "保存");
		waitForToast("地址保存成功");
		assertTrue(e.isFinishing());
		c.pause().resume();
		final AddrActivity a = c.get();
		waitFor(() -> rows(a).contains("麓山路9号"));
	}

	@Test
	public void theOrderTakesTheDefaultSetInTheListAndDeleteRemovesOne() throws Exception {
		loginDemo();
		// Creates an order directly on the server; the regexes keep only the digits of the "ddh"
		// and "oid" fields from the reply text.
		String o = reply("Shop/paymon?type=1&uid=1&gwids=1");
		CommonValue.ddh = o.replaceFirst(".*\"ddh\":\"(\\d+)\".*", "$1");
		ActivityController<ShopBagPayActivity> pc = Robolectric.buildActivity(ShopBagPayActivity.class, new Intent()
				.putExtra("oid", o.replaceFirst(".*\"oid\":\"(\\d+)\".*", "$1")).putExtra("ddh", CommonValue.ddh)).setup();
		final ShopBagPayActivity p = pc.get();
		// The pay screen starts with the default address.
		waitFor(() -> "张三 13800000000".equals(text(p, R.id.actshopbagpay_addr_name)));
		click(p, R.id.actshopbagpay_btn_pay);
		// waitForStart takes the intent the pay button started, so the next getNextStartedActivity
		// returns the address list's intent.
		waitForStart(p);
		click(p, R.id.actshopbagpay_addr_btn);
		final AddrActivity a = open(AddrActivity.class, shadowOf(p).getNextStartedActivity());
		waitRows(a, 2);
		assertEquals("张三 13800000000 长沙市芙蓉区五一大道100号 默认地址\n李四 13800000001 长沙市岳麓区麓山路1号 设为默认\n", rows(a));
		// Pressing the mark on the second row makes it the default, and both rows' labels switch.
		rowButton(a, 1, R.id.item_addr_mr);
		waitForToast("默认地址设置成功");
		waitFor(() -> rows(a).equals("张三 13800000000 长沙市芙蓉区五一大道100号 设为默认\n李四 13800000001 长沙市岳麓区麓山路1号 默认地址\n"));
		// Resuming the pay screen makes it show the new default.
		pc.pause().resume();
		waitFor(() -> "李四 13800000001".equals(text(p, R.id.actshopbagpay_addr_name)));
		click(p, R.id.actshopbagpay_btn_pay);
		waitForStart(p);
		// The server's record of the order now holds order_addr 2.
		assertTrue(reply("Member/carsub?uid=1&oid=" + p.getIntent().getStringExtra("oid")).contains("\"order_addr\":\"2\""));

		// Deleting the first row, the former default, leaves one row, which stays the default.
		rowButton(a, 0, R.id.item_addr_del);
		waitForToast("删除成功");
		waitRows(a, 1);
		assertEquals("李四 13800000001 长沙市岳麓区麓山路1号 默认地址\n", rows(a));
	}
}
