/*
 * Confirms a shopping-bag order named by the "oid" extra: it fetches the order's details, then
 * shows the shipping address, the items and their integer total. A pay tap only works after a
 * successful load. If the order's bound address differs from the current one, postddh binds it
 * first and onEventGetPostDdh continues on code 200. Otherwise pay runs at once. Pay checks the
 * total against CommonValue.hzb and opens PostAgeActivity with the postage. Resume fetches again,
 * so the address chosen in AddrActivity is shown on return.
 */
package com.bribeza.redmouth.pay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.addr.AddrActivity;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物袋支付
 * 
 */
@ContentView(R.layout.aty_shopbagpay)
public class ShopBagPayActivity extends LsfbActivity2 {
	@ViewInject(R.id.actshopbagpay_lv)
	ListView listView;
	/**
	 * 商品adapter
	 */
	private ShopBagPayAdapter adapter;
	/**
	 * 商品集合
	 */
	private List<DDBean> list;
	/**
	 * 总金额tv
	 */
	@ViewInject(R.id.actshopbagpay_tv_money)
	TextView tv_money;
	/**
	 * 提交参数
	 */
	private HashMap<String, String> hashMap = new HashMap<>();
	/**
	 * 可支付
	 */
	private Boolean canpay = false;
	/**
	 * 名称
	 */
	@ViewInject(R.id.actshopbagpay_addr_name)
	TextView tv_name;

	/**
	 * 地址
	 */
	@ViewInject(R.id.actshopbagpay_addr_addr)
	TextView tv_addr;

	/**
	 * 修改地址按钮
	 */
	@ViewInject(R.id.actshopbagpay_addr_btn)
	ImageView btn_addr;
	/**
	 * 订单号
	 */
	private String ddh;
	/**
	 * 订单id
	 */
	private String oid;
	/**
	 * 地址request
	 */
	private int Request_addr = 1011;
	/**
	 * 地址result
	 */
	private int Result_addr = 1012;
	/**
	 * 邮费
	 */
	private String yf;
	/**
	 * 收货地址
	 */
	private AddrBean bean;
	/**
	 * Starts true and is recomputed on every successful load from the order_addr and address id
	 * comparison.
	 */
	private Boolean needpost = true;

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);

		inittitle();
		if (getIntent().getStringExtra("ddh") != null) {
			ddh = getIntent().getStringExtra("ddh");
		}
		// Without oid there is no list, no adapter and no fetch, so canpay stays false and the pay
		// button does nothing.
		if (getIntent().getStringExtra("oid") != null) {
			oid = getIntent().getStringExtra("oid");
			list = new ArrayList<>();
			adapter = new ShopBagPayAdapter(this, R.layout.item_shopbagpay, list);
			listView.setAdapter(adapter);
			getdata();
		} else {
			T.showShort(this, "未获取到订单号ID");
		}
	}

	private void inittitle() {
		CommonUtils.setsimpletitlebar(this, "购物袋");
	}

	@Override
	public void initEvent() {

	}

	@OnClick({ R.id.actshopbagpay_btn_pay })

	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.actshopbagpay_btn_pay:
			// Canpay becomes true only when a load returns code 200, so taps before that are
			// ignored.
			if (canpay) {
				if (needpost) {
					postddh();
				} else {
					pay();
				}
			}
			break;
		}
	}

	/**
	 * 提交订单绑定地址
	 */
	private void postddh() {
		// The map is shared with getdata, so it is cleared before each request.
		hashMap.clear();
		hashMap.put("oid", oid);
		hashMap.put("uid", Config.getUserId());
		// Bean is the address taken from the last successful load.
		hashMap.put("addr", bean.getId());
		PostPayAddrEvent<CollectBean> event = new PostPayAddrEvent<>();
		BaseInternet internet = new BaseInternet();
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Shop/ddhedit", hashMap, CollectBean.class, event,
				false);
	}

	public <T> void onEventGetPostDdh(PostPayAddrEvent<DefEvent<T>> event) {
		LsfbLog.e("12313131");
		// Code 200 means the address is bound and payment continues; any other code shows the
		// server's message.
		switch (event.getData().getCode()) {
		case 200:
			pay();
			break;
		default:
			// T 在此方法中是类型参数，需写全类名
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this, event.getData().getMsg());
			break;
		}

	}

	private void pay() {
		// The total in tv_money and the balance in CommonValue.hzb are both parsed as floats. A
		// total of 120 against a balance of "100" shows the shortage toast; an equal amount
		// proceeds.
		if (Float.valueOf(tv_money.getText().toString()) > Float.valueOf(CommonValue.hzb)) {
			T.showShort(this, "红嘴巴不足");
		} else {
			// Passes the postage and the intent's order number on to PostAgeActivity.
			startActivity(new Intent(this, PostAgeActivity.class).putExtra("yf", yf).putExtra("ddh", ddh));
		}
	}

	/**
	 * 获取数据
	 */
	private void getdata() {
		hashMap.clear();
		hashMap.put("uid", Config.getUserId());
		hashMap.put("oid", oid);
		BaseInternet internet = new BaseInternet();
		ShopBagPayGetDataEvent<DdQrData> event = new ShopBagPayGetDataEvent<>();
		// The reply is parsed into DdQrData and delivered through ShopBagPayGetDataEvent to
		// onEventGetData.
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/carsub", hashMap, DdQrData.class, event,
				false);
	}

	/**
	 * 数据
	 * 
	 * @param event
	 */
	public <T> void onEventGetData(ShopBagPayGetDataEvent<DefEvent<T>> event) {
		// Code 200 fills the screen; 10021 switches to the no-address prompt and keeps the screen
		// open; any other code shows a toast and closes it.
		if (event.getData().getCode() == 200) {
			canpay = true;
			// Cleared first so that a reload from Resume replaces rows rather than appending them.
			list.clear();
			@SuppressWarnings("unchecked")
			DdQrData data = (DdQrData) event.getData();
			yf = data.getData().getYf();
			// The two ids are compared as integers, so an order_addr of "7" matches an address id
			// of "07" and needpost becomes false; an empty order_addr always needs a bind.
			if (!data.getData().getOrder_addr().isEmpty()) {
				if (Integer.valueOf(data.getData().getOrder_addr())
						.equals(Integer.valueOf(data.getData().getAddrs().getId()))) {
					needpost = false;
				} else {
					needpost = true;
				}
			} else {
				needpost = true;
			}
			bean = data.getData().getAddrs();
			pushdata();
			list.addAll(data.getData().getList());
			// Item amounts are summed as integers: items of "30" and "45" show 75.
			int money = 0;
			for (DDBean bean1 : list) {
				money += Integer.valueOf(bean1.getMoney());
			}
			tv_money.setText(String.valueOf(money));
			adapter.notifyDataSetChanged();
		} else if (event.getData().getCode() == 10021) {
			noaddr();
		} else {
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this, "获取信息失败,请重试");
			CommonUtils.closeactivity(this);
		}
	}

	/**
	 * 无地址
	 */
	private void noaddr() {
		// The no-address prompt leaves canpay as it was; only the tap target for adding an address
		// is set.
		tv_addr.setText("请点击添加收货地址");
		tv_name.setText("请点击添加收货地址");
		btn_addr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShopBagPayActivity.this, AddrActivity.class));
			}
		});
	}

	/**
	 * 填充数据
	 */
	private void pushdata() {
		tv_addr.setText(bean.getAddr());
		tv_name.setText(bean.getName() + " " + bean.getPhone());
		btn_addr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShopBagPayActivity.this, AddrActivity.class));
			}
		});
	}

	/**
	 * Reloading here refreshes the address after returning from AddrActivity and recomputes
	 * needpost and canpay.
	 */
	@Override
	public void Resume() {
		super.Resume();
		getdata();
	}

}
