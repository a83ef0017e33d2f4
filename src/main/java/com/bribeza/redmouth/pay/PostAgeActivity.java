/*
 * Shows the postage from the "yf" extra and forwards it for payment. On the pay tap it opens
 * PayActivity with money set to yf, the order number and code 1.
 */
package com.bribeza.redmouth.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/**
 * 邮费支付
 * 
 */
@ContentView(R.layout.aty_postage)
public class PostAgeActivity extends LsfbActivity2 {
	/**
	 * 邮费
	 */
	private String yf;
	/**
	 * 邮费
	 */
	@ViewInject(R.id.actpostage_tv_yf)
	private TextView tv_yf;
	/**
	 * 邮费
	 */
	@ViewInject(R.id.actpostage_tv_cyf)
	private TextView tv_cyf;
	/**
	 * 订单号
	 */
	private String ddh;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		CommonUtils.setsimpletitlebar(this, "邮费支付");
		// Both labels get a ¥ prefix and are set only when the extra exists; otherwise they keep
		// their layout text.
		if (getIntent().getStringExtra("yf") != null) {
			yf = getIntent().getStringExtra("yf");
			tv_yf.setText("¥" + yf);
			tv_cyf.setText("¥" + yf);
		}
		if (getIntent().getStringExtra("ddh") != null) {
			ddh = getIntent().getStringExtra("ddh");
		}
	}

	@Override
	public void initEvent() {

	}

	@OnClick({ R.id.actshopbagpay_btn_pay })
	public void onCilck(View v) {
		switch (v.getId()) {
		case R.id.actshopbagpay_btn_pay:
			// Code 1 makes PayActivity use the shared CommonValue.ddh as the WeChat order id and
			// open PaySuccessActivity2 on success.
			startActivity(
					new Intent(this, PayActivity.class).putExtra("money", yf).putExtra("ddh", ddh).putExtra("code", 1));
			break;
		}
	}
}
