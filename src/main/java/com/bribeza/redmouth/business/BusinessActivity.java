/*
 * Shows a paged list of businesses with a banner header, filtered by a chosen area and by one of
 * three sort orders. getdata builds the request from uid, page, dq and order and sends it through
 * BaseInternet with a BusinessGetDataEvent. onEventGetData then either replaces the list and
 * banners (isload false) or appends the next page (isload true). Pull-to-refresh, becoming
 * visible, resuming, changing the sort or returning from the area picker each reset page to 0 and
 * reload, while load more only advances page. Tapping a row opens business details and tapping a
 * banner opens its url in a web page.
 */
package com.bribeza.redmouth.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.area.AreaActivity;
import com.bribeza.redmouth.businessdetails.BusinessDetailsActivity;
import com.bribeza.redmouth.nonlistview.NonListview;
import com.bribeza.redmouth.search.SearchActivity2;
import com.bribeza.redmouth.shopmall.BannerBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbBanner;
import com.bribeza.redmouth.utils.LsfbFragment2;
import com.bribeza.redmouth.utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 商家页面
* */
public class BusinessActivity extends LsfbFragment2 {

    @ViewInject(R.id.actbusiness_lv)
    private NonListview listView;

    /**
     * Backing rows for the adapter; onEventGetData clears or appends to it and then calls
     * notifyDataSetChanged, so it must exist before the adapter is built in inittitlebar.
     */
    private List<BusinessBean> list;
    private BusinessAdapter adapter;

    @ViewInject(R.id.actbusiness_titlebar)
    private LsfbTitleBar titleBar;

    @ViewInject(R.id.actbusiness_btn_rq)
    private RadioButton btn_rq;
    @ViewInject(R.id.actbusiness_btn_xl)
    private RadioButton btn_xl;
    @ViewInject(R.id.actbusiness_btn_pj)
    private RadioButton btn_pf;

    /**
     * Which sort button is on; after any click at most one is true, and tapping the active button
     * again switches it off and clears order.
     */
    private Boolean rq = false;
    private Boolean xl = false;
    private Boolean pf = false;

    private TextView tv_area;

    /**
     * Request parameters, cleared at the start of every getdata call so keys from an earlier
     * filter or user do not linger.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    /**
     * isload true means the pending response is an extra page to append; false means it replaces
     * the list. page starts at 0 and is sent as is.
     */
    private Boolean isload = false;
    private int page = 0;

    /**
     * Current area id and sort code; an empty value leaves its key out of the request.
     */
    private String dq = "";
    private String dqname = "";
    private String order = "";

    private FrameLayout bannerLayout;
    private LsfbBanner banner;
    private View view;
    private List<BannerBean> bannerlist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aty_business, null);
        // Injection must run before inittitlebar, which uses titleBar and, through intview,
        // listView.
        ViewInjectUtils.inject(this, view);
        inittitlebar();
        return view;
    }

    private void inittitlebar() {
        CommonUtils.setfragmenttitle(titleBar, getActivity(), "商家");
        ImageView imageView = CommonUtils.rightView(getActivity(), R.drawable.img_search);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity2.class));
            }
        });
        titleBar.setRightView(imageView, 0, 0, DensityUtils.dp2px(getActivity(), 10), 0);

        View leftview = getActivity().getLayoutInflater().inflate(R.layout.item_business_leftview, null);
        tv_area = (TextView) leftview.findViewById(R.id.itembusiness_left_tv);
        leftview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the area picker; its answer comes back in onActivityResult under
                // RequestCode_Area.
                startActivityForResult(new Intent(getActivity(), AreaActivity.class).putExtra("code", 1), CommonValue.RequestCode_Area);
            }
        });
        titleBar.setLeftView(leftview, DensityUtils.dp2px(getActivity(), 10), 0, 0, 0);

        // The lists and adapter are created here, before intview attaches the adapter and fires
        // the first request.
        list = new ArrayList<>();
        bannerlist = new ArrayList<>();
        adapter = new BusinessAdapter(getActivity(), R.layout.item_business, list);
        intview();
    }

    private void intview() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_top_business, null);
        // The header is added before setAdapter below, which older ListView versions require.
        listView.getListview().addHeaderView(view);
        bannerLayout = (FrameLayout) view.findViewById(R.id.actbusiness_bannerlayout);
        banner = new LsfbBanner(getActivity());
        bannerLayout.addView(banner);

        listView.setNonRefreshListener(new NonListview.NonRefreshListener() {
            @Override
            public void OnRefresh() {
                // Refresh restarts at page 0 and replaces the list.
                isload = false;
                page = 0;
                getdata();
            }

            @Override
            public void OnLoad() {
                // Load more asks for the next page and appends it; if that fails, onEventGetData
                // steps page back.
                isload = true;
                page += 1;
                getdata();
            }
        });
        listView.setDividerDrawable(null);
        listView.setAdapter(adapter);
        getdata();
    }

    private void getdata() {
        hashMap.clear();
        // uid is sent only when CheckNull accepts the current user id, and dq and order below
        // follow the same rule.
        if (CommonUtils.CheckNull(Config.getUserId())) {
            hashMap.put("uid", Config.getUserId());
        }
        hashMap.put("page", String.valueOf(page));
        if (CommonUtils.CheckNull(dq)) {
            hashMap.put("dq", dq);
        }
        if (CommonUtils.CheckNull(order)) {
            hashMap.put("order", order);
        }

        BaseInternet internet = new BaseInternet();
        // The reply arrives as a BusinessGetDataEvent, which onEventGetData accepts.
        BusinessGetDataEvent<BusinessData> event = new BusinessGetDataEvent<>();
        internet.getData("http://203.0.113.10/mobile2.php/Line2/Shop/business", hashMap, BusinessData.class, event, false);
    }

    /**
     * Handles the reply to getdata: code 200 is success, and any other code shows the server's
     * message as a toast.
     */
    public <T> void onEventGetData(BusinessGetDataEvent<DefEvent<T>> event) {
        if (event.getData().getCode() == 200) {
            // Only a first-page reply rebuilds the banner, so load more never changes it.
            if (!isload) {
                list.clear();
                bannerlist.clear();
                bannerlist.addAll(((BusinessData2) event.getData().getData()).getBanner());
                initbanner();
            }
            list.addAll(((BusinessData2) event.getData().getData()).getBlist());
            listView.FinishLoad();
        } else {
            // Example: loading page 2 fails, page drops back to 1, and the next load more asks for
            // page 2 again; page 0 is never lowered.
            if (isload) {
                if (page != 0) {
                    page -= 1;
                }
                listView.LoadFailed();
            } else {
                // A failed first page empties the list rather than keeping rows from the previous
                // filter.
                list.clear();
                listView.FinishLoad();
            }
            com.zendatra.lsfbbasetemplate.utils.T.showShort(getActivity(), event.getData().getMsg());
        }
        // Runs on success and failure alike so the view shows any clear or append above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens details for the row tapped in BusinessAdapter, passing its id.
     */
    public void onEventGoToDetails(BusinessDetailsEvent<BusinessBean> event) {
        startActivity(new Intent(getActivity(), BusinessDetailsActivity.class).putExtra("id", event.getData().getId()));
    }

    @OnClick({R.id.actbusiness_btn_rq, R.id.actbusiness_btn_xl, R.id.actbusiness_btn_pj})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actbusiness_btn_rq:
                // Each case first sets its sort code. If that button was already on, the case
                // turns it off and clears the code; otherwise it turns this button on and the
                // other two off. Example: tapping btn_rq twice sends order 1 and then no order.
                order = "1";
                if (rq) {
                    btn_rq.setChecked(false);
                    btn_rq.setTextColor(getResources().getColor(R.color.text_black));
                    rq = false;
                    order = "";
                } else {
                    btn_rq.setChecked(true);
                    btn_rq.setTextColor(getResources().getColor(R.color.redm_main_color));
                    btn_pf.setTextColor(getResources().getColor(R.color.text_black));
                    btn_xl.setTextColor(getResources().getColor(R.color.text_black));
                    rq = true;
                    pf = false;
                    xl = false;
                }
                break;
            case R.id.actbusiness_btn_xl:
                order = "2";
                if (xl) {
                    btn_xl.setChecked(false);
                    btn_xl.setTextColor(getResources().getColor(R.color.text_black));
                    xl = false;
                    order = "";
                } else {
                    btn_xl.setChecked(true);
                    btn_xl.setTextColor(getResources().getColor(R.color.redm_main_color));
                    btn_rq.setTextColor(getResources().getColor(R.color.text_black));
                    btn_pf.setTextColor(getResources().getColor(R.color.text_black));
                    xl = true;
                    pf = false;
                    rq = false;
                }
                break;
            case R.id.actbusiness_btn_pj:
                order = "3";
                if (pf) {
                    btn_pf.setTextColor(getResources().getColor(R.color.text_black));
                    btn_pf.setChecked(false);
                    pf = false;
                    order = "";
                } else {
                    btn_pf.setChecked(true);
                    btn_pf.setTextColor(getResources().getColor(R.color.redm_main_color));
                    btn_rq.setTextColor(getResources().getColor(R.color.text_black));
                    btn_xl.setTextColor(getResources().getColor(R.color.text_black));
                    pf = true;
                    xl = false;
                    rq = false;
                }
                break;
            default:
                break;
        }
        // Any sort change restarts at page 0 with the list replaced.
        page = 0;
        isload = false;
        getdata();
    }

    @Override
    public void CanseeFrag() {
        page = 0;
        isload = false;
        getdata();
    }


    @Override
    public void Resume() {
        page = 0;
        isload = false;
        getdata();
    }

    private void initbanner() {
        // Old banner pages are removed first because this runs on every first-page reply.
        banner.removeAllViews();
        for (final BannerBean bean : bannerlist) {
            View bannerView = LinearLayout.inflate(getActivity(), R.layout.item_shopmall_bannerview, null);
            ImageView imageView = (ImageView) bannerView.findViewById(R.id.bannerview_iv);
            // If loadimg throws, the logo image is shown instead.
            try {
                CommonUtils.loadimg(getActivity(), "http://203.0.113.10/Public/images/" + bean.img, imageView, R.drawable.logo);
            } catch (Exception e) {
                imageView.setImageResource(R.drawable.logo);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            banner.addView(bannerView);
            // Each pass sets the same listener; it looks up the clicked position in bannerlist and
            // opens that url in WebActivity.
            banner.setmOnItemClickLister(new LsfbBanner.BannerOnItemClickLister() {
                @Override
                public void onClick(int position) {
                    startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", bannerlist.get(position).getUrl()).putExtra("title", "内容详情"));
                }
            });
        }
    }

    @Override
    public void UnCanseeFrag() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1001 and 1002 read the area id and name from different extras (sid/sname or
        // qid/qname), and 1004 clears the area filter and resets the label. Each of them reloads
        // from page 0, and other codes are ignored.
        if (requestCode == CommonValue.RequestCode_Area) {
            switch (resultCode) {
                case 1001:
                    dq = data.getStringExtra("sid");
                    dqname = data.getStringExtra("sname");
                    tv_area.setText(dqname);
                    page = 0;
                    isload = false;
                    getdata();
                    break;
                case 1002:
                    dq = data.getStringExtra("qid");
                    dqname = data.getStringExtra("qname");
                    tv_area.setText(dqname);
                    page = 0;
                    isload = false;
                    getdata();
                    break;
                case 1004:
                    dq = "";
                    tv_area.setText("地区");
                    page = 0;
                    isload = false;
                    getdata();
                    break;
                default:
                    break;
            }
        }
    }
}
