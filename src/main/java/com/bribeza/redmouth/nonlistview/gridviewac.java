/*
 * Test screen that fills a header-and-footer grid with 100 easebean items, coded 0 to 99, through
 * EaseAdaptger, with the title bar height set to 0.
 */
package com.bribeza.redmouth.nonlistview;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.GridViewWithHeaderAndFooter;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.ac_line)
public class gridviewac extends LsfbActivity2 {
    @ViewInject(R.id.gridview)
    GridViewWithHeaderAndFooter gridview;
    private EaseAdaptger adaptger;
    private List<easebean> list=new ArrayList<easebean>();
    
    
	@Override
	public void initView() {
	    
	}

	@Override
	public void initData() {
	    settitleBarHeight(0);
	    adaptger=new EaseAdaptger(this, R.layout.item_text, list,gridview);
	    gridview.setAdapter(adaptger);
	    for (int i = 0; i < 100; i++) {
		easebean bean =new easebean();
		bean.setCode(i);
		list.add(bean);
	    }
	    // Called after the loop so the grid redraws with all 100 items added after the adapter was
	    // set.
	    adaptger.notifyDataSetChanged();
	}

	@Override
	public void initEvent() {
	    
	}
    
}
