/*
 * Binds each PJBean to an item_pingjia row: name, content text and star rating.
 */
package com.bribeza.redmouth.pjlist;

import android.content.Context;
import android.widget.RatingBar;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class PjAdapter extends CommonAdapter<PJBean>{

	public PjAdapter(Context context, int layoutId, List<PJBean> datas) {
		super(context, layoutId, datas);
	}

	@Override
	public void convert(ViewHolder helper, PJBean item) {
		// 设置项中的数据
		helper.setText(R.id.itempingjia_tv_name, item.getName());
		helper.setText(R.id.itempingjia_tv_content, item.getContent());
		RatingBar rb = helper.getView(R.id.itempingjia_ratingbar);
		// xx is parsed with Float.valueOf, so "3.5" gives three and a half stars. A non-numeric
		// string throws NumberFormatException.
		rb.setRating(Float.valueOf(item.getXx()));
		
	}

}
