// Small working replacement for the pull-to-refresh library (not obtainable from a registry): a frame around one
// refreshable view that reports pull-down / pull-up to an OnRefreshListener2 until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** 刷新方向; 本替代品总是两个方向都可刷新 */
	public enum Mode {
		BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T mRefreshableView;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		mRefreshableView = refreshableView;
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(Mode mode) {
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
	}

	protected void refresh(boolean down) {
		if (mRefreshing || mListener == null)
			return;
		mRefreshing = true;
		if (down)
			mListener.onPullDownToRefresh(this);
		else
			mListener.onPullUpToRefresh(this);
	}
}
