/*
 * Collects a return explanation and a reason for an order and posts them to the orderback
 * endpoint. initView needs both the oid and yun intent extras; if either is missing it shows a
 * toast and closes, otherwise it adds a return button to the title bar. The button runs orderback,
 * which checks both fields and sends the request with a TuiKuanEvent. onEventOrderBack closes the
 * screen on code 200 or shows the server's message.
 */
package com.bribeza.redmouth.myorder;

import android.view.View;
import android.widget.EditText;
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

@ContentView(R.layout.aty_tuihuo)
public class TuiKuanActivity extends LsfbActivity2 {

	@ViewInject(R.id.acttuihuo_et_tuikuan )
	EditText et_tuikuan;
	@ViewInject(R.id.acttuihuo_et_yuanyin)
	EditText et_yuanyin;

	private String oid;
	private String yun;

	@Override
	public void initView() {

		LsfbEvent.getInstantiation().register(this);

		// oid is checked before yun, so a missing oid reports only the order-number error.
		if (getIntent().getStringExtra("oid") != null) {

			oid = getIntent().getStringExtra("oid");
			if (getIntent().getStringExtra("yun") != null) {

				yun = getIntent().getStringExtra("yun");
				inintitle();

			}else {

				T.showShort(this,"获取运单号异常");
				CommonUtils.closeactivity(this);
			}

		}else {

			T.showShort(this,"获取订单号异常");
			CommonUtils.closeactivity(this);
		}
	}

	private void inintitle(){
		LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this,"退货说明");

		TextView tView = CommonUtils.rightbtn(this,"退货");
		tView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				orderback();
			}
		});
		titleBar.setRightView(tView, 0, 0, DensityUtils.dp2px(TuiKuanActivity.this, 10), 0);
	}

	private void orderback(){

		HashMap<String,String> hashMap = new HashMap<>();

		hashMap.put("oid",oid);
		hashMap.put("uid", Config.getUserId());
		// The explanation field is checked before the reason field, so only the first empty one is
		// reported and nothing is sent.
		if (!CommonUtils.CheckNull(et_tuikuan.getText().toString())){

			T.showShort(this,"退款说明不能为空");
		}else if (!CommonUtils.CheckNull(et_yuanyin.getText().toString())){

			T.showShort(this,"退款原因不能为空");
		}else {

			// et_yuanyin supplies "why" and et_tuikuan supplies "explain"; keep this pairing if
			// the layout changes.
			hashMap.put("why",et_yuanyin.getText().toString());
			hashMap.put("explain",et_tuikuan.getText().toString());
			hashMap.put("yun",yun);
			new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Member/orderback", hashMap, CollectBean.class,new TuiKuanEvent<CollectBean>(),false);

		}
	}

	public void onEventOrderBack(TuiKuanEvent<CollectBean> event){

		// Any code other than 200 leaves the screen open, so the user can edit the fields and
		// retry.
		if (event.getData().getCode() == 200){

			T.showShort(this,"退货提交成功");
			CommonUtils.closeactivity(this);

		}else {

			T.showShort(this,event.getData().getMsg());
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}
}
