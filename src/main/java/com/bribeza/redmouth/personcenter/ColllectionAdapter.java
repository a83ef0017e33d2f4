/*
 * Fills a saved-item row with title and image and, depending on mtype, either shows stock and
 * price or hides them. Each row's delete button posts a CollectionItemDelEvent with that row's
 * bean, which MyCollectionActivity.onEventItemDel receives to send the delete request.
 */
package com.bribeza.redmouth.personcenter;

import android.content.Context;
import android.view.View;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ColllectionAdapter extends CommonAdapter<CollectionBean> {
	private Context mContext;
	/**
	 * 1 shows stock and price; any other value hides them and the extra marker view.
	 */
	private int mtype;

	public ColllectionAdapter(Context context, int layoutId,
			List<CollectionBean> list, int type) {
		super(context, layoutId, list);
		mContext = context;
		this.mtype = type;
	}
	@Override
	public void convert(ViewHolder holder, final CollectionBean bean) {
		holder.setText(R.id.itempaygood_tv_title, bean.getTitle());
		holder.setImg(R.id.itempaygood_img_banner, "http://203.0.113.1/Public/images/" + bean.getImg(),
				R.drawable.logo);
		// MyCollectionActivity passes Integer.valueOf of its "type" extra, so "1" takes this
		// branch and "2" takes the else.
		if (mtype == 1) {
			holder.setText(R.id.itempaygood_tv_num, "库存：" + bean.getNum());
			holder.setText(R.id.itempaygood_tv_price, bean.getPrice());
		} else {
			// Hidden views are set for each row, since any value other than 1 never shows them.
			holder.setViewVisible(R.id.itempaygood_tv_num, false);
			holder.setViewVisible(R.id.itempaygood_tv_price, false);
			holder.setViewVisible(R.id.item_collection_ivred, false);
		}
		// The listener takes the final bean, so each delete names its own row's item.
		holder.setOnclick(R.id.itemmyorder_btn1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CollectionItemDelEvent<CollectionBean> event = new CollectionItemDelEvent<>();
				event.setData(bean);
				LsfbEvent.getInstantiation().post(event);
			}
		});
	}
}
