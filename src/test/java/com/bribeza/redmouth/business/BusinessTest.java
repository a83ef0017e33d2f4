/*
 * Exercises the merchant tab of the index screen against the StubServer: the sort buttons, opening
 * a merchant, a banner tap, a footer tap while a pull is pending, and the area filter. Helpers
 * find the tab's fragment, read merchant ids from the adapter, and answer the area picker by
 * opening it, clicking rows and passing its result back to the caller. The public static helpers
 * are also used by other test classes.
 */
package com.bribeza.redmouth.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.area.AreaActivity;
import com.bribeza.redmouth.index.IndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The 商家 tab, its banner, its sorts and its area filter. */
public class BusinessTest extends JobBase {
	private IndexActivity index;
	private ListView lv;

	/** The 商家 tab of the demo user, once all five merchants are listed. */
	private void merchantTab() throws Exception {
		loginDemo();
		index = open(IndexActivity.class);
		click(index, R.id.bar4);
		// The list is looked up in the fragment's view after the tab click has shown it.
		lv = (ListView) tab(index).getView().findViewById(R.id.mylistview);
		shows("1,2,3,4,5");
	}

	public static BusinessActivity tab(IndexActivity a) {
		// Returns null when no fragment of that type is attached, so callers would then fail on
		// getView.
		for (Object f : a.getSupportFragmentManager().getFragments()) if (f instanceof BusinessActivity) return (BusinessActivity) f;
		return null;
	}

	/** A started screen as its short class name and these extras. */
	public static String screen(Intent i, String... extras) {
		// The short class name starts with "." relative to the package; an extra that is missing
		// is appended as "null".
		StringBuilder b = new StringBuilder(i.getComponent().getShortClassName());
		for (String e : extras) b.append(" ").append(i.getStringExtra(e));
		return b.toString();
	}

	public static String ids(ListAdapter ad) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < ad.getCount(); i++)
			if (ad.getItem(i) instanceof BusinessBean) b.append(b.length() > 0 ? "," : "").append(((BusinessBean) ad.getItem(i)).getId());
		return b.toString();
	}

	private void shows(final String ids) throws Exception {
		// Compares adapter contents, not laid-out views.
		waitFor(() -> ids.equals(ids(lv.getAdapter())));
	}

	/** Answers the AreaActivity the caller has just started by picking these rows. */
	public static ShadowActivity.IntentForResult area(Activity caller, int... rows) {
		ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
		AreaActivity area = open(AreaActivity.class, req.intent);
		// Clicks each given row of the picker's list in order, using the row as both position and
		// id.
		for (int r : rows) ((ListView) area.findViewById(R.id.actarea_lv)).performItemClick(null, r, r);
		// Hands the picker's result code and intent back to the caller as if it had returned; the
		// idle runs the caller's result handling.
		shadowOf(caller).receiveResult(req.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		idle();
		return req;
	}

	/** Taps the tab's area button, picks these rows and returns the button's label. */
	private String pick(int... rows) {
		((View) index.findViewById(R.id.itembusiness_left_tv).getParent()).performClick();
		// The area request carries code 1.
		assertEquals(1, area(index, rows).intent.getIntExtra("code", 0));
		return text(index, R.id.itembusiness_left_tv);
	}

	@Test
	public void merchantsSortAndOpen() throws Exception {
		merchantTab();
		click(index, R.id.actbusiness_btn_rq);
		shows("2,4,1,3,5");
		click(index, R.id.actbusiness_btn_xl);
		shows("2,4,3,1,5");
		click(index, R.id.actbusiness_btn_pj);
		shows("1,4,2,3,5");
		click(index, R.id.actbusiness_btn_pj);
		// A second press of the same sort button brings back the starting order.
		shows("1,2,3,4,5");
		// Builds a fresh row view for adapter position 2 and clicks it; the details screen
		// receives id 2.
		lv.getAdapter().getView(2, null, lv).performClick();
		assertEquals(".businessdetails.BusinessDetailsActivity 2", screen(shadowOf(index).getNextStartedActivity(), "id"));
	}

	@Test
	public void eachBannerOpensItsOwnPage() throws Exception {
		merchantTab();
		View header = lv.getAdapter().getView(0, null, lv);
		// The header built for position 0 holds the banner layout, and the banner is that layout's
		// first child.
		ViewGroup banner = (ViewGroup) ((ViewGroup) header.findViewById(R.id.actbusiness_bannerlayout)).getChildAt(0);
		assertEquals(2, banner.getChildCount());
		// DOWN and UP at the same point with no move count as a tap on the current page, which
		// opens that page's web screen.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(".utils.WebActivity http://203.0.113.10/mobile2.php/Line2/Shop/sygz/id/2 内容详情",
				screen(shadowOf(index).getNextStartedActivity(), "url", "title"));
	}

	@Test
	public void aTapOnTheFooterWhileAPullIsPendingStartsNoSecondLoad() throws Exception {
		merchantTab();
		// pull calls the refresh listener without idling, so the refresh is still pending when the
		// footer is clicked; afterwards the five merchants appear once each.
		pull(tab(index).getView());
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.tv_loadmore).performClick();
		waitForReplies();
		assertEquals("1,2,3,4,5", ids(lv.getAdapter()));
	}

	@Test
	public void areaFilterTakesCityCountyOrAll() throws Exception {
		merchantTab();
		// A city-level pick narrows the list to three merchants, a county-level pick to one, and
		// row 0 alone restores all five with the default label.
		assertEquals("长沙市", pick(1, 0));
		shows("1,2,5");
		assertEquals("岳麓区", pick(1, 3));
		shows("2");
		assertEquals("地区", pick(0));
		shows("1,2,3,4,5");
	}
}
