/*
 * Collects feedback text and posts it together with the user id. The title bar's submit button
 * calls postdata, and onEventPostJY handles the FanKuiEvent that carries the server reply. The
 * submit button is disabled while a request is in flight and is re-enabled only when the server
 * reports a failure.
 */
package com.bribeza.redmouth.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

@ContentView(R.layout.aty_jjfk)
public class YjfkActivity extends LsfbActivity {

	@ViewInject(R.id.actyjfak_et)
	EditText eText;
	/**
	 * Title-bar submit button, kept as a field so that postdata and onEventPostJY can toggle it.
	 */
	private TextView textView;

	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);
		inittlebar();
	}

	private void inittlebar() {
		LsfbTitleBar lsfbTitleBar=CommonUtils.setsimpletitlebar(this,"意见反馈");
		textView=CommonUtils.rightbtn(this,"提交");
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				postdata();
			}
		});

		lsfbTitleBar.setRightView(textView,0,0,DensityUtils.dp2px(this,10),0);
	}

	private void postdata() {
		HashMap<String, String> hashMap=new HashMap<>();
		hashMap.put("uid", Config.getUserId());
		// Empty input shows a toast and sends nothing, so the button stays enabled.
		if (CommonUtils.CheckNull(eText.getText().toString())){
			hashMap.put("content",eText.getText().toString());
			BaseInternet baseInternet=new BaseInternet();
			FanKuiEvent<CollectBean> base=new FanKuiEvent<>();
			// Disabled before sending so that repeated taps cannot post the same feedback twice
			// while the reply is pending.
			textView.setEnabled(false);
			baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/fkdatapost",hashMap,CollectBean.class,base,false);
		}else {
			T.showShort(this,"请输入反馈信息");
		}
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initEvent() {
		
	}

	public void onEventPostJY(FanKuiEvent<CollectBean> event){
		// On 200 the screen closes, so the button never needs re-enabling. Any other code
		// re-enables it for a retry.
		if (event.getData().getCode()==200){
			T.showShort(this,"反馈成功");
			CommonUtils.closeactivity(this);
		}else {
			textView.setEnabled(true);
			T.showShort(this,event.getData().getMsg());
		}
	}
}
