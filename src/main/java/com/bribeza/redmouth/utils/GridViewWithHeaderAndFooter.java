/*
 * GridView that adds full-width header and footer rows around the data by wrapping the given
 * adapter. Each header or footer takes one whole row of cells: its own view sits in the first cell
 * and is measured across the full grid width, and the rest of the row is filled with invisible
 * placeholders. The last data row is padded the same way, so headers, data and footers always
 * start on a row boundary.
 */
package com.bribeza.redmouth.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头部和底部的GridView, 头部和底部各占一整行(须在setAdapter之前添加)
 */
public class GridViewWithHeaderAndFooter extends GridView {
	private List<View> mHeaders = new ArrayList<View>();
	private List<View> mFooters = new ArrayList<View>();
	private int mColumns;//setNumColumns的值(父类构造方法中已设置, 不可赋初值)

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View v) {
		mHeaders.add(new RowLayout(v));
	}

	public void addFooterView(View v) {
		mFooters.add(new RowLayout(v));
	}

	@Override
	public void setNumColumns(int numColumns) {
		mColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every adapter is wrapped so the extra cells can be inserted, while a null adapter is
		// passed through unchanged.
		super.setAdapter(adapter == null ? null : new HeaderFooterAdapter(adapter));
	}

	/**
	 * When getNumColumns is not positive, the value given to setNumColumns is used, never below 1,
	 * so the adapter's divisions and modulos never see zero.
	 */
	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : Math.max(mColumns, 1);
	}

	/** 宽度为整行的头部/底部容器 */
	private class RowLayout extends FrameLayout {
		RowLayout(View v) {
			super(v.getContext());
			addView(v);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's inner width rather than the cell width, so the header spans the
			// whole row; before the grid is measured the width is 0 and the given spec is kept.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** 行内的空格子, 与同一行前一个格子等高 */
	private static class Placeholder extends View {
		Placeholder(Context context) {
			super(context);
			// Invisible but still takes up space, so it fills out the row without being shown.
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup parent = (ViewGroup) getParent();
			// Copies the height of the child just before it in the grid, so a row's placeholders
			// match its header or last item; with no parent, or as the first child, the height is
			// 0.
			int index = parent == null ? 0 : parent.indexOfChild(this);
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0);
		}
	}

	/** 头部行 + 数据(补齐最后一行) + 底部行 */
	private class HeaderFooterAdapter extends BaseAdapter {
		private ListAdapter mAdapter;

		HeaderFooterAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		/**
		 * Each header fills a full row, e.g. 2 headers with 3 columns take positions 0 to 5.
		 */
		private int headerCount() {
			return mHeaders.size() * columns();
		}

		private int itemRowsCount() {
			int c = columns();
			// Rounds the item count up to a whole number of rows: 7 items with 3 columns give 9
			// positions.
			return (mAdapter.getCount() + c - 1) / c * c;
		}

		/** 数据的位置, 不是数据时返回-1 */
		private int itemPosition(int position) {
			// With 3 columns and 1 header, position 3 gives item 0 and position 9 gives item 6,
			// while positions 0 to 2 and 10 onward give -1.
			int p = position - headerCount();
			return p >= 0 && p < mAdapter.getCount() ? p : -1;
		}

		@Override
		public int getCount() {
			// With 3 columns, 1 header, 7 items and 1 footer: 3 + 9 + 3 = 15 positions.
			return headerCount() + itemRowsCount() + mFooters.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int p = itemPosition(position);
			return p < 0 ? null : mAdapter.getItem(p);
		}

		@Override
		public long getItemId(int position) {
			int p = itemPosition(position);
			return p < 0 ? -1 : mAdapter.getItemId(p);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Headers, footers and placeholders report isEnabled false, so not every item is
			// enabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int p = itemPosition(position);
			return p >= 0 && mAdapter.isEnabled(p);
		}

		@Override
		public int getViewTypeCount() {
			// Non-data cells use IGNORE_ITEM_VIEW_TYPE, so they are never recycled and never reach
			// the wrapped adapter as a convertView.
			return mAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int p = itemPosition(position);
			return p < 0 ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(p);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes the grid
			// directly.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int p = itemPosition(position);
			if (p >= 0) {
				return mAdapter.getView(p, convertView, parent);
			}
			int c = columns();
			int footer = position - headerCount() - itemRowsCount();
			// The first cell of a header row returns that header; in the 15-position example that
			// is only position 0.
			if (position < headerCount() && position % c == 0) {
				return mHeaders.get(position / c);
			}
			// footer counts positions past the padded data, so position 12 gives footer 0 and
			// returns the first footer.
			if (footer >= 0 && footer % c == 0) {
				return mFooters.get(footer / c);
			}
			// Any other cell is a new placeholder, since these views are never handed back for
			// reuse.
			return new Placeholder(parent.getContext());
		}
	}
}
