/*
 * Shows a two-column grid of mall products for one type and reloads it whenever the sort or filter
 * state changes. Every reload goes through getdata, which sends the page, the type, the price
 * order, an optional sales flag and the chosen brand and price-range ids. The response comes back
 * in onEventGetShopList, which fills the product list and rebuilds both filter lists. The popup
 * adapters post PpEvent or JgEvent when a row is tapped, and the handlers here store the id, go
 * back to page 0 and request again.
 */
package com.bribeza.redmouth.shopmalllist;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.MallDetailsActivity;
import com.bribeza.redmouth.nonlistview.NonGridView;
import com.bribeza.redmouth.search.SearchActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.PopWindowManager2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The layout is named here and the fields below are bound through ViewInject, so initView can use
 * them directly.
 */
@ContentView(R.layout.aty_shopmalllist)
public class ShopMallListActivity extends LsfbActivity2 {

    private String type;//用来区分分类
    /**
     * Zero-based page index sent with each request; refresh, sorting and filtering reset it to 0,
     * and load-more increments it.
     */
    private int page = 0;

    private Boolean price = false;//价格,true:高到底，false：低到高
    private Boolean sales = false;//销量，true,true为有该参数，false为无该参数


    @ViewInject(R.id.actshopmalllist_title)
    LinearLayout title_layout;

    @ViewInject(R.id.actshopmalllist_gridview)
    NonGridView gridView;

    @ViewInject(R.id.actshopmalllist_btn_xiaoliang)
    TextView tv_xiaoliang;


    @ViewInject(R.id.actshopmalllist_btn_price)
    LinearLayout btn_price;

    @ViewInject(R.id.actshopmalllist_iv_price)
    ImageView iv_price;

    @ViewInject(R.id.btn_gototop)
    ImageView btn_gototop;

    @ViewInject(R.id.actshopmalllist_tv_price)
    TextView tv_price;

    /**
     * Product rows shown in the grid; the adapter is built over this same list, so changes appear
     * after notifyDataSetChanged.
     */
    private List<ShopMallListBean> list;
    private ShopMallListAdapater adapater;

    /**
     * Popup filter options, rebuilt on every successful response.
     */
    private List<PpBean> ppList;
    private List<JgBean> jgList;

    @Override
    public void initView() {
        // Registered before the first getdata call, so the list response and the adapters' events
        // reach the onEvent methods here.
        LsfbEvent.getInstantiation().register(this);
        inittitle();
        list = new ArrayList<>();
        ppList = new ArrayList<>();
        jgList = new ArrayList<>();

        btn_gototop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the inner grid back to its first row.
                gridView.getListview().smoothScrollToPosition(0);
            }
        });

        adapater = new ShopMallListAdapater(this, R.layout.item_shopmall,list);
        // Read once here and sent unchanged with every request and to the search screen.
        type = getIntent().getStringExtra("type");
        gridView.setNonRefreshListener(new NonGridView.NonRefreshListener() {
            @Override
            public void OnRefresh() {

                // A pull-to-refresh replaces the list: isload false clears it on success, and page
                // goes back to 0.
                isload = false;
                page = 0;
                getdata();
            }

            @Override
            public void OnLoad() {
                isload = true;
                // Load-more appends: with page at 0, one pull asks for page 1; if that fails, the
                // handler steps page back to 0, so the next pull asks for 1 again.
                page++;
                getdata();
            }
        });
        // Spacing of 10dp is converted to pixels for the current screen density.
        gridView.getListview().setHorizontalSpacing(DensityUtils.dp2px(this,10));
        gridView.getListview().setVerticalSpacing(DensityUtils.dp2px(this,10));
        gridView.getListview().setNumColumns(2);
        gridView.setAdapter(adapater);
        getdata();
    }

    private void inittitle(){
        // Title bar with a search icon on the right; the icon opens SearchActivity, passing the
        // same type.
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this,"商城");
        ImageView rightbtn = CommonUtils.rightView(this, R.drawable.img_search);
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShopMallListActivity.this,SearchActivity.class).putExtra("type",type));
            }
        });
        titleBar.setRightView(rightbtn,0,0,DensityUtils.dp2px(this,10),0);
    }

    /**
     * Builds the request from the current state fields; every sort, filter, refresh and load path
     * ends here.
     */
    private void getdata(){
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("page",String.valueOf(page));
        hashMap.put("type",type);
        // The price flag maps to "2" for high-to-low and "1" for low-to-high, so a price key is
        // always sent.
        if(price){
            hashMap.put("price","2");
        }else{
            hashMap.put("price","1");
        }
        // The sales key is sent only when sales sorting is on; it is never sent as off.
        if(sales){
            hashMap.put("sales","1");
        }
        // The brand and price-range keys are added only when CheckNull accepts the stored id;
        // choosing 全部 stores an empty string.
        if(CommonUtils.CheckNull(pp)){
            hashMap.put("pp",pp);
        }
        if(CommonUtils.CheckNull(jgfw)){
            hashMap.put("jgfw",jgfw);
        }
        GetShopMallListDataEvent<GetShopMallListData> event = new GetShopMallListDataEvent<>();
        BaseInternet baseInternet = new BaseInternet();
        // The event object goes with the request and comes back through onEventGetShopList; the
        // response is parsed as GetShopMallListData.
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Index/shoplist",hashMap,GetShopMallListData.class,event,false);
    }

    /**
     * True while a load-more request is pending, so its response is appended instead of replacing
     * the list.
     */
    private Boolean isload = false;
    public <T> void onEventGetShopList(GetShopMallListDataEvent<DefEvent<T>> event){
        // Only code 200 counts as success; any other code takes the failure branch and shows the
        // server's message.
        if(event.getData().getCode()==200){
            if(!isload){
                list.clear();
            }

            // The cast relies on getdata having requested GetShopMallListData, whose payload is
            // ShopMallListData.
            ShopMallListData shopMallListData = (ShopMallListData) event.getData().getData();
            List<ShopMallListBean> thelist = shopMallListData.getSplist();
            // addAll throws NullPointerException if the response has no splist.
            list.addAll(thelist);

            // Both filter lists are replaced on every success, including load-more pages, so they
            // always reflect the latest response.
            ppList.clear();
            jgList.clear();
            // A leading 全部 row with id -1 lets the user clear a filter; the choose handlers turn
            // -1 back into an empty string.
            PpBean ppBean = new PpBean();
            ppBean.setName("全部");
            ppBean.setPpid("-1");
            ppList.add(ppBean);
            ppList.addAll(shopMallListData.getPplist());

            JgBean jgBean = new JgBean();
            jgBean.setName("全部");
            jgBean.setJgid("-1");
            jgList.add(jgBean);
            jgList.addAll(shopMallListData.getJglist());

            gridView.FinishLoad();
        }else{
            // A failed load-more leaves the rows already shown in place; a failed refresh empties
            // the grid.
            if(isload){
                page--;
                gridView.LoadFailed();
            }else{
                list.clear();
                gridView.FinishLoad();
            }
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,event.getData().getMsg());
        }
        // Runs on both branches, so a cleared list also redraws.
        adapater.notifyDataSetChanged();
    }


    @OnClick({R.id.actshopmalllist_btn_price,R.id.actshopmalllist_btn_xiaoliang,R.id.actshopmalllist_btn_shaixuan})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.actshopmalllist_btn_price:
                // Price and sales sorting exclude each other. A first tap on price sets price true
                // and sales false, so the request sends price=2 and no sales key; a second tap
                // sends price=1.
                price = !price;
                sales = false;
                checkprice();
                checksalse();
                isload=false;
                page=0;
                getdata();
                break;
            case R.id.actshopmalllist_btn_xiaoliang:
                // A tap on sales turns price off, so the request sends price=1 together with
                // sales=1.
                sales = !sales;
                price = false;
                checkprice();
                checksalse();
                isload = false;
                page = 0;
                getdata();
                break;
            case R.id.actshopmalllist_btn_shaixuan:
                choose();
                break;
        }
    }

    /**
     * Red text and the high icon mark high-to-low; black text and the low icon mark the default.
     */
    private void checkprice(){
        if(price){
            tv_price.setTextColor(getResources().getColor(R.color.redm_main_color));
            iv_price.setImageDrawable(getResources().getDrawable(R.drawable.img_price_high));
        }else{
            tv_price.setTextColor(getResources().getColor(R.color.text_black));
            iv_price.setImageDrawable(getResources().getDrawable(R.drawable.img_price_low));
        }
    }

    private void checksalse(){
        if(sales){
            tv_xiaoliang.setTextColor(getResources().getColor(R.color.redm_main_color));
        }else{
            tv_xiaoliang.setTextColor(getResources().getColor(R.color.text_black));
        }
    }


    //筛选，品牌和价格
    private PopWindowManager2 popWindowManager2;
    /**
     * A new popup is built on every open, anchored to the title layout without animation. Its two
     * buttons switch one ListView between the brand list and the price-range list.
     */
    private void choose(){
        popWindowManager2 = new PopWindowManager2(this,R.layout.popwindowlayout){
            @Override
            public void onViewLister(View view, PopWindowManager2 popWindowManager) {
                // Any touch on the popup's root hides it; returning false lets the touch still
                // reach the views beneath.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        popWindowManager2.hideWindow();
                        return false;
                    }
                });
                final ListView listView = (ListView) view.findViewById(R.id.pop_lv_);
                // Both adapters wrap the activity's own lists, so they show the options from the
                // latest response.
                final PpAdapter ppAdapter = new PpAdapter(ShopMallListActivity.this,R.layout.popwindowitem,ppList);
                final JgAdapter jgAdapter = new JgAdapter(ShopMallListActivity.this,R.layout.popwindowitem,jgList);
                TextView btn_pp = (TextView) view.findViewById(R.id.popwindowitem_btn_pp);
                TextView btn_price= (TextView) view.findViewById(R.id.popwindowitem_btn_price);

                btn_pp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setAdapter(ppAdapter);
                        ppAdapter.notifyDataSetChanged();
                    }
                });

                btn_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setAdapter(jgAdapter);
                        jgAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        popWindowManager2.setAnimationNull();
        popWindowManager2.showWindows(title_layout,0,0);
    }

    /**
     * An empty value means no filter; the choose handlers set these values and getdata reads them.
     */
    private String pp = "";
    private String jgfw = "";
    /**
     * Hides the popup, goes back to page 0 and requests again with the chosen brand id; the stored
     * price-range id is kept.
     */
    public void onEventPpchoose(PpEvent<PpBean> event){
        popWindowManager2.hideWindow();
        isload = false;
        page = 0;
        pp = event.getData().getPpid();
        if(pp.equals("-1")){
            pp = "";
        }
        getdata();
    }

    public void onEventJgChoose(JgEvent<JgBean> event){
        popWindowManager2.hideWindow();
        isload = false;
        page = 0;
        // Choosing a price range keeps the brand, as choosing a brand keeps jgfw.
        jgfw = event.getData().getJgid();
        if(jgfw.equals("-1")){
            jgfw = "";
        }
        getdata();
    }

    /**
     * Opens the details screen, passing the chosen row's id.
     */
    public void onEventSelectItem(ShopMallListSelectEvent<ShopMallListBean> event){
        // SearchActivity's grid posts the same event; only this screen's own rows open details here.
        if (!list.contains(event.getData())) return;
        startActivity(new Intent(this,MallDetailsActivity.class).putExtra("id",event.getData().getId()));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
