/*
 * Shows the settings screen: a version label, a list of entries loaded from the server, and
 * buttons for changing the password, sending feedback and logging out. initView attaches the
 * adapter to the list field before getdata requests the entries. onEventGetData then appends the
 * response into that same list, and the adapter shows it after notifyDataSetChanged. A tapped
 * entry arrives as a GotoSettingDetailsEvent and opens in WebActivity. Logout clears the stored
 * login state and returns to IndexActivity.
 */
package com.bribeza.redmouth.personcenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.malldetails.GotoShopBagEvent;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.ListViewForScrollView;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.redmouth.utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//设置
@ContentView(R.layout.aty_setting)
public class SettingActivity extends LsfbActivity {

    /**
     * Hosts the setting entries returned by the server.
     */
    @ViewInject(R.id.actsetting_lv)
    ListViewForScrollView lsForScrollView;
    @ViewInject(R.id.bbh_tv)
    private TextView tv_bbh;

    /**
     * Shared with the adapter. onEventGetData only appends to it, and getdata runs once per
     * initView.
     */
    private List<SettingBean> list;
    private PcSettingAdapater adapater;

    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        inittitle();
        // If the version name cannot be read, the exception is printed and the label keeps its
        // layout text.
        try {
            tv_bbh.setText("版本"+CommonUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list=new ArrayList<>();
        adapater=new PcSettingAdapater(this,R.layout.item_setting,list);
        lsForScrollView.setAdapter(adapater);

        getdata();
    }

    private void inittitle() {
        CommonUtils.setsimpletitlebar(this,"设置");
    }

    private void getdata() {
        HashMap<String, String> hashMap=new HashMap<>();
        // Fixed query parameter sent with the list request.
        hashMap.put("l","1");
        BaseInternet baseInternet=new BaseInternet();
        GetSettingDataEvent<SettingData> base=new GetSettingDataEvent<>();
        // The reply is parsed as SettingData and comes back through this GetSettingDataEvent to
        // onEventGetData.
        baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/wzlist",hashMap,SettingData.class,base,false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    public void onEventGetData(GetSettingDataEvent<SettingData> event){
        if (event.getData().getCode().equals("200")){
            // addAll shows up on screen because the adapter holds this same list instance. A
            // non-200 code leaves the list unchanged and only shows msg.
            list.addAll(event.getData().getData());
            adapater.notifyDataSetChanged();
        }else {
            T.showShort(this,event.getData().getMsg());
        }
    }

    /**
     * The entry's url is relative: it is appended to the fixed server prefix, and the entry's name
     * becomes the WebActivity title.
     */
    public void onEventGotoDetails(GotoSettingDetailsEvent<SettingBean> event){
        startActivity(new Intent(this,WebActivity.class)
        .putExtra("url", "http://203.0.113.10/mobile2.php/Line2"+event.getData().getUrl())
        .putExtra("title",event.getData().getName()));
    }

    @OnClick({R.id.actsetting_btn_rewritepwd,R.id.actsetting_btn_yjfk,R.id.actsetting_btn_unlogin})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.actsetting_btn_rewritepwd:
                startActivity(new Intent(this,RePwdActivity.class));
                break;
            case R.id.actsetting_btn_yjfk:
                startActivity(new Intent(this,YjfkActivity.class));
                break;
            // Steps run in this order: clear the in-memory flag, the stored key and the user id,
            // then post a GotoShopBagEvent with data "0". After that, every activity except
            // IndexActivity is finished and this one is closed.
            case R.id.actsetting_btn_unlogin:
                //退出登录
                UserPreferences.loginstate=false;
                SPUtils.remove(getApplicationContext(),UserPreferences.key);
                Config.setUserId("");
                GotoShopBagEvent<String> shopbage=new GotoShopBagEvent<>();
                shopbage.setData("0");
                LsfbEvent.getInstantiation().post(shopbage);
                LsfbAppManager.getAppManager().finishOthersActivity(IndexActivity.class);
                CommonUtils.closeactivity(this);
                break;
        }
    }
}
