/*
 * Tests the mall tab of the index screen. The product grid loads pages of ten, and a load-more
 * footer adds the next page. The header's banner, category button and product cells start the web,
 * list and details screens. Two further tests cover load-more edge cases: a failed first load-more
 * asks for the same page when retried, and a footer tap during a pending pull starts nothing.
 * titles reads product titles and skips null items, and icon finds an image by its drawable
 * resource.
 */
package com.bribeza.redmouth.shopmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bribeza.redmouth.JobBase;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.malldetails.MallDetailsActivity;
import com.bribeza.redmouth.nonlistview.NonGridView;
import com.bribeza.redmouth.search.SearchActivity;
import com.bribeza.redmouth.shopmalllist.ShopMallListActivity;
import com.bribeza.redmouth.utils.WebActivity;
import com.bribeza.stubserver.StubServer;
import com.zendatra.lsfbbasetemplate.net.HttpClient;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The mall tab. */
public class ShopMallTest extends JobBase {

	@Test
	public void mallShowsBannersAndPagedProductsAndOpensEachScreen() throws Exception {
		IndexActivity a = open(IndexActivity.class);
		final GridView g = ((NonGridView) a.findViewById(R.id.act_shopmall_gridview)).getListview();
		// Ten titles means the first page has arrived.
		waitFor(() -> titles(g).size() == 10);
		assertEquals("纯棉T恤", titles(g).get(0));
		// The footer is the second-to-last view, and its load-more button fetches the next page,
		// adding seven titles for seventeen in all.
		g.getAdapter().getView(g.getAdapter().getCount() - 2, null, g).findViewById(R.id.tv_loadmore).performClick();
		waitFor(() -> titles(g).size() == 17);
		assertEquals("山茶油1L", titles(g).get(16));

		// View 0 is the header, which holds the banner and the category buttons.
		View top = g.getAdapter().getView(0, null, g);
		ViewGroup banner = (ViewGroup) ((ViewGroup) top.findViewById(R.id.actshopmall_topview_bannerview)).getChildAt(0);
		assertEquals(3, banner.getChildCount());
		// A down and an up at the same point make a tap on the banner's current page, which opens
		// its link in the web screen.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://203.0.113.10/mobile2.php/Line2/Index/content/id/1", web.getStringExtra("url"));
		ArrayList<View> title = new ArrayList<>();
		// The web screen's title text is searched for in its title bar and must appear exactly
		// once.
		open(WebActivity.class, web).getTitleBar().findViewsWithText(title, "内容详情", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, title.size());

		// The cell at position 3 is the product with id 2.
		g.getAdapter().getView(3, null, g).performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(MallDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("2", details.getStringExtra("id"));

		top.findViewById(R.id.actshopmall_btn_shuma).performClick();
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopMallListActivity.class.getName(), list.getComponent().getClassName());
		// actshopmall_btn_shuma opens the product list with type 4.
		assertEquals("4", list.getStringExtra("type"));

		icon(a.findViewById(R.id.actshopmall_titlebar), R.drawable.img_search).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedFirstLoadMoreAsksForTheSamePageAgain() throws Exception {
		IndexActivity a = open(IndexActivity.class);
		final GridView g = ((NonGridView) a.findViewById(R.id.act_shopmall_gridview)).getListview();
		waitFor(() -> titles(g).size() == 10);
		// Pending replies are drained before the server stops, so only the load-more request meets
		// the failure.
		waitForReplies();
		server.stop();
		// Evicting the pooled connections makes the next request open a new connection, so it
		// fails against the stopped server instead of reusing an open socket.
		HttpClient.client.connectionPool().evictAll();
		g.getAdapter().getView(g.getAdapter().getCount() - 2, null, g).findViewById(R.id.tv_loadmore).performClick();
		waitForReplies();
		// The restarted stub gets a new port, and http.proxyPort is pointed at it so the app's
		// next request reaches it.
		server = StubServer.start(0);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		g.getAdapter().getView(g.getAdapter().getCount() - 2, null, g).findViewById(R.id.tv_loadmore).performClick();
		// Seventeen titles shows that the retry fetched page two again rather than skipping ahead.
		waitFor(() -> titles(g).size() == 17);
	}

	@Test
	public void aTapOnTheFooterWhileAPullIsPendingStartsNoSecondLoad() throws Exception {
		IndexActivity a = open(IndexActivity.class);
		NonGridView n = (NonGridView) a.findViewById(R.id.act_shopmall_gridview);
		final GridView g = n.getListview();
		waitFor(() -> titles(g).size() == 10);
		// pull starts a refresh that has not replied yet. The footer tap during it must not load a
		// page, so the count is still ten once all replies are in.
		pull(n);
		g.getAdapter().getView(g.getAdapter().getCount() - 2, null, g).findViewById(R.id.tv_loadmore).performClick();
		waitForReplies();
		assertEquals(10, titles(g).size());
	}

	private static List<String> titles(GridView g) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			Object o = g.getAdapter().getItem(i);
			if (o != null) l.add(((ShopBean) o).title);
		}
		return l;
	}

	/** The title bar icon showing this drawable. */
	public static View icon(View v, int drawable) {
		// The drawable's resource id is read through its Robolectric shadow, since a Drawable does
		// not keep the id itself.
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
				&& shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			// The first match in depth-first child order is returned, whereas
			// SearchMerchantTest.icon keeps the last match.
			View f = icon(((ViewGroup) v).getChildAt(i), drawable);
			if (f != null) return f;
		}
		return null;
	}
}
