/*
 * Shows one business's details, looked up by the id extra from the launching intent. initView
 * checks the id, inittitle builds the title bar with a collection button and the banner, and
 * getdata sends the request. The response arrives in onEventGetdata, which stores the bean, fills
 * the text views, rating bar, web view and image banner through pushdata and initbanner, and hides
 * the progress dialog. Both getdata and Collect clear and refill the hashMap field, so each
 * request carries only its own parameters. The bottom buttons open payment or review screens, or
 * dial the business's phone once the bean has arrived.
 */
package com.bribeza.redmouth.businessdetails;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.malldetails.MallBannerBean;
import com.bribeza.redmouth.paybusiness.PayBusinessActivity;
import com.bribeza.redmouth.pjlist.PjActivity;
import com.bribeza.redmouth.ui.ProgressWebView;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.redmouth.utils.myProgressDialog;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.banner.LsfbBanner;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_businessdetails)
public class BusinessDetailsActivity extends LsfbActivity2 {
    @ViewInject(R.id.actbusinessdetails_tv_name)
    private TextView tv_name;
    @ViewInject(R.id.actbusinessdetails_tv_pjf)
    private TextView tv_pjf;
    @ViewInject(R.id.actbusinessdetails_tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.actbusinessdetails_tv_hlp)
    private TextView tv_hlp;
    @ViewInject(R.id.actbusinessdetails_rattingbar)
    private RatingBar ratingBar;
    @ViewInject(R.id.actbusinessdetails_tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.actbusinessdetails_tv_content)
    private TextView tv_content;
    @ViewInject(R.id.actbusinessdetails_wv)
    private ProgressWebView webView;
    /**
     * Shared request parameter map; every request method clears it before filling it, so keys from
     * an earlier request never carry into the next one.
     */
    private HashMap<String,String> hashMap=new HashMap<>();
    private myProgressDialog myProgressDialog;
    private String id;
    private List<MallBannerBean>imgs;
    /**
     * Set only by a successful details response and null until then, which is why the call button
     * checks it.
     */
    private BusinessDetailsBean bean;
    private LsfbBanner banner;
    @ViewInject(R.id.actbusinessdetails_layout_banner)
    FrameLayout banner_layout;

    @Override
    public void initView() {
        // Registers with the event bus so that the onEvent handlers below receive the network
        // results dispatched for their event classes.
        LsfbEvent.getInstantiation().register(this);
        myProgressDialog=new myProgressDialog(this,"数据加载中");
        // Shown before the id check; only onEventGetdata hides it.
        myProgressDialog.showdialog();
        // Without an id extra, the title bar, banner and request are all skipped, which leaves
        // imgs and banner null.
        if (getIntent().getStringExtra("id")!=null) {
            id=getIntent().getStringExtra("id");
            inittitle();
        }else{
            T.showShort(this,"获取商家信息失败");
        }
    }

    private void inittitle() {
        LsfbTitleBar titleBar= CommonUtils.setsimpletitlebar(this,"商家");
        ImageView btn_collection= CommonUtils.rightView(this,R.drawable.img_mallcollection);
        btn_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collection needs a login; the static flag is read at click time, not when the
                // button is built.
                if(!UserPreferences.loginstate){
                    T.showShort(BusinessDetailsActivity.this,"请登录");
                }else{
                    Collect();
                }
            }
        });
        // The 10 dp right margin is converted to pixels for the current screen density.
        titleBar.setRightView(btn_collection,0,0, DensityUtils.dp2px(this,10),0);
        imgs=new ArrayList<>();
        banner=new LsfbBanner(this);
        // The banner is attached to its container once here; initbanner only replaces the pages
        // inside it.
        banner_layout.addView(banner);
        getdata();
    }

    private void getdata() {
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        hashMap.put("id",id);
        BaseInternet baseInternet=new BaseInternet();
        BusinessDetailsGetDataEvent<BusinessDetailsData> event=new BusinessDetailsGetDataEvent<BusinessDetailsData>();
        // The reply is parsed as BusinessDetailsData and comes back with this event type, which
        // routes it to onEventGetdata.
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Shop/businessxx",hashMap,BusinessDetailsData.class,event,false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Code 200 means success and fills the screen; any other code shows the server's message
     * instead. The dialog is hidden in both branches.
     */
    public <T> void onEventGetdata(BusinessDetailsGetDataEvent<DefEvent<T>> event){
        if(event.getData().getCode()==200){
            // The cast is needed because the generic parameter only exposes DefEvent, while the
            // request was made with BusinessDetailsData.class.
            BusinessDetailsData businessDetailsData= (BusinessDetailsData) event.getData();
            bean= businessDetailsData.getData();
            // The images are appended to imgs, but the banner itself is built from bean.getImgs().
            imgs.addAll(bean.getImgs());
            pushdata();
            myProgressDialog.hidedialog();
        }else{
            com.zendatra.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),event.getData().getMsg());
            myProgressDialog.hidedialog();
        }
    }

    private void pushdata() {
        tv_name.setText(bean.getName());
        tv_phone.setText(bean.getTel());
        // The favourable rate gets a percent sign, so a value of 98 shows as 98%.
        tv_hlp.setText(bean.getHp()+"%");
        tv_pjf.setText(bean.getPjf());
        // The pjf text is parsed as a float for the stars, so "4.5" gives four and a half; a
        // non-numeric value throws NumberFormatException.
        ratingBar.setRating(Float.valueOf(bean.getPjf()));
        tv_addr.setText(bean.getAddr());
        tv_pjf.setText(bean.getPjf());
        ratingBar.setRating(Float.valueOf(bean.getPjf()));
        tv_content.setText(bean.getCon());
        // sygz is appended straight onto the base path, so the server value has to supply its own
        // leading slash.
        webView.loadUrl("http://203.0.113.10/mobile2.php/Line2"+bean.getSygz());
        initbanner();
    }

    private void initbanner() {
        // Clearing first means a second response rebuilds the pages instead of adding duplicates.
        banner.removeAllViews();
        for (MallBannerBean bean:this.bean.getImgs()) {
            View view= View.inflate(this,R.layout.businessdetails_banner,null);
            ImageView imageView= (ImageView) view.findViewById(R.id.businessdetails_banner_iv);
            // Any exception from the image loader falls back to the logo drawable, so one bad
            // image path does not stop the rest of the banner.
            try {
                CommonUtils.loadimg(this,"http://203.0.113.10/Public/images/"+bean.img,imageView,R.drawable.logo);
            }catch (Exception e){
                imageView.setImageResource(R.drawable.logo);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Set after the try/catch so both paths end up with CENTER_CROP.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            banner.addView(view);
            banner.setmOnItemClickLister(new LsfbBanner.BannerOnItemClickLister() {
                @Override
                public void onClick(int i) {

                }
            });
        }
    }

    @OnClick({R.id.actbusinessdetails_btn_pj,R.id.actbusinessdetails_btn_pay,R.id.actbusinessdetails_btn_call})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.actbusinessdetails_btn_pay://付款
                // Payment needs a member level above zero; lv is parsed as an int, so a
                // non-numeric value throws NumberFormatException.
                if(Integer.valueOf(UserPreferences.lv)>0)
                startActivity(new Intent(this, PayBusinessActivity.class).putExtra("bid",id));
                else{
                    T.showShort(this,"请激活成为会员");
                }
                break;
            case R.id.actbusinessdetails_btn_pj://评价
                // The review screen gets type "2" and the business id as sid.
                startActivity(new Intent(this, PjActivity.class).putExtra("type","2").putExtra("sid",id));
                break;
            case R.id.actbusinessdetails_btn_call://打电话
                // bean is still null if the details response has not succeeded yet.
                if (bean == null) {
                    T.showShort(this,"获取商家信息失败");
                    break;
                }
                // ACTION_CALL dials at once instead of opening the dialer, and Android requires
                // the CALL_PHONE permission for it.
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+bean.getTel()));
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the business id, user id and type "2" as a collection request; the reply is handled by
     * onEventCollect.
     */
    private void Collect(){
        hashMap.clear();
        hashMap.put("id",id);
        hashMap.put("uid", Config.getUserId());
        hashMap.put("type","2");
        BaseInternet baseInternet=new BaseInternet();
        CollectEvent2<CollectBean> collectEvent=new CollectEvent2<CollectBean>();
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Index/addshouc",hashMap,CollectBean.class,collectEvent,false);
    }

    /**
     * Code 200 shows a success toast; any other code shows the server's message.
     */
    public void onEventCollect(CollectEvent2<CollectBean> event){
        if(event.getData().getCode()==200){
            T.showShort(this,"收藏成功");
        }else{
            T.showShort(this,event.getData().getMsg());
        }
    }
}
