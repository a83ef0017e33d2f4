/*
 * Shows one user's orders in a pull-to-refresh list and handles the actions its rows post.
 * Subclasses supply the request type, the code and the endpoint. getdata sends uid, page and
 * optional type; zhuanhuabean flattens the reply into one OrderDataBean per product item, and
 * getdatafailed rolls back paging. Row buttons post events through LsfbEvent, and this fragment
 * registers for them only while it is visible to the user. The on-event methods then open a screen
 * or send a delete, remind or confirm request, and a 200 reply triggers a full reload from page 0.
 */
package com.bribeza.redmouth.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.pay.PayActivity;
import com.bribeza.redmouth.pay.ShopBagPayActivity;
import com.bribeza.redmouth.pj.PjActivity;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbFragment;
import com.bribeza.redmouth.utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses implement initdata, setcode and getlistdata. onCreateView runs initdata, then
 * initView, which runs setcode.
 */
public abstract class    OrderFragment extends LsfbFragment {
    private View view;
    private List<OrderDataBean> list;
    private MyOrderAdapter1 adapter;
    private PullToRefreshListView listView;
    /**
     * Shared by every request builder; each one clears it first, so keys such as page or type from
     * a list request are not sent along with a delete or remind call.
     */
    private HashMap<String,String> hashMap=new HashMap<>();
    private MyOrderData data;
    /**
     * Must be set by setcode before initView builds the adapter, because the adapter keeps its own
     * copy and does not see later changes.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * An empty type means no "type" key is sent at all.
     */
    private String type="";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("nonsense","fragment集合"+type+"OnCreateView");
         view = inflater.inflate(R.layout.orderfragment,null);
        ViewInjectUtils.inject(this,view);
        initdata();
        initView();
        return view;
    }
    /**
     * Starts true so the first visible call skips a reload that initView already made.
     */
    private Boolean FirstLoad=true;
    /**
     * Zero-based page index sent as "page"; reset to 0 on refresh and on a failed refresh.
     */
    private int page=0;
//初始化数据
    public abstract void initdata();
//    设置请求的code
    public abstract void setcode();
//    设置请求哪个接口
    public abstract void getlistdata(BaseInternet baseInternet,HashMap<String,String> hashMap);
    /**
     * True for a pull-up load that appends rows, false for a refresh that replaces them; read by
     * zhuanhuabean and getdatafailed.
     */
    private Boolean isload=false;
//  列表显示的数据源
    private void getdata(){
        hashMap.clear();
       if (!type.isEmpty()){
           hashMap.put("type",type);
       }
        hashMap.put("uid", Config.getUserId());
        hashMap.put("page",String.valueOf(page));
        BaseInternet baseInternet=new BaseInternet();
        // The subclass chooses the endpoint; zhuanhuabean and getdatafailed are the public methods
        // that take a result or a failure back into this list.
        getlistdata(baseInternet,hashMap);
    }

    private  void initView(){
        // Runs before the adapter is built so that the code it receives is already set.
        setcode();
        list=new ArrayList<>();
        adapter = new MyOrderAdapter1(getActivity(), R.layout.item_myorder, list,code);
        listView = (PullToRefreshListView) view.findViewById(R.id.fragorder_lv);
        // Both directions are enabled: pulling down refreshes, pulling up loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                page=0;
                isload = false;
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page is incremented before the request; if the request fails, getdatafailed
                // takes the step back.
                page++;
                isload = true;
                getdata();
            }
        });
        listView.setAdapter(adapter);
        getdata();
    }
    /**
     * Flattens orders into rows. For example, a type "1" order with three children and a type "2"
     * order yield three new rows. Status fields come from the order, item fields from the child.
     */
    public void zhuanhuabean(MyOrderData myOrderData){

    // A refresh replaces the list, while a pull-up load appends the new page after the rows
    // already shown.
    if(!isload){
        list.clear();
    }
    List<OrderBean> orderDatas = myOrderData.getData();
    for(OrderBean orderData : orderDatas){
        //只展开产品订单
        if(orderData.getType().equals("1")){
            for(OrderDetailsBean orderDetailsBean :orderData.get_child()){
                OrderDataBean orderDataBean = new OrderDataBean();
                orderDataBean.setTui(orderData.getTui());
                orderDataBean.setOver(orderData.getOver());
                //订单号
                orderDataBean.setDdh(orderData.getDdh());
                //大订单id
                orderDataBean.setGid(orderData.getId());
                orderDataBean.setId(orderDetailsBean.getId());
                //产品图片
                orderDataBean.setImg(orderDetailsBean.getImg());
                orderDataBean.setJg(orderDetailsBean.getJg());
                orderDataBean.setModel(orderDetailsBean.getModel());
                orderDataBean.setMoney(orderDetailsBean.getMoney());
                orderDataBean.setNum(orderDetailsBean.getNum());
                orderDataBean.setPay(orderData.getPay());
                orderDataBean.setPingl(orderData.getPingl());
                orderDataBean.setPrice(orderDetailsBean.getPrice());
                orderDataBean.setTitle(orderDetailsBean.getTitle());
                orderDataBean.setTx(orderData.getTx());
                //类型1的是产品，2的是活赚宝
                orderDataBean.setType(orderData.getType());
                orderDataBean.setWul(orderData.getWul());
                orderDataBean.setZt(orderData.getZt());
                orderDataBean.setUphone(orderData.getUphone());
                list.add(orderDataBean);
            }
        }
    }
        // Called even when nothing was added, so the pull indicator always stops.
        onreshlistview();
}
    //刷新listview
    public void onreshlistview(){
        // Ends the pull-to-refresh indicator after the adapter has been told the list changed.
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }
    //请求接口失败
    public void getdatafailed(){
        // A failed load-more steps back, e.g. page 3 to 2, so the next pull-up asks for page 3
        // again; it never goes below 0. A failed refresh empties the list and resets to page 0.
        if (isload){
            if (page>0){
                page--;
            }
        }else {
            page=0;
            list.clear();
        }
        onreshlistview();
    }
    /**
     * Full reload from page 0; the list is cleared at once instead of waiting for the reply.
     */
    public void onreshdata(){
        page=0;
        list.clear();
        isload=false;
        getdata();
    }
    /**
     * Deletes by the whole order's gid; the reply arrives as DelOrderEvent2, the type
     * onEventdelorder takes.
     */
    private void deleorder(String oid){
        hashMap.clear();
        hashMap.put("uid",Config.getUserId());
        hashMap.put("oid",oid);
        BaseInternet baseInternet=new BaseInternet();
        DelOrderEvent2<CollectBean> delOrderEvent=new DelOrderEvent2<>();
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/orderdel",hashMap, CollectBean.class,delOrderEvent,false);

    }
    /**
     * The reply comes back as TiXingEvent, which onEventTxOrder handles.
     */
    private void ordertixing(String oid){
        hashMap.clear();
        hashMap.put("oid",oid);
        hashMap.put("uid",Config.getUserId());
        BaseInternet baseInternet=new BaseInternet();
        TiXingEvent<CollectBean> eventTx=new TiXingEvent<>();
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/ordertx",hashMap,CollectBean.class,eventTx,false);
    }
    //订单提醒
    public void onEventTxOrder(TiXingEvent<CollectBean> event){
        // 200 is the only code treated as success; any other code shows the server's msg.
        if(event.getData().getCode()==200){
            T.showShort(getActivity(),"提醒成功");
            onreshdata();
        }else{
            T.showShort(getActivity(),event.getData().getMsg());
        }
    }

    //订单收货

    private void ordersh(String oid){
        // The reply comes back as ShEvent, which onEventSh handles.
        hashMap.clear();
        hashMap.put("uid",Config.getUserId());
        hashMap.put("oid",oid);
        BaseInternet baseInternet=new BaseInternet();
        ShEvent<CollectBean> eventsh=new ShEvent<>();
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/orderqr",hashMap,CollectBean.class,eventsh,false);
    }

    public void onEventSh(ShEvent<CollectBean> event){
        if(event.getData().getCode()==200){
            T.showShort(getActivity(),"收货成功");
            onreshdata();
        }else{
            T.showShort(getActivity(),event.getData().getMsg());
        }
    }
    //列表中删除事件
    public void onEventItemDel(DelOrderEvent<OrderDataBean> eventDelOrderEvent){
        // Uses gid, so the whole order goes, along with every row built from it, once the reload
        // completes.
        deleorder(eventDelOrderEvent.getData().getGid());
    }
    //列表中付款事件
    public void onEventItempay(OrderPayEvent<OrderDataBean> event){
        // The row's type string is parsed as an int; 1 and 2 open different payment screens, and
        // any other number does nothing.
        switch (Integer.valueOf(event.getData().getType())){
            case  1:
//                  产品
                CommonValue.ddh = event.getData().getDdh();
                startActivity(new Intent(getActivity(), ShopBagPayActivity.class).putExtra("oid",event.getData().getGid()).putExtra("ddh",event.getData().getDdh()));

                break;
            case 2:
//                活赚宝
                CommonValue.ddh = event.getData().getDdh();
                // The amount passed as "money" is the row's jg, with a fixed code of 2.
                startActivity(new Intent(getActivity(), PayActivity.class).putExtra("money",event.getData().getJg()).putExtra("ddh",event.getData().getDdh()).putExtra("code",2));

                break;
            default:
                break;
        }
    }
    //列表中提醒发货事件
    public void  onEventItemTxFh(OrderTxEvent<OrderDataBean> event){
        ordertixing(event.getData().getGid());
    }
    //列表中确认收货事件
    public void onEventItemQrSh(QrOrderEvent<OrderDataBean> event){
        ordersh(event.getData().getGid());
    }

    //列表中申请退货事件
    public void onEventItemTH(TuiHuoOrderEvent<OrderDataBean> eventtuihuo){
        // Passes the order's gid as "oid" and its wul as "yun".
        startActivity(new Intent(getActivity(),TuiKuanActivity.class).putExtra("oid",eventtuihuo.getData().getGid()).putExtra("yun",eventtuihuo.getData().getWul()));

    }
    //列表中查看物流事件
    public void onEventItemCKWL(LookWlEvent<OrderDataBean> event){
        // The logistics page path is built from the row's ddh and the current user id and opened
        // in WebActivity.
        String url = "http://203.0.113.10/mobile2.php/Line2/Member/singer/act/logistics/order/"+event.getData().getDdh()+"/uid/"+Config.getUserId();
        Log.e("nonsense",url);
        startActivity(new Intent(getActivity(),WebActivity.class).putExtra("url",url).putExtra("title","物流详情"));
    }

//    列表中取消订单事件
    public void onEventItemQxdd(QxOrderEvent<OrderDataBean> event){
        //取消订单的时候我们可以作为删除订单一样执行
        deleorder(event.getData().getGid());
    }

//列表中评价状态点击事件
    public void onEventPj(OrderItemPjEvent<OrderDataBean> orderitempj){
        // Type "1" opens the order review screen with only the gid; any other type opens
        // PjActivity with the row id as "bid" plus the gid.
        if (orderitempj.getData().getType().equals("1")){
            startActivity(new Intent(getActivity(),OrderPjActivity.class).putExtra("oid",orderitempj.getData().getGid()));
        }else {
//            活赚宝
            startActivity(new Intent(getActivity(),PjActivity.class).putExtra("bid",orderitempj.getData().getId()).putExtra("oid",orderitempj.getData().getGid()));
        }
    }
//请求接口删除订单的事件
    public void onEventdelorder(DelOrderEvent2<CollectBean> delOrderEvent2){
        // On success the whole list is reloaded, which removes the deleted order's rows.
        if (delOrderEvent2.getData().getCode()==200){
            T.showShort(getActivity(),"删除订单成功");
            onreshdata();
        }else{
            T.showShort(getActivity(),delOrderEvent2.getData().getMsg());
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("nonsense",this.getClass().getName()+"fragment创建完毕");
        // Once the view exists, every later visible call reloads, picking up changes made on
        // screens opened from this list.
        FirstLoad=false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registration follows visibility, so only the fragment the user is currently viewing
        // receives events posted from list rows.
        if (isVisibleToUser) {
            LsfbEvent.getInstantiation().register(this);
            if(FirstLoad){
                FirstLoad=false;
            }else {
                onreshdata();
            }
        } else {
            LsfbEvent.getInstantiation().unregister(this);
        }
    }
    /**
     * These lifecycle overrides only log the fragment's type tag and then defer to the superclass.
     */
    @Override
    public void onStop() {
        Log.e("nonsense","fragment集合"+type+"onStop");
        super.onStop();
    }

    @Override
    public void onStart() {
        Log.e("nonsense","fragment集合"+type+"onStart");
        super.onStart();
    }
    @Override
    public void onPause() {
        Log.e("nonsense","fragment集合"+type+"OnPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.e("nonsense","fragment集合"+type+"OnDestory");
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e("nonsense","fragment集合"+type+"OnCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.e("nonsense","fragment集合"+type+"OnResume");
        super.onResume();

    }
    @Override
    public void onDestroyView() {
        Log.e("nonsense","fragment集合"+type+"OnDestoryView");
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.e("nonsense","fragment集合"+type+"onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }
}
