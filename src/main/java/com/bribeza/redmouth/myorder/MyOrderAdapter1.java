/*
 * Binds one OrderDataBean per list row: title, ddh, image and price fields, then up to three
 * action buttons chosen from the row's pay, zt, tui, over, tx and pingl strings. Each button that
 * takes a click builds a typed event holding the row item and the adapter's code and posts it
 * through LsfbEvent. OrderFragment defines handlers for each of these event types and turns them
 * into requests or screens. All row state is reset at the top of convert, because rows are
 * recycled and each branch only sets what it shows.
 */
package com.bribeza.redmouth.myorder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class MyOrderAdapter1 extends CommonAdapter<OrderDataBean> {
    /**
     * Fixed in the constructor and copied into every event posted from a row via setCode.
     */
    private int mcode;

    public MyOrderAdapter1(Context context, int layoutId, List<OrderDataBean> datas,int code) {
        super(context, layoutId, datas);
        this.mcode=code;
    }

    /**
     * Buttons depend on pay, then zt, then tui, over, tx or pingl. Each is compared with equals on
     * the field itself, so any field a branch reaches must be non-null. A pay value other than "0"
     * or "1" shows none of the three buttons.
     */
    @Override
    public void convert(ViewHolder holder, final OrderDataBean item) {
        //平台产品名字
        holder.setText(R.id.itempaygood_tv_title, item.getTitle());
        //显示订单号
        holder.setText(R.id.itempaygood_tv_ddh, "订单号:" + item.getDdh());
        Button btn1 = holder.getView(R.id.itemmyorder_btn1);
        Button btn2 = holder.getView(R.id.itemmyorder_btn2);
        Button btn3 = holder.getView(R.id.itemmyorder_btn3);
        //复用的行先隐藏按钮, 去掉上一行的点击事件
        for (Button btn : new Button[]{btn1, btn2, btn3}) {
            btn.setVisibility(View.GONE);
            btn.setOnClickListener(null);
        }
        // The image path is the item's img appended to a fixed server base path; R.drawable.logo
        // is handed to setImg along with it.
        holder.setImg(R.id.itempaygood_img_banner, "http://203.0.113.10/Public/images/" + item.getImg(), R.drawable.logo);
        // Only "1" takes the product layout; every other type value, not just "2", falls to the
        // else branch.
        if (item.getType().equals("1")) {
            //产品
            holder.setText(R.id.itempaygood_tv_price, item.getPrice());
            holder.setText(R.id.itempaygood_tv_type, item.getModel());
            holder.setText(R.id.itempaygood_tv_num, "数量:" + item.getNum());
            // The hzb icon must be set in both branches, since a recycled row may carry the other
            // state; INVISIBLE in the else branch keeps its layout space.
            holder.getView(R.id.item_myorder_iv_hzb).setVisibility(View.VISIBLE);
        } else {
            //活赚宝
            holder.setText(R.id.itempaygood_tv_num, "");
            holder.setText(R.id.itempaygood_tv_type, "支付时间:" + item.getZtime());
            // The other type shows ztime and jg instead of price, model and num, and blanks the
            // num text so an old quantity is not left behind.
            holder.setText(R.id.itempaygood_tv_price, "¥" + item.getJg());
            ImageView imageview = holder.getView(R.id.item_myorder_iv_hzb);
            imageview.setVisibility(View.INVISIBLE);
        }

        //判断订单是否支付
        if (item.getPay().equals("0")) {
            //下单未付款，显示取消订单和去付款按钮
            btn2.setVisibility(View.VISIBLE);
            btn2.setText("取消订单");
            btn1.setVisibility(View.VISIBLE);
            btn1.setText("付款");

            // The item's type is not checked here; the fragment's handler picks the payment screen
            // from it.
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderPayEvent<OrderDataBean> orderDataBeanOrderPayEvent = new OrderPayEvent<OrderDataBean>();
                    orderDataBeanOrderPayEvent.setCode(mcode);
                    orderDataBeanOrderPayEvent.setData(item);
                    LsfbEvent.getInstantiation().post(orderDataBeanOrderPayEvent);
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QxOrderEvent<OrderDataBean> qxOrderDataBeanQxOrderEvent = new QxOrderEvent<OrderDataBean>();
                    qxOrderDataBeanQxOrderEvent.setCode(mcode);
                    qxOrderDataBeanQxOrderEvent.setData(item);
                    LsfbEvent.getInstantiation().post(qxOrderDataBeanQxOrderEvent);
                }
            });
        } else if (item.getPay().equals("1")) {
            //已经付款了
            if (item.getZt().equals("0")) {
                //等待发货
                //判断是否提醒了发货
                if (item.getTx().equals("1")) {
                    //已经提醒发货了，显示"已提醒"
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("已提醒");

                } else {
                    //没有提醒发货，显示提醒发货按钮，点击会提醒
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("提醒发货");
                    // Posts OrderTxEvent; the fragment sends the request and, on a 200 reply,
                    // reloads, so the row comes back showing "已提醒".
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderTxEvent<OrderDataBean> orderTxdataOrderTxEvent = new OrderTxEvent<OrderDataBean>();
                            orderTxdataOrderTxEvent.setData(item);
                            orderTxdataOrderTxEvent.setCode(mcode);
                            LsfbEvent.getInstantiation().post(orderTxdataOrderTxEvent);
                        }
                    });
                }
            } else if (item.getZt().equals("1")) {
                //等待确认收货， 确认收货，申请退货,申请失败，申请成功
                if (item.getTui().equals("0")) {
                    //未申请退货 显示 物流，申请退货，确认收货
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn3.setVisibility(View.VISIBLE);
                    btn1.setText("确认收货");
                    btn2.setText("申请退货");
                    btn3.setText("查看物流");
                    //收货事件
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QrOrderEvent<OrderDataBean> qrOrderDataBeanQrOrderEvent = new QrOrderEvent<>();
                            qrOrderDataBeanQrOrderEvent.setCode(mcode);
                            qrOrderDataBeanQrOrderEvent.setData(item);
                            LsfbEvent.getInstantiation().post(qrOrderDataBeanQrOrderEvent);
                        }
                    });
                    //申请退货事件
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TuiHuoOrderEvent<OrderDataBean> orderDataBeanTuiHuoOrderEvent = new TuiHuoOrderEvent<>();
                            orderDataBeanTuiHuoOrderEvent.setData(item);
                            orderDataBeanTuiHuoOrderEvent.setCode(mcode);
                            LsfbEvent.getInstantiation().post(orderDataBeanTuiHuoOrderEvent);
                        }
                    });
                    //查看物流事件
                    btn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LookWlEvent<OrderDataBean> lookWlEventOrderDataBean = new LookWlEvent<>();
                            lookWlEventOrderDataBean.setCode(mcode);
                            lookWlEventOrderDataBean.setData(item);
                            LsfbEvent.getInstantiation().post(lookWlEventOrderDataBean);
                        }
                    });
                } else if (item.getTui().equals("1")) {
                    //已申请退款
                    //再判断是否是成功还是失败的
                    if (item.getOver().equals("1")) {
                        //退款失败显示信息并可以删除订单
                        btn1.setText("删除订单");
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.VISIBLE);
                        btn2.setText("退款失败");
                        btn3.setVisibility(View.GONE);
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DelOrderEvent<OrderDataBean> eventDelOrderEvent = new DelOrderEvent<>();
                                eventDelOrderEvent.setData(item);
                                eventDelOrderEvent.setCode(mcode);
                                LsfbEvent.getInstantiation().post(eventDelOrderEvent);
                            }
                        });
                    } else {
                        //显示退款中
                        btn1.setText("退款中");
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                    }
                } else if (item.getTui().equals("2")) {
                    //显示退款成功
                    btn1.setText("退款成功");
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                }
            } else if (item.getZt().equals("2")) {

                //订单已完成
                if (item.getTui().equals("2")) {
                    //显示退款成功
                    btn1.setText("退款成功");
                    btn1.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                } else if (item.getPingl().equals("0")) {

                    btn1.setText("评价");
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //评价事件
                            OrderItemPjEvent<OrderDataBean> orderItemPjEvent = new OrderItemPjEvent<>();
                            orderItemPjEvent.setCode(mcode);
                            orderItemPjEvent.setData(item);
                            LsfbEvent.getInstantiation().post(orderItemPjEvent);
                        }
                    });
                    //已评价，已评价按钮，删除按钮
                } else if (item.getPingl().equals("1")) {
                    //evaluationcompleted
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("已评价");
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText("删除订单");
                    // Here delete sits on btn2 while btn1 is a label without a listener, the
                    // reverse of the failed-refund layout.
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DelOrderEvent<OrderDataBean> eventDelOrderEvent = new DelOrderEvent<>();
                            eventDelOrderEvent.setData(item);
                            eventDelOrderEvent.setCode(mcode);
                            LsfbEvent.getInstantiation().post(eventDelOrderEvent);
                        }
                    });
                }
            }
        }
    }
}
