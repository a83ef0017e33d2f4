/*
 * Binds each DDBean item in the shopping-bag pay list to a row, showing its title, model, quantity
 * labelled 数量, price text and a remote image.
 */
package com.bribeza.redmouth.pay;

import android.content.Context;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/**
 * 购物袋支付
 *
 */
public class ShopBagPayAdapter extends CommonAdapter<DDBean> {
	/**
	 * 上下文
	 */
	private Context mContext;

	public ShopBagPayAdapter(Context context, int layoutId, List<DDBean> datas) {
		super(context, layoutId, datas);
		mContext = context;
	}

	@Override
	public void convert(ViewHolder holder, DDBean item) {

		holder.setText(R.id.itempaygood_tv_title, item.getTitle());
		holder.setText(R.id.itempaygood_tv_type, item.getModel());
		holder.setText(R.id.itempaygood_tv_num, "数量:" + item.getNum());
		holder.setText(R.id.itempaygood_tv_price, item.getMoney());
		// The image URL is a fixed server path plus the item's img name, with R.drawable.logo
		// passed as the default image.
		holder.setImg(R.id.itempaygood_img_banner, "http://203.0.113.10/Public/images/" + item.getImg(),
				R.drawable.logo);

	}

}
