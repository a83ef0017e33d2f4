/*
 * Shows the current user's service provider read-only: name, description, address, phone and one
 * banner image, plus a call button. initView registers on the event bus, sets the title and calls
 * getdata, which posts uid to the myservice endpoint with a MyServiceGetEvent. onEventGetData
 * casts the payload to MyServicebean and fills the views. When the code isn't 200 it closes the
 * screen with a toast.
 */
package com.bribeza.redmouth.myservice;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

import java.util.HashMap;

/**
 * 我的服务商
 */
@ContentView(R.layout.aty_myservce)
public class MyService2Activity extends LsfbActivity2{

    @ViewInject(R.id.actbusinessdetails_tv_name)
    TextView          tv_name;
    @ViewInject(R.id.actbusinessdetails_tv_content)
    TextView          tv_content;
    @ViewInject(R.id.actbusinessdetails_tv_addr)
    TextView          tv_addr;
    @ViewInject(R.id.actbusinessdetails_tv_phone)
    TextView          tv_phone;
    @ViewInject(R.id.actbusinessdetails_layout_banner)
    FrameLayout   banner_layout;

    /**
     * Reused request map; getdata clears it before filling, so no earlier keys are sent.
     */
    private HashMap<String,String> hashMap = new HashMap<>();
    /**
     * Null until a successful response arrives; onClick checks it before dialing.
     */
    private MyServicebean bean;

    @Override
    public void initView() {

        LsfbEvent.getInstantiation().register(this);

        CommonUtils.setsimpletitlebar(this,"我的服务商");

        getdata();
    }

    private void getdata(){

        hashMap.clear();

        hashMap.put("uid", Config.getUserId());

        new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Member/myservice",hashMap,MyServiceData.class,new MyServiceGetEvent<MyServiceData>(),false);
    }

    public <T> void onEventGetData(MyServiceGetEvent<DefEvent<T>> event){

        if (event.getData().getCode() == 200){

            // The reply is parsed as MyServiceData, a DefEvent of MyServicebean, so its inner
            // payload is that bean.
            bean = (MyServicebean) event.getData().getData();
            pushdata();

        }else {

            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"信息获取失败,服务商尚未完善信息");
            CommonUtils.closeactivity(this);

        }
    }

    private void pushdata(){

        tv_addr.setText(bean.getAddr());
        tv_content.setText(bean.getCon());
        tv_name.setText(bean.getTitle());
        tv_phone.setText(bean.getTel());

        // The banner view is built in code and added to banner_layout. The getImg path is appended
        // to the image base URL, so "a.jpg" loads from that base plus "a.jpg", with the logo
        // drawable as fallback.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CommonUtils.loadimg(this,"http://203.0.113.10/Public/images/" + bean.getImg(),imageView,R.drawable.logo);
        banner_layout.addView(imageView);

    }

    @OnClick({R.id.actbusinessdetails_btn_call})
    public void onClick(View view){

        switch (view.getId()){

            case R.id.actbusinessdetails_btn_call:

                if (bean == null) break;
                // ACTION_CALL dials directly and needs the CALL_PHONE permission; a tel of "12345"
                // becomes the Uri "tel:12345".
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getTel()));
                startActivity(intent);

                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
