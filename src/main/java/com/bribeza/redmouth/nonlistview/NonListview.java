/*
 * Same refresh and load-more wrapper as the grid version, built around a plain ListView. A pull
 * calls OnRefresh; stopping the scroll at the last row or tapping the footer text calls OnLoad.
 * CanDo lets one request run at a time and is restored only by FinishLoad or LoadFailed, so the
 * caller must answer every OnRefresh and OnLoad with one of them.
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
import android.widget.ListView;

import com.bribeza.redmouth.R;

/**
 * 将上拉加载和下拉刷新控件封装
 */

public class NonListview extends LinearLayout {
	private String TAG = "NonListview";

	private SwipeRefreshLayout swipeRefreshLayout;
	private BottomBar bottomBar;
	private ListView myListview;
	private NonRefreshListener listener;

	public NonListview(Context context) {
		super(context);
		initView(context);
	}

	public NonListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NonListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.non_load_listview, this);
		myListview = (ListView) view.findViewById(R.id.mylistview);
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_content);
		bottomBar = new BottomBar(context);
		// The footer is added to the list, so it counts in getCount: with 20 data rows and no
		// header, getCount is 21 and the footer sits at position 20.
		myListview.addFooterView(bottomBar);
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
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Continuing that example, the load fires once scrolling stops with position 20,
				// the footer, as the last visible position.
				if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1
						&& CanDo) {
					CanDo = false;
					Log.e(TAG, "****************************加载更多********************************");
					bottomBar.showloading();
					listener.OnLoad();
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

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
					// A refused pull turns the spinner off at once, so it never spins without a
					// request.
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	/**
	 * Every trigger calls this listener directly, so set it before the view can be touched.
	 */
	public void setNonRefreshListener(NonRefreshListener mlistener) {
		listener = mlistener;
	}

	public void FinishLoad() {
		Log.e(TAG, "****************************数据加载完成********************************");
		CanDo = true;
		swipeRefreshLayout.setRefreshing(false);
		// On success the footer stays hidden until the next load shows it again.
		bottomBar.hide();
	}

	public void LoadFailed() {
		Log.e(TAG, "****************************数据加载失败********************************");
		CanDo = true;
		swipeRefreshLayout.setRefreshing(false);
		bottomBar.showloadmore();
	}

	public ListView getListview() {
		return myListview;
	}

	public void setAdapter(ListAdapter adapter) {
		myListview.setAdapter(adapter);
	}

	public interface NonRefreshListener {
		void OnRefresh();

		void OnLoad();
	}

	private Boolean CanDo = true;
}
