/*
 * Tests product search. Hot words fill four buttons, and a hot word or typed query shows matching
 * product titles. Results open product details, and queries are recorded in a history that a new
 * SearchActivity still shows. results reads titles only while the result grid is visible. history
 * skips the adapter's last row, the clear row. search types, fires the IME action and waits for an
 * expected title list.
 */
package com.bribeza.redmouth.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.MallDetailsActivity;
import com.bribeza.redmouth.nonlistview.NonGridView;
import com.bribeza.redmouth.shopmall.ShopMallTest;
import com.bribeza.redmouth.shopmalllist.ShopMallListActivity;
import com.bribeza.redmouth.shopmalllist.ShopMallListBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Product search with hot words and history. */
public class SearchTest extends JobBase {

	@Test
	public void hotWordsHistoryAndResultsOpeningDetails() throws Exception {
		SearchActivity a = open(SearchActivity.class);
		// The fourth button becomes visible only after the hot words load, so waiting for it means
		// all four texts are set.
		waitFor(() -> a.findViewById(R.id.actsearch_btn4).getVisibility() == View.VISIBLE);
		assertEquals("T恤 面膜 耳机 腊肉", text(a, R.id.actsearch_btn1) + " " + text(a, R.id.actsearch_btn2) + " "
				+ text(a, R.id.actsearch_btn3) + " " + text(a, R.id.actsearch_btn4));
		click(a, R.id.actsearch_btn2);
		waitFor(() -> results(a).toString().equals("[保湿面膜10片]"));

		// Back from results returns to the history panel rather than leaving the screen, as the
		// later layout1 visibility check confirms.
		click(a, R.id.actsearch_tv_back);
		search(a, "耳机", "[蓝牙耳机]");
		GridView g = ((NonGridView) a.findViewById(R.id.actsearch_gv)).getListview();
		g.getAdapter().getView(0, null, g).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MallDetailsActivity.class.getName(), i.getComponent().getClassName());
		// The tapped result's product id reaches details as the id extra.
		assertEquals("8", i.getStringExtra("id"));

		click(a, R.id.actsearch_tv_back);
		assertEquals(View.VISIBLE, a.findViewById(R.id.actsearch_layout1).getVisibility());
		// History lists queries oldest first, and the hot word tapped earlier counts as a query.
		assertEquals("[面膜, 耳机]", history(a).toString());
		row(a, 0).performClick();
		waitFor(() -> results(a).toString().equals("[保湿面膜10片]"));
		click(a, R.id.actsearch_tv_back);
		// Running 面膜 again from history neither adds a duplicate nor moves it.
		assertEquals("[面膜, 耳机]", history(a).toString());
		row(a, 2).performClick();
		waitForToast("清空历史");
		assertEquals("[]", history(a).toString());
		// history is kept across visits
		click(a, R.id.actsearch_btn1);
		// The fresh activity reads what the first one stored, so after the clear only the T恤
		// tapped just before it is present.
		SearchActivity b = open(SearchActivity.class);
		assertEquals("[T恤]", history(b).toString());
	}

	@Test
	public void aSearchFromACategoryKeepsItsTypeAndOpensOneDetailsScreen() throws Exception {
		ShopMallListActivity list = open(ShopMallListActivity.class, new Intent().putExtra("type", "3"));
		// ShopMallTest.icon finds the search icon in the list's title bar by its drawable
		// resource.
		ShopMallTest.icon(list.getTitleBar(), R.drawable.img_search).performClick();
		SearchActivity a = open(SearchActivity.class, shadowOf(list).getNextStartedActivity());
		// an empty query is sent and not kept
		((EditText) a.findViewById(R.id.actsearch_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The category type 3 carries over from the list, so the empty query returns just that
		// category's two products.
		waitFor(() -> results(a).toString().equals("[保湿面膜10片, 润唇膏]"));
		GridView g = ((NonGridView) a.findViewById(R.id.actsearch_gv)).getListview();
		g.getAdapter().getView(1, null, g).performClick();
		assertEquals("7", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
		// A second null start proves the click opened details exactly once.
		assertNull(shadowOf(a).getNextStartedActivity());
		click(a, R.id.actsearch_tv_back);
		// The empty query leaves no history entry.
		assertEquals("[]", history(a).toString());
	}

	@Test
	public void aSearchTypedOverTheResultsKeepsTheWholeHistory() throws Exception {
		SearchActivity a = open(SearchActivity.class);
		search(a, "面膜", "[保湿面膜10片]");
		click(a, R.id.actsearch_tv_back);
		search(a, "耳机", "[蓝牙耳机]");
		// This query is typed while results still show, without going back first, and it must
		// still be added to the history.
		search(a, "腊肉", "[湘味腊肉500g]");
		click(a, R.id.actsearch_tv_back);
		assertEquals("[面膜, 耳机, 腊肉]", history(a).toString());
	}

	private static void search(SearchActivity a, String q, String shown) throws Exception {
		type(a, R.id.actsearch_et_search, q);
		((EditText) a.findViewById(R.id.actsearch_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> results(a).toString().equals(shown));
	}

	private static View row(SearchActivity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.actsearch_lv);
		return lv.getAdapter().getView(i, null, lv);
	}

	private static List<String> history(SearchActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.actsearch_lv);
		List<String> l = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) l.add(((TextView) row(a, i).findViewById(R.id.item_history_tv)).getText().toString());
		return l;
	}

	private static List<String> results(SearchActivity a) {
		NonGridView n = (NonGridView) a.findViewById(R.id.actsearch_gv);
		GridView g = n.getListview();
		List<String> l = new ArrayList<>();
		// Hidden results count as empty, so waitFor cannot match an old list lying behind the
		// history panel.
		if (n.getVisibility() != View.VISIBLE) return l;
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			Object o = g.getAdapter().getItem(i);
			// Null items are skipped, so only product rows contribute titles.
			if (o != null) l.add(((ShopMallListBean) o).getTitle());
		}
		return l;
	}
}
