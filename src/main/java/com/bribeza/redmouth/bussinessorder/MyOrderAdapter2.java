/*
 * Adapts order rows for the merchant side: MyOrderAdapter1 draws each row, then this class rewires
 * the row's three buttons. convert first clears every button listener, because a reused holder
 * would otherwise keep listeners bound to an earlier row's item. post then attaches a listener
 * that puts the row's OrderDataBean into a new event and sends it through the LsfbEvent singleton.
 */
package com.bribeza.redmouth.bussinessorder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.myorder.MyOrderAdapter1;
import com.bribeza.redmouth.myorder.OrderDataBean;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

/**
 * 商家订单“我的收益”：行的显示与 MyOrderAdapter1 相同，但按钮只发本页处理的
 * 评价(pjBusorderEvent)和删除订单(delBusorderEvent)事件，其余按钮不发事件。
 */
public class MyOrderAdapter2 extends MyOrderAdapter1 {

    public MyOrderAdapter2(Context context, int layoutId, List<OrderDataBean> datas, int code) {
        super(context, layoutId, datas, code);
    }

    @Override
    public void convert(ViewHolder holder, final OrderDataBean item) {
        super.convert(holder, item);
        Button btn1 = holder.getView(R.id.itemmyorder_btn1);
        Button btn2 = holder.getView(R.id.itemmyorder_btn2);
        Button btn3 = holder.getView(R.id.itemmyorder_btn3);
        btn1.setOnClickListener(null);
        btn2.setOnClickListener(null);
        btn3.setOnClickListener(null);
        // Unpaid rows leave all three buttons inert; only a pay value of "1" goes on.
        if (!item.getPay().equals("1")) {
            return;
        }
        // zt "1" with tui and over both "1" wires btn1 to delete. zt "2" with tui not "2" wires
        // btn1 to rating when pingl is "0", or btn2 to delete when pingl is "1".
        if (item.getZt().equals("1") && item.getTui().equals("1") && item.getOver().equals("1")) {
            //退款失败，可以删除订单
            post(btn1, item, false);
        } else if (item.getZt().equals("2") && !item.getTui().equals("2")) {
            if (item.getPingl().equals("0")) {
                post(btn1, item, true);
            } else if (item.getPingl().equals("1")) {
                post(btn2, item, false);
            }
        }
    }

    /**
     * Builds a new event on each click, so repeated taps post separate events that carry the same
     * item.
     */
    private void post(Button btn, final OrderDataBean item, final boolean pj) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseEvent<OrderDataBean> event = pj ? new pjBusorderEvent<OrderDataBean>() : new delBusorderEvent<OrderDataBean>();
                event.setData(item);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
