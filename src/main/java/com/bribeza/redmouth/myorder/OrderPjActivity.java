/*
 * Lets the user rate an order and write a comment, then posts both to the commentpost endpoint.
 * initView reads the oid extra and adds a publish button to the title bar only when that extra
 * exists. The button runs pjpost, which checks the text and sends the request with a PostPjEvent.
 * onEventPjPost closes the screen on code 200 and otherwise shows the server's message.
 */
package com.bribeza.redmouth.myorder;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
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

/**
 * 评价界面
 */
@ContentView(R.layout.aty_goodpj)
public class OrderPjActivity extends LsfbActivity2{

	@ViewInject(R.id.actgoodpj_ratingbar)
	RatingBar    ratingBar;
	@ViewInject(R.id.actgoodpl_et_content)
	EditText     et_content;

	private String oid;
	@Override
	public void initView() {

		// Registration comes first so onEventPjPost can receive the PostPjEvent handed to getData.
		LsfbEvent.getInstantiation().register(this);

		// Without an oid extra only a toast is shown: the screen stays open but gets no publish
		// button, so pjpost never runs with a null oid.
		if (getIntent().getStringExtra("oid") != null){

			oid = getIntent().getStringExtra("oid");

			inittitlebar();

		}else {

			T.showShort(this,"获取订单号异常");
		}
	}

	private void inittitlebar(){

		LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this,"评价");

		TextView tView = CommonUtils.rightbtn(this,"发表");
		tView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				pjpost();
			}
		});
		titleBar.setRightView(tView, 0, 0, DensityUtils.dp2px(OrderPjActivity.this, 10), 0);
	}

	private void pjpost(){

		// An empty comment is rejected with a toast and nothing is sent, so a rating is never
		// submitted on its own.
		if (!CommonUtils.CheckNull(et_content.getText().toString())){

			T.showShort(this,"内容不能为空");
		}else {

			HashMap<String,String> hashMap = new HashMap<>();
			hashMap.put("oid",oid);
			hashMap.put("uid", Config.getUserId());
			// getRating returns a float, so four stars become "4.0" and a half step gives "3.5".
			hashMap.put("xx",String.valueOf(ratingBar.getRating()));
			hashMap.put("comment",et_content.getText().toString());

			new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Member/commentpost",hashMap, CollectBean.class,new PostPjEvent<CollectBean>(),false);

		}
	}


	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}

	public void onEventPjPost(PostPjEvent<CollectBean> event){

		if (event.getData().getCode() == 200){

			T.showShort(this,"评价已提交");
			CommonUtils.closeactivity(this);

		}else {

			T.showShort(this,event.getData().getMsg());
		}
	}
}
