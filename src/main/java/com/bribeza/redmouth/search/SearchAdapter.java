/*
 * Adapter for history rows: each row shows a SearchBean's content, and a tap posts a
 * SetSearchEvent carrying that bean through LsfbEvent, which the search screens handle by
 * searching that term again.
 */
package com.bribeza.redmouth.search;

import android.content.Context;
import android.view.View;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class SearchAdapter extends CommonAdapter<SearchBean>{

	public SearchAdapter(Context context, int layoutId, List<SearchBean> list) {
		super(context, layoutId, list);
	}

	@Override
	public void convert(ViewHolder holder, final SearchBean model) {
		holder.setText(R.id.item_history_tv, model.getContent());
		// item点击
		holder.setOnclick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SetSearchEvent<SearchBean> event = new SetSearchEvent<SearchBean>();
				// model is final, so each click listener posts the bean of its own row.
				event.setData(model);
				LsfbEvent.getInstantiation().post(event);
			}
		});
	}

}
