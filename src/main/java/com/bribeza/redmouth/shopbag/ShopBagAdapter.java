/*
 * Fills each shopping-bag row with title, count, model, image and line price, and turns taps on
 * the row into events posted on the LsfbEvent singleton. ShopBagActivity handles these events:
 * open details, delete, pay for one item, and selection changes. A select tap flips the bean's
 * select flag, then posts an event with no data; the receiver recomputes its total from the select
 * flags of its own list.
 */
package com.bribeza.redmouth.shopbag;

import android.content.Context;
import android.view.View;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.List;

public class ShopBagAdapter extends CommonAdapter<ShopBagBean> {

    private Context mContext;

    public ShopBagAdapter(Context context, int layoutId, List<ShopBagBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final ShopBagBean bean) {
        holder.setText(R.id.itempaygood_tv_title, bean.getTitle());
        holder.setText(R.id.itempaygood_tv_num, "数量:" + bean.getNum());
        holder.setText(R.id.itempaygood_tv_type, bean.getModel());
        // The image URL is the base path plus the bean's file name, with the logo as placeholder.
        holder.setImg(R.id.itempaygood_img_banner, "http://203.0.113.10/Public/images/" + bean.getImg(), R.drawable.logo);
        holder.setOnclick(R.id.gotodetails_layout, new View.OnClickListener() {//跳转到商品详情
            @Override
            public void onClick(View v) {
                ShopBagDetailsEvent<String> event = new ShopBagDetailsEvent<>();
                // The event carries sid, not id, and the details screen receives it as "id".
                // Unlike the other buttons, this tap has no fast-click guard.
                event.setData(bean.getSid());
                LsfbEvent.getInstantiation().post(event);
            }
        });
        // Line price is count times unit price, e.g. 3 × 15 shows "45"; both must be integer text
        // or Integer.valueOf throws.
        holder.setText(R.id.itempaygood_tv_price, String.valueOf(Integer.valueOf(bean.getNum()) * Integer.valueOf(bean.getPrice())));
        holder.setOnclick(R.id.itemmyorder_btn2, new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                if (!Valid.isFastClick()) {
                    ShopBagItemDelEvent<ShopBagBean> event = new ShopBagItemDelEvent<>();
                    event.setData(bean);
                    LsfbEvent.getInstantiation().post(event);
                }
            }
        });
        holder.setOnclick(R.id.itemmyorder_btn1, new View.OnClickListener() {//付款
            @Override
            public void onClick(View v) {
                if (!Valid.isFastClick()) {
                    ShopBagItemPayEvent<ShopBagBean> event = new ShopBagItemPayEvent<>();
                    event.setData(bean);
                    LsfbEvent.getInstantiation().post(event);
                }
            }
        });
        holder.setOnclick(R.id.itemshopbag_btn_check, new View.OnClickListener() {//是否选中
            @Override
            public void onClick(View v) {
                if (!Valid.isFastClick()) {
                    // The flag is changed before posting, so the handler already sees the new
                    // state.
                    bean.select = !bean.select;
                    ShopBagItemSelectEvent<String> event = new ShopBagItemSelectEvent<>();
                    LsfbEvent.getInstantiation().post(event);
                }
            }
        });
    }
}
