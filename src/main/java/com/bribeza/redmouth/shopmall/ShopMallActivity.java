/*
 * Mall home screen built as a fragment: a two-column product grid under a header that holds a
 * banner and eight category buttons. All data comes from one paged request. getdata builds the uid
 * and page parameters and fires the request, and the reply arrives as a ShopMallDataEvent in
 * onEventGetData, which fills list and list2 and redraws. The page and isload fields carry the
 * paging state between the refresh and load callbacks, the visibility and resume hooks, and that
 * handler. Taps on categories, banners and products open other activities; product taps reach this
 * class as a ShopMallSelectEvent posted by the adapter.
 */
package com.bribeza.redmouth.shopmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.MallDetailsActivity;
import com.bribeza.redmouth.nonlistview.NonGridView;
import com.bribeza.redmouth.search.SearchActivity;
import com.bribeza.redmouth.shopmalllist.ShopMallListActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbBanner;
import com.bribeza.redmouth.utils.LsfbFragment2;
import com.bribeza.redmouth.utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopMallActivity extends LsfbFragment2{
    @ViewInject(R.id.act_shopmall_gridview)
    NonGridView nongridview;
    @ViewInject(R.id.actshopmall_titlebar)
    LsfbTitleBar titleBar;
    private ShopMallAdapater adapater;
    private List<ShopBean> list;
    /**
     * Holds the banner entries from the last successful refresh; banner click positions index into
     * this list.
     */
    private List<BannerBean> list2;
    private View view;
    /**
     * Zero-based page index sent with every request. Refresh, visibility and resume reset it to 0,
     * and load-more increments it.
     */
    private int page=0;
    /**
     * True while the pending request is a load-more, which tells onEventGetData to append rather
     * than replace.
     */
    private Boolean isload=false;
    private FrameLayout bannerLayout;
    LsfbBanner banner;
    /**
     * Category code of the last tapped header button, passed on to the list screen.
     */
    private String type;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and the annotated views are then injected, so
        // nongridview and titleBar exist before inittitle runs.
        view=inflater.inflate(R.layout.aty_shopmall,null);
        ViewInjectUtils.inject(this, view);
        // Registers with LsfbEvent so that onEventGetData and onEventSelectItem receive posted
        // events.
        LsfbEvent.getInstantiation().register(this);
        LsfbLog.e("输出-----------------------------请求页面3");
        // inittitle must run before initview, because inittitle calls getTopView, which sets
        // bannerLayout, and initview then adds the banner to it.
        inittitle();
        initview(inflater);
        return view;
    }

    private void inittitle() {
        CommonUtils.setfragmenttitle(titleBar,getActivity(),"商城");
        ImageView img= CommonUtils.rightView(getActivity(), R.drawable.img_search);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),SearchActivity.class));
            }
        });
        titleBar.setRightView(img,0,0, DensityUtils.dp2px(getActivity(),10),0);

        View topView=getActivity().getLayoutInflater().inflate(R.layout.aty_shopmall_topview,null);
        nongridview.getListview().addHeaderView(topView);
        // Sets two columns with 10dp gaps and 10dp padding on every side, each value converted to
        // pixels with dp2px.
        nongridview.getListview().setNumColumns(2);
        nongridview.getListview().setHorizontalSpacing(DensityUtils.dp2px(getActivity(),10));
        nongridview.getListview().setVerticalSpacing(DensityUtils.dp2px(getActivity(),10));
        getTopView(topView);
        nongridview.getListview().setPadding(DensityUtils.dp2px(getActivity(),10),DensityUtils.dp2px(getActivity(),10),DensityUtils.dp2px(getActivity(),10),DensityUtils.dp2px(getActivity(),10));
        // Pull-to-refresh restarts at page 0 in replace mode, and load-more advances the page and
        // appends. For example, after two loads page is 2; a third load raises it to 3, and if
        // that load fails, onEventGetData rolls it back to 2.
        nongridview.setNonRefreshListener(new NonGridView.NonRefreshListener() {
            @Override
            public void OnRefresh() {
                isload=false;
                page=0;
                getdata();
            }

            @Override
            public void OnLoad() {
                isload=true;
                page++;
                getdata();
            }
        });
    }
    //顶部点击事件
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps each header button to a category code string, which is passed unchanged to
            // ShopMallListActivity as the "type" extra.
            switch (v.getId()){
                case R.id.actshopmall_btn_yifu:
                    type="1";
                    break;
                case R.id.actshopmall_btn_xiemao:
                    type="2";
                    break;
                case R.id.actshopmall_btn_huazhuangpin:
                    type="3";
                    break;
                case R.id.actshopmall_btn_shuma:
                    type="4";
                    break;
                case R.id.actshopmall_btn_baihuo:
                    type="5";
                    break;
                case R.id.actshopmall_btn_xiangbao:
                    type="6";
                    break;
                case R.id.actshopmall_btn_jiadian:
                    type="7";
                    break;
                case R.id.actshopmall_btn_shipin:
                    type="8";
                    break;
            }
            // Runs after the switch for every click; if an id matched no case, the previous type
            // would be sent.
            startActivity(new Intent(getActivity(), ShopMallListActivity.class).putExtra("type",type));
        }
    };
    /**
     * Finds the banner container, which is kept for initview, and wires all eight category buttons
     * to the shared onClickListener.
     */
    private void getTopView(View view) {
        bannerLayout= (FrameLayout) view.findViewById(R.id.actshopmall_topview_bannerview);
        LinearLayout btn_baihuo= (LinearLayout) view.findViewById(R.id.actshopmall_btn_baihuo);
        LinearLayout actshopmall_btn_huazhuangpin= (LinearLayout) view.findViewById(R.id.actshopmall_btn_huazhuangpin);
        LinearLayout actshopmall_btn_jiadian= (LinearLayout) view.findViewById(R.id.actshopmall_btn_jiadian);
        LinearLayout actshopmall_btn_shipin= (LinearLayout) view.findViewById(R.id.actshopmall_btn_shipin);
        LinearLayout actshopmall_btn_shuma= (LinearLayout) view.findViewById(R.id.actshopmall_btn_shuma);
        LinearLayout actshopmall_btn_xiangbao= (LinearLayout) view.findViewById(R.id.actshopmall_btn_xiangbao);
        LinearLayout actshopmall_btn_xiemao= (LinearLayout) view.findViewById(R.id.actshopmall_btn_xiemao);
        LinearLayout actshopmall_btn_yifu= (LinearLayout) view.findViewById(R.id.actshopmall_btn_yifu);
        btn_baihuo.setOnClickListener(onClickListener);
        actshopmall_btn_huazhuangpin.setOnClickListener(onClickListener);
        actshopmall_btn_jiadian.setOnClickListener(onClickListener);
        actshopmall_btn_shipin.setOnClickListener(onClickListener);
        actshopmall_btn_shuma.setOnClickListener(onClickListener);
        actshopmall_btn_xiangbao.setOnClickListener(onClickListener);
        actshopmall_btn_xiemao.setOnClickListener(onClickListener);
        actshopmall_btn_yifu.setOnClickListener(onClickListener);
    }

    private void initview(LayoutInflater inflater) {
        // The banner, both lists and the adapter are created once here. Later replies change list
        // and list2 in place rather than replacing them, because the adapter was built over list.
        banner=new LsfbBanner(getActivity());
        bannerLayout.addView(banner);
        list=new ArrayList<>();
        list2=new ArrayList<>();
        adapater=new ShopMallAdapater(getActivity(),R.layout.item_shopmall,list,nongridview.getListview());
        nongridview.setAdapter(adapater);
        LsfbLog.e("输出-----------------------------请求页面2");
        // The first request uses the initial values, page 0 and isload false.
        getdata();
    }

    private void getdata() {
        HashMap<String,String> prams=new HashMap<>();
        // uid is added only when CommonUtils.CheckNull passes for the stored user id; page is
        // always sent.
        if (CommonUtils.CheckNull(Config.getUserId())){
            prams.put("uid",Config.getUserId());
        }
        prams.put("page",String.valueOf(page));
        LsfbLog.e("输出-----------------------------请求页面1");
        BaseInternet internet=new BaseInternet();
        // The reply is not returned here; it comes back through the ShopMallDataEvent passed in
        // and is handled by onEventGetData.
        internet.getData("http://203.0.113.10/mobile2.php/Line2/Index/shouy",prams,GetShopData.class,new ShopMallDataEvent<GetShopData>(),false);
    }
    /**
     * On code 200 with isload false, products and banners are replaced. With isload true, products
     * are only appended. On failure, a load-more rolls the page back, and a refresh
     * empties the product list but keeps the banners.
     */
    public <T>void onEventGetData(ShopMallDataEvent<DefEvent<T>> event){
        if (event.getData().getCode()==200){
            if (!isload) {
                list.clear();
                list2.clear();
                // The casts assume the payload is ShopData, and any other type throws
                // ClassCastException. Banners come from getList and products from getSlist.
                list2.addAll(((ShopData)event.getData().getData()).getList());
                initbanner();
            }
            list.addAll(((ShopData)event.getData().getData()).getSlist());
            nongridview.FinishLoad();
        }else {
            if (isload){
                // This guard keeps page at 0 or above.
                if (page!=0)
                page--;
                nongridview.LoadFailed();
            }else {
                list.clear();
                nongridview.FinishLoad();
            }
        }
        // The adapter is notified on every branch, so the grid always reflects the cleared,
        // replaced or extended list.
        adapater.notifyDataSetChanged();
    }

    private void initbanner() {
        // Old banner pages are removed first so that a refresh does not stack duplicates.
        banner.removeAllViews();
        for (final BannerBean bean: list2) {
            View bannerView=LinearLayout.inflate(getActivity(),R.layout.item_shopmall_bannerview,null);
            ImageView img= (ImageView) bannerView.findViewById(R.id.bannerview_iv);
            // If loadBitmap throws, the logo is shown instead; the scale type ends up CENTER_CROP
            // either way.
            try {
                BaseInternet internet=new BaseInternet();
                internet.loadBitmap(img,"http://203.0.113.10/Public/images/"+bean.img,R.drawable.logo);
            }catch (Exception e){
                img.setImageResource(R.drawable.logo);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            banner.addView(bannerView);
            // The same listener is set on each pass. It reads list2 by the clicked position at
            // click time, so positions follow the order in which banners were added.
            banner.setmOnItemClickLister(new LsfbBanner.BannerOnItemClickLister() {
                @Override
                public void onClick(int position) {
                    startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url",list2.get(position).getUrl()).putExtra("title","内容详情"));
                }
            });
        }
    }
    /**
     * Receives the ShopMallSelectEvent posted by ShopMallAdapater and opens the detail screen with
     * the tapped product's id.
     */
    public void onEventSelectItem(ShopMallSelectEvent<ShopBean> event){
        LsfbLog.e("商城开启开启2");
        startActivity(new Intent(getActivity(),MallDetailsActivity.class).putExtra("id",event.getData().getId()));
    }

    /**
     * Whenever the fragment becomes visible, data is reloaded from page 0 in replace mode,
     * dropping any appended pages.
     */
    @Override
    public void CanseeFrag() {
        page=0;
        isload=false;
        getdata();
    }

    @Override
    public void UnCanseeFrag() {

    }

    /**
     * Does the same reset and reload as CanseeFrag.
     */
    @Override
    public void Resume() {
        page=0;
        isload=false;
        getdata();
    }
}
