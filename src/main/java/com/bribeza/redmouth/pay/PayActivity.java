/*
 * Lets the user pay an amount and order number passed in by intent, then reacts to results that
 * arrive as events. A tap on the submit button runs pay(code, money). Code "1" goes straight to
 * ZfbPay. Code "2" posts a unified-order request, and on a code-200 reply the prepay id is handed
 * to WXPresenter. PayEvent and PayResultEvent handlers show toasts and, on success, open a success
 * screen chosen by paycode.
 */
package com.bribeza.redmouth.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.winxinpay.WXPresenter;
import com.bribeza.zfb.sdk.pay.ZfbPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

/**
 * 支付界面
 */
@ContentView(R.layout.aty_pay)
public class PayActivity extends LsfbActivity2 {
	/**
	 * 支付类型
	 */
	private String code = "1";
	/**
	 * The two checkboxes act as a radio pair: each click handler checks its own box, unchecks the
	 * other and sets code, "2" for btn_wx and "1" for btn_zfb; code starts at "1", so with no tap
	 * the first branch of pay runs.
	 */
	@ViewInject(R.id.actpay_btn_wx)
	CheckBox btn_wx;
	@ViewInject(R.id.actpay_btn_zfb)
	CheckBox btn_zfb;
	@ViewInject(R.id.actpay_btn_post)
	Button btn_post;
	@ViewInject(R.id.actpay_tv_money)
	TextView tv_money;
	/**
	 * 总额
	 */
	private String money;
	/**
	 * 订单号
	 */
	private String ddh;
	private IWXAPI msgApi;
	/**
	 * Filled only from a code-200 order response and read once by payweixin right after.
	 */
	private String prepayid = "";
	/**
	 * 支付来源
	 */
	private int paycode = 0;

	@Override
	public void initData() {
	}

	@Override
	public void initView() {

		// Registering with the event bus is what lets the onEvent handlers below receive the order
		// and payment results.
		LsfbEvent.getInstantiation().register(this);
		CommonUtils.setsimpletitlebar(this, "支付");
		if (getIntent().getStringExtra("money") != null) {
			money = getIntent().getStringExtra("money");
		}
		if (getIntent().getStringExtra("ddh") != null) {
			ddh = getIntent().getStringExtra("ddh");
		}
		// Defaults to 0 when the extra is absent; PostAgeActivity passes 1, and the value picks
		// both the order id source in weixinpay and the success screen.
		paycode = getIntent().getIntExtra("code", 0);
		tv_money.setText(money);

		btn_wx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_wx.setChecked(true);
				btn_zfb.setChecked(false);
				code = "2";
			}
		});
		btn_zfb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_wx.setChecked(false);
				btn_zfb.setChecked(true);
				code = "1";
			}
		});
		btn_post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pay(code, money);
			}
		});
	}

	private void pay(String code, String money) {
		// Code only ever holds "1" or "2" here; any other value would match no case and do
		// nothing.
		switch (Integer.valueOf(code)) {
		case 1:
			new ZfbPay(this, money, ddh,0).pay(null);
			break;
		case 2:
			weixinpay();
			break;
		}
	}
	/**
	 * 支付宝支付状态回调
	 * @param event
	 */
	public void onEventGetPayResult(PayEvent<String> event) {
		// The string payload is parsed as an int: 1 is success, while 2 and 3 show two different
		// failure toasts and leave the screen open.
		switch (Integer.valueOf(event.getData())) {
		case 1:
			T.showShort(this, "支付成功");
			// Paycode 0 and 1 open PaySuccessActivity2 and close this screen; 2 opens
			// PaySuccessActivity, passes no extras and keeps this screen on the stack.
			switch (paycode) {
			case 0:
				startActivity(new Intent(this, PaySuccessActivity2.class));
				CommonUtils.closeactivity(this);
				break;
			case 1:
				startActivity(new Intent(this, PaySuccessActivity2.class));
				CommonUtils.closeactivity(this);
				break;
			case 2:
				startActivity(new Intent(this, PaySuccessActivity.class));
				break;
			}
			break;
		case 2:
			T.showShort(this, "支付失败1");
			break;
		case 3:
			T.showShort(this, "支付失败2");
			break;

		}
	}
	/**
	 * 微信提交的参数
	 */
	private HashMap<String, String> hashMap = new HashMap<>();
	/**
	 * 微信统一下单
	 */
	private void weixinpay() {
		// The map is reused across attempts, so it is cleared to keep stale keys out of the
		// request.
		hashMap.clear();
		hashMap.put("body", "微信支付");
		// With paycode 1 the order id comes from the shared CommonValue.ddh, which is blanked
		// right after reading, so it is consumed once; otherwise the intent's ddh is sent.
		if (paycode == 1) {
			hashMap.put("oid", CommonValue.ddh);

			CommonValue.ddh = "";
		} else {
			hashMap.put("oid", ddh);
		}
	
		hashMap.put("fee", money);
		BaseInternet internet = new BaseInternet();
		WeixinOrderEvent<WxData> event = new WeixinOrderEvent<>();
		// The reply is parsed into WxData and delivered as a WeixinOrderEvent to
		// onEventGetWxorder.
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Order/orders", hashMap, WxData.class, event, false);
	}
	/**
	 * 微信下单回调
	 * @param event
	 */
	public void onEventGetWxorder(WeixinOrderEvent<WxData> event) {
		// Only a code-200 reply moves on to the client-side payment; any other code is dropped
		// without a message.
		if (event.getData().getCode() == 200) {
			prepayid = event.getData().getData().getPrepay_id();
			payweixin();
		}
	}

	private WXPresenter wxPresenter;

	private void payweixin() {
		// A new IWXAPI is created on each payment, while the presenter is created lazily once and
		// then reused.
		msgApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
		if (wxPresenter == null)
			wxPresenter = new WXPresenter();
		wxPresenter.payWeixin(msgApi, getApplicationContext(), prepayid);
	}
	/**
	 * 微信支付状态回调
	 * @param event
	 */
	public void onEventgetPayResult(PayResultEvent<Integer> event) {
		// The Integer payload is unboxed: 0 is success, and 1 and 2 show failure toasts.
		switch (event.getData()) {
		case 0:
			T.showShort(PayActivity.this, "支付成功！");
			switch (paycode) {
			case 0:
				startActivity(new Intent(this, PaySuccessActivity2.class));
				CommonUtils.closeactivity(this);
				break;
			case 1:
				startActivity(new Intent(this, PaySuccessActivity2.class));
				CommonUtils.closeactivity(this);
				break;
			case 2:
				startActivity(new Intent(this, PaySuccessActivity.class));
				break;
			}
			break;
		case 1:
			T.showShort(PayActivity.this, "支付失败！");
			break;
		case 2:
			T.showShort(PayActivity.this, "支付失败！2");
		}
	}

	@Override
	public void initEvent() {
	}
}
