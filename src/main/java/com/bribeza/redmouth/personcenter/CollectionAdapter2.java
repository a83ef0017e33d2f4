/*
 * Fills a row with a saved item's image and title and hides two views that this layout does not
 * use here. Its delete button posts a CollectionItemDelEvent carrying the row's bean, which a
 * registered listener such as MyCollectionActivity.onEventItemDel turns into a delete request.
 */
package com.bribeza.redmouth.personcenter;

import android.content.Context;
import android.view.View;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class CollectionAdapter2 extends CommonAdapter<CollectionBean> {

	public CollectionAdapter2(Context context, int layoutId,
			List<CollectionBean> datas) {
		super(context, layoutId, datas);
	}
	@Override
	public void convert(ViewHolder holder, final CollectionBean bean) {
		// The item's image name is appended to a fixed image path, with the logo drawable as the
		// fallback.
		holder.setImg(R.id.item_business_iv, "http://203.0.113.1/Public/images/" + bean.getImg(),
				R.drawable.logo);
		holder.setText(R.id.item_business_tv_name, bean.getTitle());
		holder.setViewVisible(R.id.item_business_layout1, false);
		holder.setViewVisible(R.id.item_business_tv_addr, false);
		holder.setOnclick(R.id.itemmyorder_btn1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is final so the listener posts the item of this row, not a later one.
				CollectionItemDelEvent<CollectionBean> event = new CollectionItemDelEvent<>();
				event.setData(bean);
				LsfbEvent.getInstantiation().post(event);
			}
		});
	}
}
