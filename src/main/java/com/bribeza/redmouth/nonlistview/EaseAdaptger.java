/*
 * Grid adapter for easebean items that shows each item's code as text. It also acts as the grid's
 * scroll listener and logs scroll positions.
 */
package com.bribeza.redmouth.nonlistview;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.util.List;

public class EaseAdaptger extends CommonAdapter<easebean> implements OnScrollListener{
    
    private GridView mGridView;

	public EaseAdaptger(Context context, int layoutId, List<easebean> list,GridView gridview) {
		super(context, layoutId, list);
		mGridView=gridview;
		// Installing itself here replaces any scroll listener already set on the grid.
		mGridView.setOnScrollListener(this);
	}

	@Override
	public void convert(ViewHolder holder, easebean item) {
		holder.setText(R.id.texttext,String.valueOf(item.getCode()));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs on each scroll callback, so these three log lines repeat often while the grid
		// moves.
		LsfbLog.e("第一个可见的" + firstVisibleItem);
		LsfbLog.e("可见的总共" + visibleItemCount);
		LsfbLog.e("总共的item" + totalItemCount);
	}

}
