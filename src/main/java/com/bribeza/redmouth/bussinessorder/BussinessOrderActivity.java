/*
 * Lists the current user's orders in a pull-to-refresh NonListview with two tabs: type 1 shows
 * them through MyOrderAdapter2 and type 2 through BussinessOrderAdapter, and both read the same
 * list. getdata sends uid, page and type. onEventGetData1 flattens the response into list through
 * zhuanhuabean and refreshes the adapter for the current type. The page and isload fields decide
 * whether a response replaces or extends the list, and how a failure rolls paging back. Review and
 * delete events open review screens or delete an order, and a successful delete reloads the list
 * from page 0.
 */
package com.bribeza.redmouth.bussinessorder;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.myorder.MyOrderData;
import com.bribeza.redmouth.myorder.OrderBean;
import com.bribeza.redmouth.myorder.OrderDataBean;
import com.bribeza.redmouth.myorder.OrderDetailsBean;
import com.bribeza.redmouth.myorder.OrderPjActivity;
import com.bribeza.redmouth.nonlistview.NonListview;
import com.bribeza.redmouth.pj.PjActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_bussinessorder_main)
public class BussinessOrderActivity extends LsfbActivity2 {
    /**
     * Both adapters wrap the same list, so switching tabs only swaps the adapter and never copies
     * the data.
     */
    private BussinessOrderAdapter adapter;
    private MyOrderAdapter2 adapter1;
    @ViewInject(R.id.act_bussinessorder_listview)
    private NonListview listview;
    private HashMap<String,String> hashMap=new HashMap<>();
    @ViewInject(R.id.btn_choosemycast_bottom)
    private RadioButton bottom_cast;
    @ViewInject(R.id.btn_choosemyorder_bottom)
    private RadioButton bottom_order;
    /**
     * Zero-based page index sent to the server; load-more increments it, and refresh, a tab switch
     * or a delete resets it to 0.
     */
    private int page=0;
    /**
     * True while the pending request is a load-more: on success rows are appended instead of
     * replacing the list, and on failure page steps back.
     */
    private Boolean isload=false;
    private List<OrderDataBean> list=new ArrayList<>();
    /**
     * Either 1 or 2, matching the selected tab; it is sent as the request type and picks which
     * adapter gets notified.
     */
    private int type=1;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        CommonUtils.setsimpletitlebar(this,"商家订单");
        // Registered before the first getdata call so that the response can reach onEventGetData1.
        LsfbEvent.getInstantiation().register(this);
        adapter1=new MyOrderAdapter2(BussinessOrderActivity.this,R.layout.item_myorder,list,0);
        adapter=new BussinessOrderAdapter(this,R.layout.item_bussinessorder,list);
        // Starts on the type 1 adapter, matching the initial value of type.
        listview.setAdapter(adapter1);
        listview.setNonRefreshListener(new NonListview.NonRefreshListener() {
            @Override
            public void OnRefresh() {
                page=0;
                isload=false;
                getdata();
            }

            @Override
            public void OnLoad() {
                page++;
                isload=true;
                getdata();
            }
        });
        getdata();
    }

    private void getdata() {
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        hashMap.put("page",String.valueOf(page));
        hashMap.put("type",String.valueOf(type));
        BaseInternet baseInternet=new BaseInternet();
        getBussinessOrderEvent<MyOrderData> bussinessOrderEvent=new getBussinessOrderEvent<MyOrderData>();
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/ordersj",hashMap,MyOrderData.class,bussinessOrderEvent,false);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Any non-200 code is treated as no more data and handed to getdatafailed; after either branch
     * the adapter for the current type is notified.
     */
    public <T> void onEventGetData1(getBussinessOrderEvent<DefEvent<T>> event){
        if(event.getData().getCode()==200){
            listview.FinishLoad();
            MyOrderData data= ((MyOrderData) event.getData());
            zhuanhuabean(data);
        }else{
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"没有更多数据");
            getdatafailed();
        }
        switch (type){
            case 1:
                adapter1.notifyDataSetChanged();
                break;
            case 2:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Keeps only orders whose type is "2". Each child item of such an order becomes its own
     * OrderDataBean, combining order-level fields (ddh, pay, status) with item-level ones (img,
     * price, num). For example, one type "2" order with three children adds three rows that share
     * the same gid, while orders of any other type add nothing.
     */
    public void zhuanhuabean(MyOrderData data){
        // A refresh or tab switch replaces the rows; a load-more keeps them and appends.
        if(!isload){
            list.clear();
        }
        for (OrderBean orderBean:data.getData()) {
            if(orderBean.getType().equals("2")){
                for (OrderDetailsBean bean:orderBean.get_child()) {
                    OrderDataBean bean1 = new OrderDataBean();
                    bean1.setTui(orderBean.getTui());
                    bean1.setOver(orderBean.getOver());
                    bean1.setDdh(orderBean.getDdh());
                    // gid holds the parent order id and id holds the child item id; the review and
                    // delete handlers depend on this split.
                    bean1.setGid(orderBean.getId());
                    bean1.setId(bean.getId());
                    bean1.setZtime(orderBean.getZtime());
                    bean1.setUphone(orderBean.getUphone());
                    bean1.setImg(bean.getImg());
                    bean1.setJg(bean.getJg());
                    bean1.setModel(bean.getModel());
                    bean1.setMoney(bean.getMoney());
                    bean1.setNum(bean.getNum());
                    bean1.setPay(orderBean.getPay());
                    bean1.setPingl(orderBean.getPingl());
                    bean1.setPrice(bean.getPrice());
                    bean1.setTitle(bean.getTitle());
                    bean1.setTx(orderBean.getTx());
                    bean1.setType(orderBean.getType());
                    bean1.setWul(orderBean.getWul());
                    bean1.setZt(orderBean.getZt());
                    list.add(bean1);
                }
            }
        }
    }

    /**
     * After a failed load-more, page steps back (never below 0) so that the next load asks for the
     * same page again. After a failed refresh, the list is emptied and page is reset.
     */
    public void getdatafailed(){
        if(isload){
            if(page!=0){
                page--;
            }
            listview.LoadFailed();
        }else{
            page=0;
            list.clear();
            listview.FinishLoad();
        }
    }

    @OnClick({R.id.btn_choosemycast,R.id.btn_choosemyorder})
    public void onclick(View view){
        // Taps that Valid.isFastClick judges too quick are ignored.
        if(!Valid.isFastClick()){
            switch (view.getId()){
                case R.id.btn_choosemycast://我的收益
                    bottom_cast.setChecked(true);
                    bottom_order.setChecked(false);
                    type=1;
                    page=0;
                    isload=false;
                    // The adapter is swapped before the request so that the response notifies the
                    // adapter now shown.
                    listview.setAdapter(adapter1);
                    getdata();
                    break;
                case R.id.btn_choosemyorder://我的订单
                    bottom_cast.setChecked(false);
                    bottom_order.setChecked(true);
                    type=2;
                    page=0;
                    isload=false;
                    listview.setAdapter(adapter);
                    getdata();
                    break;
            }
        }
    }

    /**
     * Type "1" opens OrderPjActivity with the parent order id; any other type opens PjActivity
     * with both the item id and the parent order id.
     */
    public void onEventPj(pjBusorderEvent<OrderDataBean> event){
        LsfbLog.e("收到了毁掉----------------------------------------------");
        if(event.getData().getType().equals("1")){
            startActivity(new Intent(this, OrderPjActivity.class).putExtra("oid",event.getData().getGid()));
        }else{
            startActivity(new Intent(this, PjActivity.class).putExtra("bid",event.getData().getId()).putExtra("oid",event.getData().getGid()));
        }

    }

    public void onEventItemDel(delBusorderEvent<OrderDataBean> event){
        LsfbLog.e("收到了毁掉----------------------------------------------");
        // Sends the parent order id gid, not the row's own item id.
        deleorder(event.getData().getGid());
    }

    private void deleorder(String oid) {
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        hashMap.put("oid",oid);
        BaseInternet baseInternet=new BaseInternet();
        delBusorderEvent2<CollectBean> delBusorderEvent2=new delBusorderEvent2<CollectBean>();
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/orderdel",hashMap,CollectBean.class, delBusorderEvent2,false);
    }

    /**
     * On success the list reloads from page 0 so that deleted rows disappear; on failure the
     * server's message is shown and the list is left as it is.
     */
    public void onEventdelorder(delBusorderEvent2<CollectBean> event){
        if(event.getData().getCode()==200){
            T.showShort(this,"删除订单成功");
            onreshdata();
        }else{
            T.showShort(this,event.getData().getMsg());
        }
    }

    /**
     * Resetting isload and page makes the next response replace the list instead of appending to
     * it.
     */
    private void onreshdata() {
        isload=false;
        page=0;
        getdata();
    }
}
