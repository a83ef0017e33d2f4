/*
 * Success screen that PayActivity opens when paycode is 2. It offers an evaluate button and a way
 * home. The optional "oid" and "bid" extras are only forwarded to PjActivity. PayActivity starts
 * this screen with no extras, so both stay null on that path. The title-bar arrow, the home button
 * and the back key all run the same two calls: finishOthersActivity(IndexActivity.class) on the
 * app manager, then closing this screen.
 */
package com.bribeza.redmouth.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.pj.PjActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

/**
 * 支付成功页面
 * 
 */
@ContentView(R.layout.aty_paysuccess)
public class PaySuccessActivity extends LsfbActivity {
	/**
	 * 订单号
	 */
	private String oid;
	/**
	 * 商家id
	 */
	private String bid;

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);
		if (this.getIntent().getStringExtra("oid") != null) {
			oid = this.getIntent().getStringExtra("oid");
		}
		if (this.getIntent().getStringExtra("bid") != null) {
			bid = this.getIntent().getStringExtra("bid");
		}
		inititle();
	}

	private void inititle() {
		LsfbTitleBar titleBar = this.getTitleBar();
		titleBar.setTitleText("支付成功", this.getResources().getColor(R.color.text_black));
		titleBar.setTitleBarColor(this.getResources().getColor(R.color.bg_white));
		// The title bar is 48dp tall; the back icon is 24dp by 16dp with a 10dp left margin.
		this.settitleBarHeight(DensityUtils.dp2px(this, 48f));
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.img_back);
		imageView.setLayoutParams(
				new ViewGroup.LayoutParams(DensityUtils.dp2px(this, 24f), DensityUtils.dp2px(this, 16f)));
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LsfbAppManager.getAppManager().finishOthersActivity(IndexActivity.class);
				CommonUtils.closeactivity(PaySuccessActivity.this);
			}
		});
		titleBar.setLeftView(imageView, DensityUtils.dp2px(this, 10), 0, 0, 0);
	}

	@Override
	public void initEvent() {
	}

	@OnClick({R.id.actpaysuccess_btn_pj, R.id.actpaysuccess_btn_back})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actpaysuccess_btn_pj:
			// Bid and oid are forwarded as they stand, so PjActivity receives null for any extra
			// this screen did not get.
			this.startActivity(new Intent(this, PjActivity.class).putExtra("bid", bid).putExtra("oid", oid));
			break;
		case R.id.actpaysuccess_btn_back:
			LsfbAppManager.getAppManager().finishOthersActivity(IndexActivity.class);
			CommonUtils.closeactivity(PaySuccessActivity.this);
			break;
		}
	}

	/**
	 * The default back behaviour is replaced, so the key returns toward IndexActivity instead of
	 * the previous screen.
	 */
	@Override
	public void onBackPressed() {
		LsfbAppManager.getAppManager().finishOthersActivity(IndexActivity.class);
		CommonUtils.closeactivity(PaySuccessActivity.this);
	}

}
