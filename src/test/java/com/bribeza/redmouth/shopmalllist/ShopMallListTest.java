/*
 * Drives ShopMallListActivity under Robolectric with a category "type" extra. Its product beans
 * are read back out of the grid adapter to check the first page, the cell views, the sort buttons,
 * the brand and price-range popup, the load-more footer and the details and search intents. Every
 * test starts through openType and reads results with titles(). Steps that trigger a reload wait
 * on a condition over titles() before asserting. choose() drives the popup that the 筛选 button
 * opens.
 */
package com.bribeza.redmouth.shopmalllist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.MallDetailsActivity;
import com.bribeza.redmouth.nonlistview.NonGridView;
import com.bribeza.redmouth.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A category list, its sorting, its brand and price filters and paging. */
public class ShopMallListTest extends JobBase {

	/**
	 * Returns only once titles() reports at least one product, so every test starts from a loaded
	 * first page of this category.
	 */
	private ShopMallListActivity openType(String type) throws Exception {
		ShopMallListActivity a = open(ShopMallListActivity.class, new Intent().putExtra("type", type));
		waitFor(() -> titles(a).size() > 0);
		return a;
	}

	@Test
	public void categoryListShowsItsProductsAndOpensDetailsAndSearch() throws Exception {
		ShopMallListActivity a = openType("1");
		assertEquals("[纯棉T恤, 修身连衣裙, 羊毛大衣]", titles(a).toString());
		GridView g = grid(a);
		// A null convertView makes the adapter inflate a fresh cell for position 0; the text
		// checks and the click below both use that cell.
		View cell = g.getAdapter().getView(0, null, g);
		assertEquals("59", ((TextView) cell.findViewById(R.id.itemshopmall_tv_hzb)).getText().toString());
		assertEquals("¥99", ((TextView) cell.findViewById(R.id.itemshopmall_tv_money)).getText().toString());
		assertEquals("120", ((TextView) cell.findViewById(R.id.xiaoliang_num)).getText().toString());
		// The click must start MallDetailsActivity with the product's id, "1" for the first
		// product of type 1.
		cell.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MallDetailsActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("id"));

		// The load-more footer sits at the second-to-last adapter position. With all three
		// products already shown, a click on it must end with the loading view gone and still
		// exactly three titles, so nothing is duplicated.
		View foot = g.getAdapter().getView(g.getAdapter().getCount() - 2, null, g);
		foot.findViewById(R.id.tv_loadmore).performClick();
		waitFor(() -> foot.findViewById(R.id.loading).getVisibility() == View.GONE);
		assertEquals(3, titles(a).size());

		// The search icon in the title bar must open SearchActivity and pass on the list's own
		// type.
		com.bribeza.redmouth.shopmall.ShopMallTest.icon(a.getTitleBar(), R.drawable.img_search).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("type"));
	}

	@Test
	public void priceAndSalesSortExcludeEachOther() throws Exception {
		ShopMallListActivity a = openType("3");
		assertEquals("[润唇膏, 保湿面膜10片]", titles(a).toString());
		// For type 3, the first tap on the xiaoliang button moves 保湿面膜10片 to the top and a second
		// tap brings 润唇膏 back first.
		click(a, R.id.actshopmalllist_btn_xiaoliang);
		waitFor(() -> titles(a).get(0).equals("保湿面膜10片"));
		click(a, R.id.actshopmalllist_btn_xiaoliang);
		waitFor(() -> titles(a).get(0).equals("润唇膏"));
		click(a, R.id.actshopmalllist_btn_price);
		waitFor(() -> titles(a).get(0).equals("保湿面膜10片"));
		// Only one sort control carries the main red at a time. The colours are read right after
		// the click without waiting, so the highlight must switch as part of the click itself.
		int red = a.getResources().getColor(R.color.redm_main_color);
		assertEquals(red, ((TextView) a.findViewById(R.id.actshopmalllist_tv_price)).getCurrentTextColor());
		click(a, R.id.actshopmalllist_btn_xiaoliang);
		assertEquals(red, ((TextView) a.findViewById(R.id.actshopmalllist_btn_xiaoliang)).getCurrentTextColor());
		assertFalse(red == ((TextView) a.findViewById(R.id.actshopmalllist_tv_price)).getCurrentTextColor());
	}

	@Test
	public void brandAndPriceRangeFiltersFromThePopup() throws Exception {
		ShopMallListActivity a = openType("1");
		choose(a, R.id.popwindowitem_btn_pp, "湘绣坊");
		waitFor(() -> titles(a).toString().equals("[纯棉T恤, 羊毛大衣]"));
		// a price range keeps the brand, and a brand keeps the range
		choose(a, R.id.popwindowitem_btn_price, "100-499");
		// 湘绣坊 together with the 100-499 range matches nothing, so the grid must become empty.
		waitFor(() -> titles(a).isEmpty());
		choose(a, R.id.popwindowitem_btn_pp, "全部");
		// Clearing only the brand keeps the range, which leaves just 修身连衣裙; clearing the range as
		// well restores all three.
		waitFor(() -> titles(a).toString().equals("[修身连衣裙]"));
		choose(a, R.id.popwindowitem_btn_price, "全部");
		waitFor(() -> titles(a).size() == 3);
	}

	@Test
	public void aClosedCategoryListNoLongerAnswers() throws Exception {
		ActivityController<ShopMallListActivity> c = Robolectric.buildActivity(ShopMallListActivity.class,
				new Intent().putExtra("type", "1")).setup();
		waitFor(() -> titles(c.get()).size() > 0);
		// The type-1 list is paused, stopped and destroyed before a type-3 list is opened.
		c.pause().stop().destroy();
		ShopMallListActivity a = openType("3");
		grid(a).getAdapter().getView(0, null, grid(a)).performClick();
		assertEquals(MallDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// After exactly one click, assertNull requires that only one activity was started, so the
		// destroyed list started none.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** 筛选, then the 品牌 or 价格 tab, then the row with this name. */
	private static void choose(ShopMallListActivity a, int tab, String name) {
		click(a, R.id.actshopmalllist_btn_shaixuan);
		// The popup is taken as the application's most recent PopupWindow, so it must be the one
		// the 筛选 click just opened.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(tab).performClick();
		ListView lv = (ListView) pop.findViewById(R.id.pop_lv_);
		// Each row is inflated from the adapter and matched on its text. After a matching row is
		// clicked, the popup must already be closed.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (((TextView) row.findViewById(R.id.popwindowitem_tv)).getText().toString().equals(name)) {
				row.performClick();
				assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
				return;
			}
		}
		throw new AssertionError(name + " not in the popup");
	}

	private static GridView grid(ShopMallListActivity a) {
		return ((NonGridView) a.findViewById(R.id.actshopmalllist_gridview)).getListview();
	}

	/**
	 * Positions whose getItem is null, such as the footer cells, are skipped. The rest are cast to
	 * ShopMallListBean, so the result is only product titles in display order.
	 */
	private static List<String> titles(ShopMallListActivity a) {
		List<String> l = new ArrayList<>();
		GridView g = grid(a);
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			Object o = g.getAdapter().getItem(i);
			if (o != null) l.add(((ShopMallListBean) o).getTitle());
		}
		return l;
	}
}
