/*
 * Opens product details by id and works their buttons and the model popup. details waits until the
 * name has loaded, and pop reads the latest popup window. cell builds a fresh grid cell whose
 * click reaches the adapter's listener, and toast clicks a view and returns the toast it raised.
 * Tests cover the shown fields, adding to the bag, buying now, the login, level and popup checks,
 * favourites and the share intent.
 */
package com.bribeza.redmouth.malldetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.pay.ShopBagPayActivity;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.UserPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Product details, the bag, buy now, favourites and sharing. */
public class MallDetailsTest extends JobBase {

	private static MallDetailsActivity details(String id) throws Exception {
		MallDetailsActivity a = open(MallDetailsActivity.class, new Intent().putExtra("id", id));
		// An empty name means the details reply has not arrived yet.
		waitFor(() -> !text(a, R.id.actmalldetails_tv_name).isEmpty());
		return a;
	}

	@Test
	public void detailsShowTheProductAndTheBagIconOpensTheBagTab() throws Exception {
		loginDemo();
		IndexActivity index = open(IndexActivity.class);
		MallDetailsActivity a = details("1");
		// Eight fields are joined with spaces in the order listed, the last being the bag count.
		assertEquals("纯棉T恤 59 ¥99 120 2评论 4.0 50% 2", text(a, R.id.actmalldetails_tv_name) + " " + text(a, R.id.actmalldetails_tv_hzb)
				+ " " + text(a, R.id.actmalldetails_tv_scj) + " " + text(a, R.id.xiaoliang_num) + " " + text(a, R.id.actmalldetails_tv_count)
				+ " " + text(a, R.id.actmalldetials_countfen) + " " + text(a, R.id.actmalldetails_tv_hpl)
				+ " " + text(a, R.id.actcommodity_details_tv_shopbagnum));
		assertEquals(4.0f, ((RatingBar) a.findViewById(R.id.actmalldetails_rating_fen)).getRating(), 0);
		assertEquals("http://203.0.113.1/mobile2.php/Line2/Index/content/id/1", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
		// The banner's first child holds two children for this product.
		assertEquals(2, ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.actmalldetals_banner)).getChildAt(0)).getChildCount());
		assertEquals("未检测到手机中安装QQ", toast(a.findViewById(R.id.actmalldetails_btn_qq1)));
		// The bag icon switches the start screen's pager to page 1 and closes the details.
		click(a, R.id.actmalldetails_btn_shopbag);
		assertEquals(1, index.viewPager.getCurrentItem());
		assertTrue(a.isFinishing());
	}

	@Test
	public void addToTheBagWithColourSizeAndQuantity() throws Exception {
		loginDemo();
		MallDetailsActivity a = details("1");
		final List<String> counts = new ArrayList<>();
		((TextView) a.findViewById(R.id.actcommodity_details_tv_shopbagnum)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int i, int j, int k) {}
			public void onTextChanged(CharSequence s, int i, int j, int k) {}
			public void afterTextChanged(Editable s) { counts.add(s.toString()); }
		});
		click(a, R.id.actmalldetails_btn_addshopbag);
		View pop = pop();
		cell(pop, R.id.pop_model_color_gv, 0).performClick();
		cell(pop, R.id.pop_model_size_gv, 2).performClick();
		// Three presses from zero give quantity 3.
		for (int i = 0; i < 3; i++) pop.findViewById(R.id.item_shopbag_add).performClick();
		assertEquals("3", ((TextView) pop.findViewById(R.id.itempaygood_tv_gnum)).getText().toString());
		pop.findViewById(R.id.actmalldetails_btn_buy).performClick();
		waitForToast("加入购物袋成功");
		// the count goes from 2 rows to 3 at once, then the reloaded details confirm it
		waitFor(() -> counts.size() == 3);
		assertEquals("[3, 0, 3]", counts.toString());
		// The server's bag for user 1 now holds the line with quantity 3.
		assertTrue(reply("Member/car?uid=1").contains("\"num\":\"3\""));
	}

	@Test
	public void buyNowMakesAnOrderAndOpensItsPayment() throws Exception {
		loginDemo();
		MallDetailsActivity a = details("6");
		click(a, R.id.actmalldetails_btn_buy);
		View pop = pop();
		// Product 6 hides the second model layout, so no size choice is needed before buying.
		assertEquals(View.GONE, pop.findViewById(R.id.pop_model_layout2).getVisibility());
		pop.findViewById(R.id.item_shopbag_add).performClick();
		pop.findViewById(R.id.actmalldetails_btn_buy).performClick();
		Intent i = waitForStart(a);
		assertEquals("订单创建成功", ShadowToast.getTextOfLatestToast());
		assertEquals(ShopBagPayActivity.class.getName(), i.getComponent().getClassName());
		// The order number travels both in the intent and through the static CommonValue.ddh, and
		// the two must agree.
		assertEquals(CommonValue.ddh, i.getStringExtra("ddh"));
		// The order's lines on the server name the bought product.
		assertTrue(reply("Member/carsub?uid=1&oid=" + i.getStringExtra("oid")).contains("保湿面膜10片"));
	}

	@Test
	public void theGatesAndThePopupChecks() throws Exception {
		MallDetailsActivity a = details("1");
		// A guest is stopped before any popup opens.
		assertEquals("请登录", toast(a.findViewById(R.id.actmalldetails_btn_addshopbag)));
		assertEquals("请登录", toast(a.findViewById(R.id.actmalldetails_btn_buy)));
		loginDemo();
		UserPreferences.lv = "0";
		// Level 0 is refused on both buttons; level 2 reaches the popup.
		assertEquals("请激活成为会员", toast(a.findViewById(R.id.actmalldetails_btn_addshopbag)));
		assertEquals("请激活成为会员", toast(a.findViewById(R.id.actmalldetails_btn_buy)));
		UserPreferences.lv = "2";
		click(a, R.id.actmalldetails_btn_model);
		View pop = pop();
		// Without a colour, both the popup's bag button and its plus button refuse.
		assertEquals("请选择颜色", toast(pop.findViewById(R.id.actmalldetails_btn_addshopbag)));
		assertEquals("请选择颜色", toast(pop.findViewById(R.id.item_shopbag_add)));
		cell(pop, R.id.pop_model_color_gv, 1).performClick();
		assertEquals(View.VISIBLE, pop.findViewById(R.id.pop_model_size_gv).getVisibility());
		// Choosing a colour makes the size grid visible, and a size is then required.
		assertEquals("请选择尺寸", toast(pop.findViewById(R.id.actmalldetails_btn_buy)));
		GridView sizes = (GridView) pop.findViewById(R.id.pop_model_size_gv);
		// a sold-out size in a recycled cell that showed one in stock
		sizes.getAdapter().getView(1, cell(pop, R.id.pop_model_size_gv, 0), sizes).performClick();
		assertEquals("请选择尺寸", toast(pop.findViewById(R.id.actmalldetails_btn_addshopbag)));
		// After a size in stock and one press of the minus button, both buttons refuse a zero
		// quantity.
		cell(pop, R.id.pop_model_size_gv, 0).performClick();
		pop.findViewById(R.id.item_shopbag_del).performClick();
		assertEquals("数量不能为零", toast(pop.findViewById(R.id.actmalldetails_btn_addshopbag)));
		assertEquals("数量不能为零", toast(pop.findViewById(R.id.actmalldetails_btn_buy)));

		// a colour whose only size is empty needs no size
		MallDetailsActivity b = details("5");
		click(b, R.id.actmalldetails_btn_addshopbag);
		pop = pop();
		cell(pop, R.id.pop_model_color_gv, 1).performClick();
		assertEquals(View.GONE, pop.findViewById(R.id.pop_model_size_gv).getVisibility());
		pop.findViewById(R.id.actmalldetails_btn_buy).performClick();
		waitForToast("加入购物袋成功");
	}

	@Test
	public void favouriteAProduct() throws Exception {
		MallDetailsActivity a = details("1");
		// A guest is asked to log in; a logged-in user's first click saves the product and the
		// second is told it is already saved.
		assertEquals("请登录", toast(a.findViewById(R.id.actmalldetails_btn_collect)));
		loginDemo();
		click(a, R.id.actmalldetails_btn_collect);
		waitForToast("收藏成功");
		// The server's favourites of type 1 for user 1 now list the product.
		assertTrue(reply("Member/shouc?uid=1&type=1").contains("纯棉T恤"));
		click(a, R.id.actmalldetails_btn_collect);
		waitForToast("已收藏");
	}

	@Test
	public void shareSendsTheReferralLinkAndRefusesAGuest() throws Exception {
		MallDetailsActivity a = details("1");
		assertEquals("请登录", toast(a.findViewById(R.id.actmalldetials_btn_share)));
		loginDemo();
		// Logged in but without loaded user info, sharing is refused as for a visitor.
		assertEquals("游客无法分享", toast(a.findViewById(R.id.actmalldetials_btn_share)));
		// Opening the start screen loads UserPreferences.userinfo, whose referral code the link
		// needs.
		open(IndexActivity.class);
		waitFor(() -> UserPreferences.userinfo != null);
		a.findViewById(R.id.actmalldetials_btn_share).performClick();
		// The started intent wraps the send intent in EXTRA_INTENT, as a chooser does.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("红嘴巴", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text ends in the referral link carrying code 100001.
		assertEquals("分享一件好商品给你 http://203.0.113.1/mobile2.php/Line2/Login/reg/tui/100001", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static View pop() {
		// Takes the content of the popup the application showed last; with none shown, this
		// throws.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static View cell(View pop, int grid, int i) {
		GridView g = (GridView) pop.findViewById(grid);
		// A null convertView makes the adapter build a new cell bound to item i, rather than reuse
		// one on screen.
		return g.getAdapter().getView(i, null, g);
	}

	private static String toast(View v) {
		// Resetting first makes the result null when the click raises no toast, instead of
		// returning an older message.
		ShadowToast.reset();
		v.performClick();
		// Idle lets posted work, such as a server reply, finish before the toast is read.
		idle();
		return ShadowToast.getTextOfLatestToast();
	}
}
