/*
 * Opens a merchant's details screen by id and checks the shown fields, the banner pages, the
 * embedded web page, and what the call, review and pay buttons start, including the member-level
 * gate on pay and the behaviour for an id the server does not know.
 */
package com.bribeza.redmouth.businessdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.business.BusinessTest;
import com.bribeza.redmouth.utils.UserPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A merchant's details and its buttons (the favourite one: CollectionTest). */
public class BusinessDetailsTest extends JobBase {

	/** The texts of these views, joined by spaces. */
	public static String texts(Activity a, int... ids) {
		StringBuilder b = new StringBuilder();
		// Joins with single spaces; with no ids the result is "".
		for (int id : ids) b.append(b.length() > 0 ? " " : "").append(text(a, id));
		return b.toString();
	}

	@Test
	public void detailsAndTheirButtons() throws Exception {
		loginDemo();
		final BusinessDetailsActivity a = open(BusinessDetailsActivity.class, new Intent().putExtra("id", "1"));
		// A non-empty name shows that the details reply has been applied.
		waitFor(() -> text(a, R.id.actbusinessdetails_tv_name).length() > 0);
		assertEquals("红嘴巴便利店 0731-84000001 5.0 100% 长沙市芙蓉区,五一大道100号 日用百货，到店扫码付款",
				texts(a, R.id.actbusinessdetails_tv_name, R.id.actbusinessdetails_tv_phone, R.id.actbusinessdetails_tv_pjf,
						R.id.actbusinessdetails_tv_hlp, R.id.actbusinessdetails_tv_addr, R.id.actbusinessdetails_tv_content));
		// The banner inside the layout holds two pages.
		assertEquals(2, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.actbusinessdetails_layout_banner)).getChildAt(0)).getChildCount());
		assertEquals("http://203.0.113.10/mobile2.php/Line2/Shop/sygz/id/1",
				shadowOf((WebView) a.findViewById(R.id.actbusinessdetails_wv)).getLastLoadedUrl());

		click(a, R.id.actbusinessdetails_btn_call);
		Intent i = shadowOf(a).getNextStartedActivity();
		// The call button starts a call intent whose data is the merchant's tel: URI.
		assertEquals(Intent.ACTION_CALL + " tel:0731-84000001", i.getAction() + " " + i.getData());
		click(a, R.id.actbusinessdetails_btn_pj);
		// The review screen gets type 2 and the merchant's id as sid.
		assertEquals(".pjlist.PjActivity 2 1", BusinessTest.screen(shadowOf(a).getNextStartedActivity(), "type", "sid"));
		click(a, R.id.actbusinessdetails_btn_pay);
		assertEquals(".paybusiness.PayBusinessActivity 1", BusinessTest.screen(shadowOf(a).getNextStartedActivity(), "bid"));

		// With level "0", pay shows the activation toast instead of starting a screen.
		UserPreferences.lv = "0";
		click(a, R.id.actbusinessdetails_btn_pay);
		waitForToast("请激活成为会员");
	}

	@Test
	public void callAndReviewsBeforeTheDetailsCame() throws Exception {
		// Id 99 is unknown to the server, so the screen shows the not-found toast.
		BusinessDetailsActivity a = open(BusinessDetailsActivity.class, new Intent().putExtra("id", "99"));
		waitForToast("商家不存在");
		click(a, R.id.actbusinessdetails_btn_call);
		// Checked right after the click with no wait, so the failure toast comes straight from the
		// click.
		assertEquals("获取商家信息失败", ShadowToast.getTextOfLatestToast());
		click(a, R.id.actbusinessdetails_btn_pj);
		// The review button still works, using the id from the intent.
		assertEquals(".pjlist.PjActivity 2 99", BusinessTest.screen(shadowOf(a).getNextStartedActivity(), "type", "sid"));
	}
}
