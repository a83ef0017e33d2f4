/*
 * Lets the user rate and review an order. initView reads the shop id and the order id from the
 * intent, registers with LsfbEvent, and fetches the shop's details so that its name and first
 * image can be shown. Pressing the post button checks the text and the star rating, then sends
 * them with the order id, and onEventGetResult handles the reply. The two requests share one
 * parameter map, which is cleared before each use.
 */
package com.bribeza.redmouth.pj;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.businessdetails.BusinessDetailsBean;
import com.bribeza.redmouth.businessdetails.BusinessDetailsData;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CircleImageView;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.aty_paypj)
public class PjActivity extends LsfbActivity2{
	/**
	 * Reused by both requests. Each request builder clears it first, so keys from the detail fetch
	 * never reach the comment post.
	 */
	private HashMap<String, String> hashMap=new HashMap<String, String>();
	private String oid;
	private String id;
	@ViewInject(R.id.actpaypj_tv_name)
	TextView tv_name;
	@ViewInject(R.id.editText1)
	EditText et_content;
	@ViewInject(R.id.actpaypj_iv_main)
	CircleImageView iv_main;
	@ViewInject(R.id.act_paypj_ratingbar)
	RatingBar ratingBar;
	@Override
	public void initView() {
		CommonUtils.setsimpletitlebar(this, "评价");
		// When the extra is absent, id stays null and is still put into the detail request.
		if(getIntent().getStringExtra("bid")!=null){
			id=getIntent().getStringExtra("bid");
		}
		if(getIntent().getStringExtra("oid")!=null){
			oid=getIntent().getStringExtra("oid");
		}
		// Registered before getdata so the detail reply has a subscriber when it arrives.
		LsfbEvent.getInstantiation().register(this);
		getdata();
	}
	private void getdata(){
		hashMap.clear();
		hashMap.put("uid", Config.getUserId());
		hashMap.put("id", id);
		BaseInternet internet=new BaseInternet();
		GetPjmsgEvent<BusinessDetailsData>event=new GetPjmsgEvent<BusinessDetailsData>();	
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Shop/businessxx", hashMap, BusinessDetailsData.class, event, false);
	}
	BusinessDetailsBean bean;
	public <T> void onEventGetdata(GetPjmsgEvent<DefEvent<T>> event){
		if(event.getData().getCode()==200){
			bean=(BusinessDetailsBean) event.getData().getData();
			tv_name.setText(bean.getName());
			// Only the first image is shown. With an empty list the avatar view keeps its layout
			// default.
			if(!bean.getImgs().isEmpty()){
				Picasso.with(this).load("http://203.0.113.10/Public/images/"+bean.getImgs().get(0).getImg()).into(iv_main);
			}
		}
	}
	private void postdata(){
		if(!CommonUtils.CheckNull(et_content.getText().toString())){
			T.showShort(this, "评论内容不能为空");
			return;
		}
		// getRating returns a float, so a four-star rating is sent under xx as "4.0".
		if(ratingBar.getRating()==0){
			T.showShort(this, "评分不能为0");
			return;
		}
		hashMap.clear();
		hashMap.put("oid", oid);
		hashMap.put("uid", Config.getUserId());
		hashMap.put("xx", String.valueOf(ratingBar.getRating()));
		hashMap.put("comment", et_content.getText().toString());
		BaseInternet internet=new BaseInternet();
		PJresultEvent<CollectBean>event=new PJresultEvent<CollectBean>();	
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/commentpost", hashMap, CollectBean.class, event, false);
	}
	/**
	 * On code 200, asks the app manager to finish other activities, passing IndexActivity.class,
	 * then closes this one. Any other code only shows a failure toast.
	 */
	public void onEventGetResult(PJresultEvent<CollectBean> event){
		if(event.getData().getCode()==200){
			T.showShort(this, "评论成功");
			LsfbAppManager.getAppManager().finishOthersActivity(IndexActivity.class);
			CommonUtils.closeactivity(this);
		}else{
			T.showShort(this, "评论失败");
		}
	}
	@Override
	public void initData() {
		
	}

	@Override
	public void initEvent() {
		
	}
	@OnClick({R.id.postpj})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.postpj:
			postdata();
			break;

		default:
			break;
		}
	}


}
