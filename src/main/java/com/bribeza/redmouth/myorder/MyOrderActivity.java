/*
 * Hosts the five tabs of the user's orders. supplyTabs sets up the title bar with a back button,
 * registers each tab's fragment class, and returns which tab to open first.
 */
package com.bribeza.redmouth.myorder;

import android.widget.ImageView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.ui.IndicatorFragmentActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.List;

@ContentView(R.layout.viewpage_fragment_tab_activity)
public class MyOrderActivity extends IndicatorFragmentActivity {

	public static int FRAGMENT_ONE = 0;
	public static int FRAGMENT_TWO = 1;
	public static int FRAGMENT_THREE = 2;
	public static int FRAGMENT_FOUR = 3;
	public static int FRAGMENT_FIVE = 4;


	private List<TabInfo> tabs2;

	@Override
	public void initView() {

	}

	@Override
	public void initEvent() {

	}

	@Override
	public void initData() {

	}

	private String index = "0";




	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		LsfbTitleBar titleBar = (LsfbTitleBar) findViewById(R.id.actmyorder_title);
		CommonUtils.setfragmenttitle(titleBar, this, "我的订单");
		ImageView back = CommonUtils.backbtn2(this);
		titleBar.setLeftView(back, DensityUtils.dp2px(this,10), 0, 0, 0);
		// The starting tab comes from the "index" extra and defaults to "0". Integer.valueOf
		// throws on non-numeric text; "2" opens the pending-shipping tab backed by FragmentOrder2.
		if(getIntent().getStringExtra("index") != null){
			index =  getIntent().getStringExtra("index");
		}
		tabs.add(new TabInfo(FRAGMENT_ONE,"全部", FragmentOrder1.class));
		// Tab order does not follow the class numbers: position 1 is FragmentOrder5, and positions
		// 2 to 4 are FragmentOrder2 to FragmentOrder4.
		tabs.add(new TabInfo(FRAGMENT_TWO,"待付款",FragmentOrder5.class));
		tabs.add(new TabInfo(FRAGMENT_THREE,"待发货",FragmentOrder2.class));
		tabs.add(new TabInfo(FRAGMENT_FOUR,"待收货",FragmentOrder3.class));
		tabs.add(new TabInfo(FRAGMENT_FIVE,"待评价",FragmentOrder4.class));
		return Integer.valueOf(index);
	}
}
