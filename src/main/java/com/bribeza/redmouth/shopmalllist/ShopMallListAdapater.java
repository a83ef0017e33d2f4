/*
 * Binds one product to a grid cell: the title, the ymoney value, a struck-through price with a ¥
 * prefix, the ynum value and an image. Tapping a cell posts a ShopMallListSelectEvent that carries
 * the bean. ShopMallListActivity uses that event to open the details screen.
 */
package com.bribeza.redmouth.shopmalllist;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ShopMallListAdapater extends CommonAdapter<ShopMallListBean>{

    private Context mContext;
    public ShopMallListAdapater(Context context, int layoutId, List<ShopMallListBean> datas)
    {
        super(context, layoutId, datas);
        // Kept for the image loader, which needs a Context for each row.
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder,final ShopMallListBean bean)
    {
        holder.setText(R.id.itemshopmall_tv_title, bean.getTitle());
        holder.setText(R.id.itemshopmall_tv_hzb, bean.getYmoney());
        // For example, an smoney of "99" shows as ¥99.
        holder.setText(R.id.itemshopmall_tv_money,"¥"+bean.getSmoney());
        TextView textView = holder.getView(R.id.itemshopmall_tv_money);
        // The strike-through is set on every bind, so recycled cells keep it.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.xiaoliang_num,bean.getYnum());
        // The image path is the bean's img appended to a fixed image folder; the logo drawable is
        // passed as the default image.
        CommonUtils.loadimg(mContext, "http://203.0.113.10/Public/images/" + bean.getImg(),holder.getView(R.id.itemshopmall_iv),R.drawable.logo);

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same bean object is posted, which the activity's identity check depends on.
                ShopMallListSelectEvent<ShopMallListBean> event = new ShopMallListSelectEvent<>();
                event.setData(bean);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
