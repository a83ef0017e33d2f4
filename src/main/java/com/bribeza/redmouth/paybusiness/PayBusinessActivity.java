/*
 * Takes an amount and a payment method for the business whose id comes in the "bid" extra, then
 * pays through server requests chained over the event bus this activity registers on. Pressing
 * post stores the amount and calls order(), whose reply reaches onEventOrderStart; that saves the
 * order bean and calls pay(). Alipay starts ZfbPay at once, while WeChat first asks the server for
 * a prepay id in weixinpay(), which onEventGetWxorder hands to payweixin(). On success either
 * result handler opens PaySuccessActivity with the business id and the order's oid.
 */
package com.bribeza.redmouth.paybusiness;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.pay.PayEvent;
import com.bribeza.redmouth.pay.PayResultEvent;
import com.bribeza.redmouth.pay.PaySuccessActivity;
import com.bribeza.redmouth.pay.WeixinOrderEvent;
import com.bribeza.redmouth.pay.WxData;
import com.bribeza.redmouth.shopbag.ShopBagOrderBean;
import com.bribeza.redmouth.shopbag.ShopBagOrderData;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.winxinpay.WXPresenter;
import com.bribeza.zfb.sdk.pay.ZfbPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.aty_businesspay)
public class PayBusinessActivity extends LsfbActivity2 {
	@ViewInject(R.id.actpay_tv_money)
	EditText tv_money;
	@ViewInject(R.id.actpay_btn_wx)
	CheckBox btn_wx; // 微信
	@ViewInject(R.id.actpay_btn_zfb)
	CheckBox btn_zfb; // 支付宝
	@ViewInject(R.id.actpay_btn_post)
	Button btn_post;
	private Context context;
	private WXPresenter wxPresenter;
	private IWXAPI msgApi;
	/**
	 * Shared by order() and weixinpay(); each clears it first so keys from the earlier request are
	 * not sent with the next one.
	 */
	private HashMap<String, String> hashMap = new HashMap<>();
	private String businessid = "";
	private String money = "";
	private String prepayid = "";
	/**
	 * Sent as the "type" parameter of every order() request and never changed here.
	 */
	private String type = "2";
	/**
	 * Starts at 1, so Alipay is used if the user never taps a checkbox.
	 */
	private int paytype = 1; // 1.支付宝 2.微信

	@Override
	public void initEvent() {

	}

	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);
		CommonUtils.setsimpletitlebar(this, "支付");
		context = getApplicationContext();
		// The click listeners are attached only when the extra is present; without it none of the
		// buttons respond.
		if (getIntent().getStringExtra("bid") != null) {
			businessid = getIntent().getStringExtra("bid");
			btn_wx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The two checkboxes are kept mutually exclusive by hand, and paytype follows
					// the one tapped last.
					btn_wx.setChecked(true);
					btn_zfb.setChecked(false);
					paytype = 2;
				}
			});
			btn_zfb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btn_wx.setChecked(false);
					btn_zfb.setChecked(true);
					paytype = 1;
				}
			});
			btn_post.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// CheckNull returning false is treated as a bad amount.
					if (!CommonUtils.CheckNull(tv_money.getText().toString()))
						T.showShort(PayBusinessActivity.this, "请输入正确的金额");
					else if (paytype == 1 || paytype == 2) {
						// Read once here and reused later as the Alipay amount and the WeChat fee.
						money = tv_money.getText().toString();
						order();
					}else 
						T.showShort(PayBusinessActivity.this, "请选择支付方式");
				}
			});
		}
	}

	@Override
	public void initData() {

	}

	/* 创建订单 */
	private void order() {
		hashMap.clear();
		hashMap.put("gwids", businessid);
		hashMap.put("uid", Config.getUserId());
		hashMap.put("money", money);
		hashMap.put("type", type);
		BaseInternet internet = new BaseInternet();
		PayBusinessEvent<ShopBagOrderData> event = new PayBusinessEvent<ShopBagOrderData>();
		String url = "http://203.0.113.1/mobile2.php/Line2/Shop/paymon";
		internet.getData(url, hashMap, ShopBagOrderData.class, event, false);
	}

	private ShopBagOrderBean bean;

	/**
	 * Takes the event type that order() passed to getData; only code 200 goes on to payment, and
	 * any other code ends without a message.
	 */
	public void onEventOrderStart(PayBusinessEvent<ShopBagOrderData> event) {
		if (event.getData().getCode() == 200) {
			bean = event.getData().getData();
			pay();
		}
	}

	private void pay() {
		switch (paytype) {
		case 1: // 支付宝
			// Pays against the server's order number (getDdh), not the business id.
			ZfbPay z = new ZfbPay(this, money, bean.getDdh(), 1);
			z.pay(null);
			break;
		case 2: // 微信
			weixinpay();
			break;
		}
	}

	/* 支付宝支付结果 */
	public void onEventGetPayResult(PayEvent<String> event) {
		// The Alipay result comes as a numeric string: 1 is success, 2 and 3 are failures, and any
		// other value does nothing.
		switch (Integer.valueOf(event.getData())) {
		case 1:
			T.showShort(this, "支付成功");
			// bean is the one saved in onEventOrderStart, so its oid names the order just paid.
			startActivity(new Intent(PayBusinessActivity.this, PaySuccessActivity.class).putExtra("bid", businessid).putExtra("oid", bean.getOid()));
			break;
		case 2:
			T.showShort(this, "支付失败1");
			break;
		case 3:
			T.showShort(this, "支付失败2");
			break;
		}
	}

	/* 微信支付结果 */
	public void onEventWXResult(PayResultEvent<Integer> event) {
		// WeChat codes: 0 is success, 1 and 2 are failures with separate toasts.
		switch (event.getData()) {
		case 0: // 交易成功
			T.showShort(this, "支付成功！");
			startActivity(new Intent(PayBusinessActivity.this, PaySuccessActivity.class).putExtra("bid", businessid).putExtra("oid", bean.getOid()));
			break;
		case 1: // 交易失败
			T.showShort(this, "支付失败！");
			break;
		case 2:
			T.showShort(this, "支付失败！2");
			break;
		}
	}

	private void payweixin() {
		msgApi = WXAPIFactory.createWXAPI(context, null);
		// The presenter is built on the first WeChat payment and reused, while the API object is
		// made anew on each call.
		if (wxPresenter == null) {
			wxPresenter = new WXPresenter();
		}
		wxPresenter.payWeixin(msgApi, context, prepayid);
	}

	/* 获取微信订单id */
	private void weixinpay() {
		hashMap.clear();
		hashMap.put("body", "微信支付");
		hashMap.put("oid", bean.getDdh());
		hashMap.put("fee", money);
		BaseInternet internet = new BaseInternet();
		WeixinOrderEvent<WxData> event = new WeixinOrderEvent<WxData>();
		String url = "http://203.0.113.1/mobile2.php/Line2/Order/orders";
		internet.getData(url, hashMap, WxData.class, event, false);
	}

	public void onEventGetWxorder(WeixinOrderEvent<WxData> event) {
		if (event.getData().getCode() == 200) {
			// The prepay id must be stored before payweixin(), which reads it from the field.
			prepayid = event.getData().getData().getPrepay_id();
			payweixin();
		}
	}
}
