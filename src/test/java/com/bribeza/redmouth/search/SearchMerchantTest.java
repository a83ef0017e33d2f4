/*
 * Tests the merchant search opened from the business tab's title icon: its results, the history it
 * keeps, opening a result and clearing the history. The test sets the fields s and lv before the
 * helpers use them. search types a query and fires the IME search action, shows waits for the
 * result ids, and history reads the history list.
 */
package com.bribeza.redmouth.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.business.BusinessTest;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.nonlistview.NonGridView;

import org.junit.Test;

/** The merchant search (SearchActivity2) with its history. */
public class SearchMerchantTest extends JobBase {
	private SearchActivity2 s;
	private ListView lv;

	/** The last visible image with a click listener under v: a title bar's right icon. */
	public static View icon(View v) {
		View f = v instanceof ImageView && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners() ? v : null;
		// A match lower in the tree overwrites f, so the last matching descendant in child order
		// wins over the view itself and any earlier match.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = icon(((ViewGroup) v).getChildAt(i));
			if (c != null) f = c;
		}
		return f;
	}

	private ListAdapter results() {
		// NonGridView wraps a GridView, and the results are read from that grid's adapter.
		return ((NonGridView) s.findViewById(R.id.actsearch_gv)).getListview().getAdapter();
	}

	private void search(String q) throws Exception {
		// Typing alone does not search; the editor action stands in for pressing search on the
		// keyboard.
		type(s, R.id.actsearch_et_search, q);
		((EditText) s.findViewById(R.id.actsearch_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private void shows(final String ids) throws Exception {
		waitFor(() -> ids.equals(BusinessTest.ids(results())));
	}

	private String history() {
		String h = "";
		// The adapter's last row is the clear-history row (row 2 once there are two entries), so
		// it is skipped. Each entry ends with ';', which makes an empty history the empty string.
		for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) h += ((SearchBean) lv.getAdapter().getItem(i)).getContent() + ";";
		return h;
	}

	@Test
	public void searchKeepsHistoryAndOpensAResult() throws Exception {
		loginDemo();
		IndexActivity index = open(IndexActivity.class);
		click(index, R.id.bar4);
		// BusinessTest.tab finds the business fragment, and icon picks the last visible clickable
		// image in its title bar.
		icon(BusinessTest.tab(index).getView().findViewById(R.id.actbusiness_titlebar)).performClick();
		s = open(SearchActivity2.class, shadowOf(index).getNextStartedActivity());
		lv = (ListView) s.findViewById(R.id.actsearch_lv);
		search("店");
		shows("1,5");
		// Clicking the search layout brings the history list back, which now holds the first
		// query.
		click(s, R.id.actsearch_search_layout);
		assertEquals("店;", history());
		search("湘");
		shows("2");
		results().getView(0, null, (ViewGroup) s.findViewById(R.id.actsearch_gv)).performClick();
		// Row 0 of the 湘 results is shop 2, and opening it passes id 2 to the details screen.
		assertEquals(".businessdetails.BusinessDetailsActivity 2", BusinessTest.screen(shadowOf(index).getNextStartedActivity(), "id"));

		click(s, R.id.actsearch_search_layout);
		assertEquals("店;湘;", history());
		// Tapping a history entry runs that query again.
		lv.getAdapter().getView(0, null, lv).performClick();
		shows("1,5");
		click(s, R.id.actsearch_search_layout);
		// With two entries, row 2 is the clear row.
		lv.getAdapter().getView(2, null, lv).performClick();
		waitForToast("清空历史");
		assertEquals("", history());
	}
}
