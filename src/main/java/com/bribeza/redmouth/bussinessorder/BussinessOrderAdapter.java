/*
 * Binds one flattened order row to a business-order list item, showing the phone, amount, time and
 * order number.
 */
package com.bribeza.redmouth.bussinessorder;

import android.content.Context;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.myorder.OrderDataBean;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class BussinessOrderAdapter extends CommonAdapter<OrderDataBean> {
    public BussinessOrderAdapter(Context context, int layoutId, List<OrderDataBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Called for each row; only the order number gets a fixed label before ddh, and the other
     * fields are set as they are.
     */
    @Override
    public void convert(ViewHolder holder, OrderDataBean orderDataBean) {
        holder.setText(R.id.item_bussiness_order_tv_uid,orderDataBean.getUphone());
        holder.setText(R.id.item_bussiness_order_tv_money,orderDataBean.getJg());
        holder.setText(R.id.item_bussiness_order_tv_time,orderDataBean.getZtime());
        holder.setText(R.id.item_bussiness_order_tv_oid,"订单号:"+orderDataBean.getDdh());

    }
}
