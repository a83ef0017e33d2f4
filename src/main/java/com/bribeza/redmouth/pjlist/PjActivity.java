/*
 * Shows the review list for one item. initView requires the type and sid extras, builds the
 * adapter over a shared list, and requests the reviews with those two values. onEventGetData
 * appends the returned PJBean items to the list and refreshes the adapter, or shows a no-data
 * toast.
 */
package com.bribeza.redmouth.pjlist;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.ListViewForScrollView;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_pj)
public class PjActivity extends LsfbActivity2 {
	private HashMap<String, String> hashMap=new HashMap<String, String>();
	@ViewInject(R.id.actpj_lv)
	ListViewForScrollView lv;
	private String type;
	private String sid;
	PjAdapter adapter;
	List<PJBean> list;
	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);
		// If either extra is missing, the method returns after registering, so list, adapter and
		// the request are never set up.
		if(!CommonUtils.CheckNull(getIntent().getStringExtra("type"))){
			T.showShort(this, "未获取到商品信息");
			return;
		}
		if(!CommonUtils.CheckNull(getIntent().getStringExtra("sid"))){
			T.showShort(this, "未获取到商品信息");
			return;
		}
		type=getIntent().getStringExtra("type");
		sid=getIntent().getStringExtra("sid");
		list=new ArrayList<PJBean>();
		adapter=new PjAdapter(this,R.layout.item_pingjia, list);
		CommonUtils.setsimpletitlebar(this, "评价列表");
		lv.setAdapter(adapter);
		getdata();
	}
	@Override
	public void initData() {
		
	}

	@Override
	public void initEvent() {
		
	}
	private void getdata(){
		hashMap.clear();
		hashMap.put("type",type);
		hashMap.put("sid", sid);
		BaseInternet internet=new BaseInternet();
		PjGetdataEvent<PjData>event=new PjGetdataEvent<PjData>();	
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/pllist", hashMap, PjData.class, event, false);
	}
	/**
	 * The payload is cast unchecked to a PJBean list, which matches PjData's declared
	 * List<PJBean>.
	 */
	public <T> void onEventGetData(PjGetdataEvent<DefEvent<T>> event){
		if(event.getData().getCode()==200){
			// Appends instead of replacing, so a second reply would add its items after the first
			// batch.
			list.addAll((List<PJBean>) event.getData().getData());
			adapter.notifyDataSetChanged();
		}else{
			// the type parameter T hides the toast helper here
			com.zendatra.lsfbbasetemplate.utils.T.showShort(this, "暂无数据");
		}
	}
}
