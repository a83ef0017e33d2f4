/*
 * Shows the shop's code image. initView registers for events and requests the record for the
 * current user, and onEventGetData loads the returned image name from the images path into
 * iv_code. A non-200 reply shows the server's message instead. The title bar "编辑" button closes
 * this screen and opens MyShopActivity for editing.
 */
package com.bribeza.redmouth.myshop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

/**
 * 我的店铺
 *
 */
@ContentView(R.layout.aty_myshopcode)
public class MyShopCodeActivity extends LsfbActivity2 {
    // 请求参数
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    @ViewInject(R.id.actmyshop_iv_code)
    private ImageView iv_code;

    @Override
    public void initView() {
        // Registered before getdata, so the reply handler is subscribed when the response is
        // posted.
        LsfbEvent.getInstantiation().register(this);
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this, "我的店铺");
        TextView tView = CommonUtils.rightbtn(
                MyShopCodeActivity.this, "编辑");
        tView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtils.closeactivity(MyShopCodeActivity.this);
                startActivity(new Intent(MyShopCodeActivity.this,
                        MyShopActivity.class));

            }
        });
        titleBar.setRightView(tView, 0, 0,
                DensityUtils.dp2px(MyShopCodeActivity.this, 10),
                0);
        getdata();
    }

    /**
     * The reply is parsed as CollectBean and posted as a MyShopGetCodeEvent, the type
     * onEventGetData accepts.
     */
    private void getdata() {
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        BaseInternet baseInternet = new BaseInternet();
        MyShopGetCodeEvent<CollectBean> getCodeEvent = new MyShopGetCodeEvent<>();
        baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/myshop", hashMap, CollectBean.class,
                getCodeEvent, false);
    }

    /**
     * On code 200, the payload is appended to the images base path and loaded with the logo
     * resource passed alongside it; if that throws, the logo is set directly. Other codes leave
     * the image unchanged and toast the server's msg.
     */
    public void onEventGetData(
            MyShopGetCodeEvent<CollectBean> getDataEvent) {
        if (getDataEvent.getData().getCode() == 200) {
            try {
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + getDataEvent.getData().getData(), iv_code, R.drawable.logo);
            } catch (Exception e) {
                iv_code.setImageResource(R.drawable.logo);
            }
        } else {
            T.showShort(MyShopCodeActivity.this, getDataEvent.getData()
                    .getMsg());
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

}
