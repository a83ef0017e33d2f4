package com.bribeza.redmouth.myorder;

import com.bribeza.redmouth.malldetails.CollectBean;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

import java.util.HashMap;

public class FragmentOrder2 extends OrderFragment {
    /**
     * 每个fragment初始化数据的时候都会调用到 所以可以根据需要改变获取到的网络数据
     */
    @Override
    public void initdata() {
        setType("2");
    }

    /**
     * 网络请求获取数据
     *
     * @param baseInternet
     * @param hashMap
     */
    @Override
    public void getlistdata(BaseInternet baseInternet, HashMap<String, String> hashMap) {
        GetDataEvent2<MyOrderData> myOrdereEvent = new GetDataEvent2<MyOrderData>();
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/order", hashMap, MyOrderData.class, myOrdereEvent, false);
    }

    /**
     * 接近获取数据的eventbus 总线方法
     *
     * @param event
     */
    public <T> void onEventGetData1(GetDataEvent2<DefEvent<T>> event) {

        if (event.getData().getCode() == 200) {
            MyOrderData myOrderData = (MyOrderData) event.getData();
            zhuanhuabean(myOrderData);
        } else getdatafailed();
    }
    /**
     *  卖家 提醒发货
     * @param event 返回的数据
     */
    @Override
    public void onEventItemTxFh(OrderTxEvent<OrderDataBean> event) {
        super.onEventItemTxFh(event);
    }
    /**
     * 页面展示调用的方法
     */
    @Override
    public void Resume() {
        onreshdata();
    }
    /**
     * 卖家 物流 删除订单
     * @param event 返回的数据
     */
    @Override
    public void onEventdelorder(DelOrderEvent2<CollectBean> event) {
        super.onEventdelorder(event);
    }

    /**
     * 卖家 物流 提醒卖家
     * @param event 返回的数据
     */
    @Override
    public void onEventTxOrder(TiXingEvent<CollectBean> event) {
        super.onEventTxOrder(event);
    }

    /**
     * 卖家 物流 确认收货
     * @param event 返回的数据
     */
    @Override
    public void onEventSh(ShEvent<CollectBean> event) {
        super.onEventSh(event);
    }

    /**
     * 卖家 物流 评论
     * @param event 返回的数据
     */
    @Override
    public void onEventPj(OrderItemPjEvent<OrderDataBean> event) {
        super.onEventPj(event);
    }
    @Override
    public void setcode() {
        setCode(3);
    }

}
