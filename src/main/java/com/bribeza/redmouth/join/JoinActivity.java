/*
 * Lets the user buy an activation tier. It loads the member's current area, lets the user replace
 * it through AreaActivity, then creates an order and hands it to PayActivity. On start, initView
 * registers with LsfbEvent and calls getdata. The reply arrives in onEventGetData, which fills in
 * the area through pushdata and greys out tiers through setbtn. A tier button calls pay, which
 * needs an area for types 4, 5, 6 and 9 and sends the order request; onEventGetOrder then opens
 * PayActivity. The fields sid, qid and resultcode hold the area state shared by pushdata,
 * onActivityResult and pay, and ordering blocks a second order until the first one answers.
 */
package com.bribeza.redmouth.join;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.area.AreaActivity;
import com.bribeza.redmouth.pay.PayActivity;
import com.bribeza.redmouth.shopbag.ShopBagOrderBean;
import com.bribeza.redmouth.shopbag.ShopBagOrderData;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

import java.util.HashMap;

/**
 * 类说明：激活
 */
@ContentView(R.layout.aty_join)
public class JoinActivity extends LsfbActivity2{

	/**
	 * Tier buttons: onClick maps each one to an amount and a type, and setbtn disables some of
	 * them according to UserPreferences.lv.
	 */
	@ViewInject(R.id.actjoin_btn_jh1)
	private Button btn_jh1;
	@ViewInject(R.id.actjoin_btn_jh2)
	private Button btn_jh2;
	@ViewInject(R.id.actjoin_btn_jh3)
	private Button btn_jh3;
	@ViewInject(R.id.actjoin_btn_jh4)
	private Button btn_jh4;
	@ViewInject(R.id.actjoin_btn_jh5)
	private Button btn_jh5;
	@ViewInject(R.id.actjoin_btn_jh9)
	private Button btn_jh9;
	@ViewInject(R.id.actjoin_btn_choosearea)
	RelativeLayout btn_choosearea;
	
	@ViewInject(R.id.actjoin_tv_addr)
	private TextView tv_addr;
	
	/**
	 * Area info from the last successful getdata response; null until that response arrives.
	 */
	private JoinBean bean;
	/**
	 * Order result; only its getDdh value is read, and it is passed on to PayActivity.
	 */
	private ShopBagOrderBean bean2;
	/**
	 * Request parameter map shared by getdata and pay; each of them clears and refills it, so no
	 * keys carry over from one request to the next.
	 */
	private HashMap<String, String> hashMap=new HashMap<String, String>();
	
	/**
	 * Area ids and names chosen so far. pay sends sid as city and qid as county, while sname and
	 * qname only feed the address text.
	 */
	private String sid="";
	private String qid="";
	private String sname="";
	private String qname="";
	
	/**
	 * Amount of the order in flight, kept so onEventGetOrder can pass it to PayActivity. Because
	 * ordering blocks a new pay call, it always matches the pending order.
	 */
	private String kmoney;
	private boolean ordering;//订单请求未返回时不再下单
	
	
	
	/**
	 * pushdata and onActivityResult both set this value, and pay reads it to decide which area
	 * keys to send.
	 */
	private int resultcode=0;//区域选择情况   0-无   1001-市   1002-县
	
	
	@Override
	public void initView() {
		// Registration comes before getdata, so this activity is already registered when the
		// response event is delivered.
		LsfbEvent.getInstantiation().register(this);
		CommonUtils.setsimpletitlebar(this, "激活");
		
		btn_choosearea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen area comes back through onActivityResult under RequestCode_Area.
				startActivityForResult(new Intent(JoinActivity.this, AreaActivity.class), CommonValue.RequestCode_Area);
			}
		});
		
		getdata();
	}

	@Override
	public void initEvent() {
		
	}

	@Override
	public void initData() {
		
	}
	
	private void getdata(){
		// Only uid is sent. The response is parsed into JoinData and delivered as a
		// JoinGetDataEvent.
		hashMap.clear();
		hashMap.put("uid", Config.getUserId());
		BaseInternet internet=new BaseInternet();
		JoinGetDataEvent<JoinData> event=new JoinGetDataEvent<JoinData>();
		internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/memactive", hashMap, JoinData.class, event, false);
	}
	/**
	 * Handles the activation info response. Code 200 casts the payload to JoinBean and shows it
	 * through pushdata. Any other code shows a toast and still calls setbtn, so the tier buttons
	 * are limited in both cases.
	 */
	public <T> void onEventGetData(JoinGetDataEvent<DefEvent<T>> e){
		if (e.getData().getCode()==200) {
			bean=(JoinBean) e.getData().getData();
			pushdata();
		}else{
			com.zendatra.lsfbbasetemplate.utils.T.showShort(JoinActivity.this, "获取地区信息失败");
			setbtn();
		}
	}
	
	/**
	 * Copies the server's area into the same state a manual choice would set. Example: city "A"
	 * with county "B" shows "A/B", sets qid and sets resultcode to 1002; with no county it shows
	 * "A" and resultcode stays 1001. A null bean leaves the area untouched, but setbtn still runs.
	 */
	private void pushdata(){
		if (null==bean) {
		}else{
			String addr=bean.getCity();
			sid=bean.getCityid();
			resultcode=1001;
			// CheckNull is true when the county has text, so an empty county keeps the city-only
			// result.
			if (CommonUtils.CheckNull(bean.getCounty())) {
				addr=addr+"/"+bean.getCounty();
				qid=bean.getCountyid();
				resultcode=1002;
			}
			tv_addr.setText(addr);
		}
		setbtn();
	}
	
	
	/**
	 * Sends one order request for a tier, and repeat taps return early until onEventGetOrder
	 * clears ordering. Types 4, 5, 6 and 9 need an area: with resultcode 0 a toast is shown and
	 * nothing is sent, 1001 adds city, and 1002 adds city and county. Types 7 and 8 are sent with
	 * no area keys.
	 */
	private void pay(String money,String type){
		if (ordering) return;
		boolean hascity=true;
		hashMap.clear();
		hashMap.put("uid", Config.getUserId());
		hashMap.put("money", money);
		kmoney=money;
		hashMap.put("type", type);
		
		// type is always one of the digit strings passed in by onClick, so this parse gets only
		// those values.
		switch (Integer.valueOf(type)) {
		case 4:
		case 5:
		case 6:
		case 9:
			switch (resultcode) {
			case 0:
				hascity=false;
				com.zendatra.lsfbbasetemplate.utils.T.showShort(JoinActivity.this, "请选择地区");
				break;
			case 1001:
				hashMap.put("city", sid);
				break;
			case 1002:
				hashMap.put("city", sid);
				hashMap.put("county", qid);
			default:
				break;
			}
			break;
		default:
			break;
		}
		// ordering is set just before the request, so a second tap cannot create a duplicate order
		// while this one is pending.
		if (hascity) {
			ordering=true;
			BaseInternet internet=new BaseInternet();
			GetJoinOrder<ShopBagOrderData> event=new GetJoinOrder<ShopBagOrderData>();
			internet.getData("http://203.0.113.10/mobile2.php/Line2/Shop/paymon", hashMap, ShopBagOrderData.class, event, false);
		}
	}
	
	/**
	 * ordering is cleared first, so both success and failure allow another attempt. On code 200
	 * the payload is cast to ShopBagOrderBean, and PayActivity receives its ddh together with the
	 * stored kmoney.
	 */
	public <T> void onEventGetOrder(GetJoinOrder<DefEvent<T>> e) {
		ordering=false;
		if (e.getData().getCode()==200) {
			bean2=(ShopBagOrderBean) e.getData().getData();
			Intent i=new Intent(JoinActivity.this,PayActivity.class);
			i.putExtra("ddh", bean2.getDdh());
			i.putExtra("money", kmoney);
			startActivity(i);
		}else{
			com.zendatra.lsfbbasetemplate.utils.T.showShort(JoinActivity.this, "生成订单失败，请重试");
		}
		
		
	}

	// 扩展方法====================================================================================================
		// 地区选择返回后，记录所选地区并显示
		@SuppressWarnings("incomplete-switch")
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			// Result 1001 means only a city was chosen, and 1002 means a city and a county; any
			// other result leaves the area as it was. On 1001 qid may keep an older value, but
			// resultcode 1001 makes pay leave it out.
			if (requestCode == CommonValue.RequestCode_Area) {
				switch (resultCode) {
				case 1001:
					sid = data.getStringExtra("sid");
					sname = data.getStringExtra("sname");
					tv_addr.setText("地区选择：" + sname);
					resultcode = 1001;
					break;
				case 1002:
					sid = data.getStringExtra("sid");
					sname = data.getStringExtra("sname");
					qid = data.getStringExtra("qid");
					qname = data.getStringExtra("qname");
					tv_addr.setText("地区选择：" + sname + "/" + qname);
					resultcode = 1002;
					break;
				}
			}
		};
	
	/**
	 * Greys out (huise) and disables tiers by UserPreferences.lv. Level 0 disables jh5; 1 disables
	 * jh1 and jh5; 2 disables jh1, jh2 and jh5; 3 disables jh1 to jh3 and jh9; 4, 5 and 6 disable
	 * jh1 to jh4 and jh9; any other level leaves all of them enabled. It never re-enables a
	 * button.
	 */
	public void setbtn(){
		switch (Integer.valueOf(UserPreferences.lv)) {
		case 0:
			btn_jh5.setClickable(false);
			btn_jh5.setBackgroundColor(getResources().getColor(R.color.huise));
			break;
		case 1:
			btn_jh1.setClickable(false);
			btn_jh1.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh5.setClickable(false);
			btn_jh5.setBackgroundColor(getResources().getColor(R.color.huise));
			break;
		case 2:
			btn_jh1.setClickable(false);
			btn_jh1.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh2.setClickable(false);
			btn_jh2.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh5.setClickable(false);
			btn_jh5.setBackgroundColor(getResources().getColor(R.color.huise));
			break;
		case 3:
			btn_jh1.setClickable(false);
			btn_jh1.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh2.setClickable(false);
			btn_jh2.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh3.setClickable(false);
			btn_jh3.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh9.setClickable(false);
			btn_jh9.setBackgroundColor(getResources().getColor(R.color.huise));
			break;
		case 4:
			btn_jh1.setClickable(false);
			btn_jh1.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh2.setClickable(false);
			btn_jh2.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh3.setClickable(false);
			btn_jh3.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh4.setClickable(false);
			btn_jh4.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh9.setClickable(false);
			btn_jh9.setBackgroundColor(getResources().getColor(R.color.huise));
			break;
		case 5:
			btn_jh1.setClickable(false);
			btn_jh1.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh2.setClickable(false);
			btn_jh2.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh3.setClickable(false);
			btn_jh3.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh4.setClickable(false);
			btn_jh4.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh9.setClickable(false);
			btn_jh9.setBackgroundColor(getResources().getColor(R.color.huise));
			break;
		case 6:
			btn_jh1.setClickable(false);
			btn_jh1.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh2.setClickable(false);
			btn_jh2.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh3.setClickable(false);
			btn_jh3.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh4.setClickable(false);
			btn_jh4.setBackgroundColor(getResources().getColor(R.color.huise));
			btn_jh9.setClickable(false);
			btn_jh9.setBackgroundColor(getResources().getColor(R.color.huise));
			break;

		}
	}

	// 绑定监听===========================================================================
	@OnClick(value={R.id.actjoin_btn_jh1,R.id.actjoin_btn_jh2,
					R.id.actjoin_btn_jh3,R.id.actjoin_btn_jh4,
					R.id.actjoin_btn_jh5,R.id.actjoin_btn_jh9})
	public void onClick(View v) {
		// Each button fixes an amount and a type for pay. For example, jh1 sends 39.8 as type 4
		// and needs an area, while jh4 sends 56000 as type 7 without one. jh3 and jh5 share the
		// amount 15800 but differ in type (6 and 8).
		switch (v.getId()) {
		case R.id.actjoin_btn_jh1:
			pay("39.8", "4");
			break;
		case R.id.actjoin_btn_jh2:
			pay("980", "5");
			break;
		case R.id.actjoin_btn_jh9:
			pay("7900", "9");
			break;
		case R.id.actjoin_btn_jh3:
			pay("15800", "6");
			break;
		case R.id.actjoin_btn_jh4:
			pay("56000", "7");
			break;
		case R.id.actjoin_btn_jh5:
			pay("15800" , "8");
			break;

		}
	}

	
}
