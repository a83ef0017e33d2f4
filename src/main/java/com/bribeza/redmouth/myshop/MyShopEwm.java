/*
 * Shows the current user's shop QR code image and lets the user save it. During view setup it
 * registers for events, builds a title bar whose right button opens MyShopActivity, and requests
 * the shop by user id. The reply arrives as a GetErweimaEvent in onEventGetData. On code 200 that
 * method loads the image; on code 1004 it opens MyShopActivity and closes this screen.
 */
package com.bribeza.redmouth.myshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.squareup.picasso.Picasso;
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
 * 
 * 该类的功能：我的店铺(二维码)
 */
@ContentView(R.layout.aty_myshoperweima)
public class MyShopEwm extends LsfbActivity2 {
    @ViewInject(R.id.actmyshop_iv_erweima)
    ImageView iv_erweima;
    private HashMap<String, String> hashMap = new HashMap<String, String>();

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
	// Registration happens before getdata so the response event already has a receiver.
	LsfbEvent.getInstantiation().register(this);
	LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this, "我的店铺");

	TextView tView = CommonUtils.rightbtn(this, "店铺编辑");
	tView.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		startActivity(new Intent(MyShopEwm.this, MyShopActivity.class));

	    }
	});
	titleBar.setRightView(tView, 0, 0, DensityUtils.dp2px(this, 10), 0);

	getdata();
    }

    /**
     * Reuses the shared map and clears it first, so the uid is the only parameter sent; the reply
     * is parsed as a CollectBean.
     */
    private void getdata() {
	hashMap.clear();
	hashMap.put("uid", Config.getUserId());
	BaseInternet internet = new BaseInternet();
	GetErweimaEvent<CollectBean> entity = new GetErweimaEvent<CollectBean>();
	internet.getData("http://203.0.113.1/mobile2.php/Line2/Member/myshop", hashMap, CollectBean.class,
		entity, false);

    }

    public void onEventGetData(GetErweimaEvent<CollectBean> event) {
	// On 200 the data field is a file name appended to the image base path. The save-on-tap
	// handler is attached only here, so there is nothing to save before a successful load.
	if (event.getData().getCode() == 200) {
	    Picasso.with(this)
		    .load("http://203.0.113.1/Public/images/" + event.getData().getData())
		    .into(iv_erweima);
	    // 点击二维码图片保存到本地
	    iv_erweima.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
		    Bitmap bt = CommonUtils.drawable2Bitmap(iv_erweima
			    .getDrawable());
		    // The toast appears only when saving returns true; a failed save shows nothing.
		    if (CommonUtils.saveBitmap(null, bt,
			    MyShopEwm.this)) {
			T.showShort(getApplicationContext(), "图片已经保存");
		    }
		}
	    });
	} else if (event.getData().getCode() == 1004) {
	    T.showShort(MyShopEwm.this, "第一次进入请编辑商铺");
	    startActivity(new Intent(this,MyShopActivity.class));
	    CommonUtils.closeactivity(this);
	}
    }
}
