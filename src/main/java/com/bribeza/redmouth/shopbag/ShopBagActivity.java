/*
 * Fragment that shows the user's shopping bag, loads it page by page from the server, totals the
 * selected items and starts orders or deletions. initview builds the adapter over the shared list
 * and asks for page 0. getdata sends the request, and onEventGetData replaces the list or appends
 * to it depending on isload. Row taps in ShopBagAdapter post events that the onEvent handlers here
 * consume: delete, pay one item, select, open details. page and isload must be set before getdata
 * because the response handler reads them. One hashMap and the gid field are shared by every
 * request.
 */
package com.bribeza.redmouth.shopbag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.malldetails.MallDetailsActivity;
import com.bribeza.redmouth.nonlistview.NonListview;
import com.bribeza.redmouth.pay.ShopBagPayActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbFragment2;
import com.bribeza.redmouth.utils.myProgressDialog;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ShopBagActivity extends LsfbFragment2 {

    private View view;
    @ViewInject(R.id.actshopbag_titlebar)
    private LsfbTitleBar titleBar;
    @ViewInject(R.id.actshopbag_lv)
    private NonListview listView;
    @ViewInject(R.id.actshopbag_btn_pay)
    private TextView btn_pay;
    @ViewInject(R.id.actshopbag_tv_zmoney)
    TextView tv_zmoney;
    /**
     * Zero-based page index sent to the server; OnLoad advances it and a failed load rolls it
     * back.
     */
    private int page = 0;
    /**
     * True while the pending request is a load-more, so the response appends instead of replacing
     * the list.
     */
    private Boolean isload = false;
    /**
     * One parameter map reused by every request; each request clears it first so earlier
     * parameters never leak into it.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Same list the adapter draws from; every change is followed by adapter.notifyDataSetChanged.
     */
    private List<ShopBagBean> list;
    private ShopBagAdapter adapter;
    private myProgressDialog dialog;

    /**
     * Total money of the selected items, recomputed from zero on each selection change.
     */
    private int money;
    /**
     * Ids for the pending delete or order: one id from onEventDelItem, or a comma list built in
     * startorder.
     */
    private String gid;
    private ShopBagOrderBean bean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aty_shopbag, null);
        // Injection must run before initview, which uses titleBar and listView.
        ViewInjectUtils.inject(this, view);
        dialog = new myProgressDialog(getActivity(), "加载中...");
        initview();
        return view;
    }

    private void initview() {
        CommonUtils.setfragmenttitle(titleBar, getActivity(), "购物袋");
        TextView textView = CommonUtils.rightbtn(getActivity(), "编辑");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops repeated taps so the edit screen is not opened twice.
                if (!Valid.isFastClick())
                    edit();
            }
        });
        titleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(getActivity(), 10), 0);
        list = new ArrayList<ShopBagBean>();
        adapter = new ShopBagAdapter(getActivity(), R.layout.item_shopbag, list);
        // Pull-to-refresh goes back to page 0 and replaces the list; load-more asks for the next
        // page and appends.
        listView.setNonRefreshListener(new NonListview.NonRefreshListener() {
            @Override
            public void OnRefresh() {
                isload = false;
                page = 0;
                getdata();
            }

            @Override
            public void OnLoad() {
                isload = true;
                page++;
                getdata();

            }
        });
        listView.setAdapter(adapter);
        getdata();
    }

    @OnClick(R.id.actshopbag_btn_pay)
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.actshopbag_btn_pay:
                // An empty id with 0 money tells startorder to build the order from every selected
                // row.
                if (!Valid.isFastClick())
                    startorder("", 0);
                break;
        }
    }

    private void edit() {
        startActivity(new Intent(getActivity(), ShopBagEditActivity.class));
    }

    private void pay() {
        startActivity(new Intent(getActivity(), ShopBagPayActivity.class));
    }

    //////////////////////////////////////删除/////////////////////////////////////////////////////////////

    private void delete() {
        // Clearing first keeps fields from an earlier order request out of this delete request.
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        hashMap.put("gwids", gid);
        BaseInternet internet = new BaseInternet();
        ShopBagDelEvent<CollectBean> event = new ShopBagDelEvent<>();
        // The result arrives as a ShopBagDelEvent and is handled by onEventDel.
        internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/gwddel", hashMap, CollectBean.class, event, false);
    }

    /**
     * Unlike Resume, this empties the list right away, before the reload answers.
     */
    public void onrefresh() {
        isload = false;
        page = 0;
        list.clear();
        getdata();
    }

    public void onEventDel(ShopBagDelEvent<CollectBean> event) {
        // Code 200 means deleted, so the bag is reloaded; any other code shows the server's
        // message.
        if (event.getData().getCode() == 200) {
            T.showShort(getActivity(), "删除成功");
            onrefresh();
        } else {
            T.showShort(getActivity(), event.getData().getMsg());
        }
    }

    /////////////////////////////////////////////删除当前订单///////////////////////////////////////////////////////

    public void onEventDelItem(ShopBagItemDelEvent<ShopBagBean> event) {
        ShopBagBean bean = event.getData();
        // gid holds a single id here, so delete sends only this row.
        this.gid = bean.getId();
        delete();
    }

    /////////////////////////////////////////////支付订单，生成订单/////////////////////////////////////////////////////////


    private void startorder(String gids, int smoney) {
        // The dialog is hidden in the nothing-selected branch below, and otherwise in
        // onEventStartOder.
        dialog.showdialog();
        this.gid = gids;
        int ymoney = smoney;
        if (gid.equals("")) {
            for (ShopBagBean bean : list) {
                if (bean.select) {
                    gid += bean.getId() + ",";
                    // getMoney must be integer text, or Integer.valueOf throws
                    // NumberFormatException.
                    ymoney += Integer.valueOf(bean.getMoney());
                }
            }

        }
        // Still empty after the loop means no row was selected.
        if (gid.equals("")) {
            dialog.hidedialog();
            T.showShort(getActivity(), "必须选择商品才能进行购买");
        } else {
            hashMap.clear();
            // Only an id string built in the loop ends in a trailing comma, so only that one is
            // trimmed.
            if (gids.equals(""))
                hashMap.put("gwids", gid.substring(0, gid.length() - 1));
            else
                hashMap.put("gwids", gid);
            hashMap.put("uid", Config.getUserId());
            hashMap.put("money", String.valueOf(ymoney));
            hashMap.put("type", "1");
            BaseInternet internet = new BaseInternet();
            ShopBagOrderStartEvent<ShopBagOrderData> event = new ShopBagOrderStartEvent<>();
            // The response is handled by onEventStartOder.
            internet.getData("http://203.0.113.10/mobile2.php/Line2/Shop/paymon", hashMap, ShopBagOrderData.class, event, false);
        }
    }

    public void onEventStartOder(ShopBagOrderStartEvent<ShopBagOrderData> event) {
        dialog.hidedialog();
        // The displayed total is reset whether the order succeeded or not.
        tv_zmoney.setText("0");
        if (event.getData().getCode() == 200) {
            bean = event.getData().getData();
            // The order number is kept in CommonValue.ddh and is also passed to the pay screen
            // with the order id.
            CommonValue.ddh = bean.getDdh();
            startActivity(new Intent(getActivity(), ShopBagPayActivity.class).putExtra("oid", bean.getOid()).putExtra("ddh", bean.getDdh()));
        } else {
            T.showShort(getActivity(), event.getData().getMsg());
        }
    }

    /**
     * A request goes out only when CommonUtils.CheckNull accepts the user id; otherwise the list
     * stays as it is.
     */
    private void getdata() {
        hashMap.clear();
        if (CommonUtils.CheckNull(Config.getUserId())) {
            hashMap.put("uid", Config.getUserId());
            hashMap.put("page", String.valueOf(page));
            BaseInternet internet = new BaseInternet();
            ShopBagGetDataEvent<ShopBagData> event = new ShopBagGetDataEvent<>();
            internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/car", hashMap, ShopBagData.class, event, false);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void onEventGetData(ShopBagGetDataEvent<DefEvent<T>> event) {
        // On success, refresh replaces the list and load-more appends. A failed load-more steps
        // page back, so the next load asks again: page 2 fails, page returns to 1, and the next
        // OnLoad requests 2. A failed refresh empties the list.
        if (event.getData().getCode() == 200) {
            //如果不是上拉加载，就清除列表的数据
            if (!isload)
                list.clear();
            // Unchecked cast: the payload is taken as the List<ShopBagBean> that ShopBagData
            // declares.
            list.addAll((Collection<? extends ShopBagBean>) event.getData().getData());
            listView.FinishLoad();
        } else if (isload) {
            // The guard keeps page from going below 0.
            if (page != 0)
                page--;
            listView.LoadFailed();
        } else {
            list.clear();
            listView.FinishLoad();
        }
        // Runs on every branch, so the view always matches the list.
        adapter.notifyDataSetChanged();
    }

    ///////////////////////////////////////////////单个订单支付///////////////////////////////////////////////////
    public void onEventItemPay(ShopBagItemPayEvent<ShopBagBean> event) {
        ShopBagBean bean = event.getData();
        // Orders just this row, with its own id and money.
        startorder(bean.getId(), Integer.valueOf(bean.getMoney()));
    }

    //////////////////////////////////////////刷新/////////////////////////////////////////////////////////////

    @Override
    public void Resume() {
        page = 0;
        isload = false;
        getdata();
    }

    public void onEventItemSelect(ShopBagItemSelectEvent<String> event) {
        // The total is rebuilt over all selected rows, not adjusted per toggle. Rows of money 30
        // and 20 selected show "50".
        money = 0;
        for (ShopBagBean bean : list) {
            if (bean.select) {
                money += Integer.valueOf(bean.getMoney());
            }
        }
        tv_zmoney.setText(String.valueOf(money));
    }

    @Override
    public void CanseeFrag() {
        // Becoming visible reloads page 0, the same as Resume.
        page = 0;
        isload = false;
        getdata();
    }

    @Override
    public void UnCanseeFrag() {

    }

    /////////////////////////////////////跳转到详情////////////////////////////////////////////////////////
    public void onEventGotodetails(ShopBagDetailsEvent<String> event) {
        // The id passed is the row's sid that the adapter put in the event.
        startActivity(new Intent(getActivity(), MallDetailsActivity.class).putExtra("id", event.getData()));
    }
}
