// Small working replacement for the pull-to-refresh library's list (not obtainable from a registry): a ListView
// that refreshes on a drag down at its top and loads more when it is scrolled to its end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Unlike the Handmark library, this stub shows no pull header or footer. An upward finger drag
 * that scrolls to the last item already fires the pull-up refresh, with no pull past the end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private final int mPullDistance;
	private float mDownY;
	private boolean mDownAtTop;
	private boolean mUpward;
	private int mScrollState;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
		mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
		mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 只在用户向下翻到底时触发, 布局引起的回调不算
				if (mScrollState != SCROLL_STATE_IDLE && mUpward && isAtEnd())
					refresh(false);
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDownAtTop = isAtTop();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			mUpward = ev.getY() < mDownY;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - mDownY;
			if (dy > mPullDistance && mDownAtTop)
				refresh(true);
			else if (dy < -mPullDistance && isAtEnd())
				refresh(false);
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		ListView lv = mRefreshableView;
		return lv.getChildCount() == 0
				|| (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}

	private boolean isAtEnd() {
		int count = mRefreshableView.getCount();
		return count > 0 && mRefreshableView.getLastVisiblePosition() >= count - 1;
	}
}
