/*
 * Fetches one settings item by the id extra and passes it straight to WebActivity. The server
 * returns a path string, which is shown in the TextView, logged, and appended to the server prefix
 * to build the URL that is opened. This screen then closes itself. Without an id extra it only
 * shows a toast and makes no request.
 */
package com.bribeza.redmouth.personcenter;

import android.content.Intent;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.aty_settingdetails)
public class SettingDetailsActivity extends LsfbActivity {

	@ViewInject(R.id.actsettingdetalis_tv)
	TextView tView;

	private String id;
	
	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);
		CommonUtils.setsimpletitlebar(this,"详情");

		// getdata reads the id field, so id must be set before the call.
		if (getIntent().getStringExtra("id")!=null){
			id=getIntent().getStringExtra("id");
			getdata();
		}else {
			T.showShort(this,"未获取到详情信息");
		}

	}

	private void getdata() {
		HashMap<String, String> hashMap=new HashMap<>();
		hashMap.put("id",id);
		BaseInternet baseInternet=new BaseInternet();
		GetSettingDetailsEvent<SettingDetailsBean> base=new GetSettingDetailsEvent<>();
		// The reply is parsed as SettingDetailsBean, whose payload is a single String, and comes
		// back through this GetSettingDetailsEvent.
		baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/wzcontent",hashMap,SettingDetailsBean.class,base,false);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initEvent() {
		
	}

	public void onEventGetData(GetSettingDetailsEvent<SettingDetailsBean> event){
		// On a non-200 code the screen stays open and only shows msg as a toast.
		if (event.getData().getCode().equals("200")){
			tView.setText(event.getData().getData());
			LsfbLog.e("http://203.0.113.10/mobile2.php/Line2"+event.getData().getData());
			startActivity(new Intent(this,WebActivity.class)
					.putExtra("url", "http://203.0.113.10/mobile2.php/Line2"+event.getData().getData())
					.putExtra("title","设置"));
			CommonUtils.closeactivity(this);
		}else {
			T.showShort(this,event.getData().getMsg());
		}
	}

}
