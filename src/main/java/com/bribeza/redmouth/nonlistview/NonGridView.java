/*
 * Wraps a header-and-footer grid in a pull-to-refresh layout with a BottomBar footer, and turns
 * three gestures into loads. Pulling down calls OnRefresh; scrolling to the last position or
 * tapping load-more calls OnLoad. The CanDo flag lets only one request run at a time: each start
 * clears it, and the caller must end each request with FinishLoad or LoadFailed, which set it
 * again and reset the footer and spinner.
 */
package com.bribeza.redmouth.nonlistview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.GridViewWithHeaderAndFooter;

public class NonGridView extends LinearLayout {
	private String TAG = "NonListview";

	private SwipeRefreshLayout swipeRefreshLayout;
	private BottomBar bottomBar;
	private GridViewWithHeaderAndFooter myListview;
	private NonRefreshListener listener;

	public NonGridView(Context context) {
		super(context);
		initView(context);
	}

	public NonGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NonGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.non_load_gridview, this);
		myListview = (GridViewWithHeaderAndFooter) view.findViewById(R.id.mygridview);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_content);
		bottomBar = new BottomBar(context);
		myListview.addFooterView(bottomBar);
		// The footer starts hidden and appears only once a load begins or fails.
		bottomBar.hide();
		bottomBar.setOnLoadMoreListener(new BottomBar.LoadMoreListener() {
			@Override
			public void Onclick() {
				if (!CanDo) return;
				CanDo = false;
				Log.e(TAG, "****************************点击加载更多********************************");
				bottomBar.showloading();
				listener.OnLoad();
			}
		});

		myListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling has stopped, the last adapter position is visible and
				// no request is running.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
						&& CanDo) {
					CanDo = false;
					Log.e(TAG, "****************************加载更多********************************");
					bottomBar.showloading();
					listener.OnLoad();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (CanDo) {
					CanDo = false;
					Log.e(TAG, "****************************刷新数据********************************");
					swipeRefreshLayout.setRefreshing(true);
					listener.OnRefresh();
				} else {
					// A pull made while a load is running is refused by turning the spinner
					// straight off.
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * Must be set before the user can pull, scroll or tap, since every trigger calls the listener
	 * directly.
	 */
	public void setNonRefreshListener(NonRefreshListener mlistener) {
		listener = mlistener;
	}

	public void FinishLoad() {
		Log.e(TAG, "****************************数据加载完成********************************");
		CanDo = true;
		swipeRefreshLayout.setRefreshing(false);
		bottomBar.hide();
	}

	public void LoadFailed() {
		Log.e(TAG, "****************************数据加载失败********************************");
		CanDo = true;
		swipeRefreshLayout.setRefreshing(false);
		// Showing the load-more text instead of hiding the footer lets the user retry by tapping.
		bottomBar.showloadmore();
	}

	public GridViewWithHeaderAndFooter getListview() {
		return myListview;
	}

	public void setAdapter(ListAdapter adapter) {
		myListview.setAdapter(adapter);
	}

	public interface NonRefreshListener {
		void OnRefresh();

		void OnLoad();
	}

	/**
	 * Starts true so the first gesture can start a request.
	 */
	private Boolean CanDo = true;
}
