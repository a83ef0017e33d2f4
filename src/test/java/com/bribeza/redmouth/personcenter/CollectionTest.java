/*
 * Checks the favourites lists reached through the type chooser. list opens the chooser, follows
 * the intent it starts and stores the inner ListView in lv. shows reads lv, so list must run
 * first. shows polls until the rendered rows match the expected text. Pull gestures are made of
 * two raw touch events: a downward drag refreshes and an upward drag loads more.
 */
package com.bribeza.redmouth.personcenter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.businessdetails.BusinessDetailsActivity;
import com.bribeza.redmouth.search.SearchMerchantTest;
import com.bribeza.redmouth.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/** My favourites by type, a new merchant one, pull to refresh, delete one. */
public class CollectionTest extends JobBase {
	private ListView lv;

	private void list(int typeButton) {
		CollectionTypeActivity t = open(CollectionTypeActivity.class);
		click(t, typeButton);
		MyCollectionActivity m = open(MyCollectionActivity.class, shadowOf(t).getNextStartedActivity());
		// Child 0 of the pull-to-refresh widget is the ListView whose adapter shows reads.
		lv = (ListView) ((PullToRefreshListView) m.findViewById(R.id.actcollection_lv)).getChildAt(0);
	}

	/** Waits until the rows show these texts (title, stock and price). */
	private void shows(final String rows) throws Exception {
		waitFor(() -> {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				// Each row view is built fresh from the adapter, so the check does not depend on
				// layout having run.
				View v = lv.getAdapter().getView(i, null, lv);
				for (int id : new int[]{R.id.itempaygood_tv_title, R.id.itempaygood_tv_num, R.id.itempaygood_tv_price})
					if (v.findViewById(id).getVisibility() == View.VISIBLE) b.append(((TextView) v.findViewById(id)).getText()).append(" ");
				b.append(";");
			}
			return rows.equals(b.toString());
		});
	}

	@Test
	public void merchantFavouritesAddRefreshDelete() throws Exception {
		loginDemo();
		list(R.id.act_collection_business);
		shows("湘江餐厅 ;");
		// The star is the favourite icon on merchant 3's title bar.
		View star = SearchMerchantTest.icon(open(BusinessDetailsActivity.class, new Intent().putExtra("id", "3")).getTitleBar());
		// Logged out, the star only asks the user to log in.
		UserPreferences.loginstate = false;
		star.performClick();
		waitForToast("请登录");
		UserPreferences.loginstate = true;
		star.performClick();
		waitForToast("收藏成功");
		// A second click on an already added merchant reports that it is already a favourite.
		star.performClick();
		waitForToast("已收藏");
		View pull = (View) lv.getParent();
		// Touching at y 10 and lifting at y 600 drags downward, refreshing the list so the newly
		// added merchant appears.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 600, 0));
		shows("湘江餐厅 ;雨湖美发 ;");
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.itemmyorder_btn1).performClick();
		waitForToast("删除成功");
		shows("雨湖美发 ;");
	}

	@Test
	public void productFavouritesAndMissingType() throws Exception {
		loginDemo();
		list(R.id.act_collection_mall);
		shows("修身连衣裙 库存：17 199 ;");
		// a delete after loading more shows the list once, without the deleted row
		View pull = (View) lv.getParent();
		// The reverse drag, from y 600 up to y 10, loads more. waitForReplies lets that load
		// finish before the delete.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
		waitForReplies();
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.itemmyorder_btn1).performClick();
		waitForToast("删除成功");
		shows("");
		// Opened without the intent from the type chooser, the list cannot get its type and
		// reports the failure.
		open(MyCollectionActivity.class);
		waitForToast("获取分类失败，请重试");
	}
}
