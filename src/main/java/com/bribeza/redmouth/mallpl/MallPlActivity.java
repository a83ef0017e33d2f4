/*
 * Activity whose layout and pull-to-refresh list are attached through annotations. initView
 * registers it on the shared event bus and sets a simple title bar.
 */
package com.bribeza.redmouth.mallpl;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

@ContentView(R.layout.aty_mallpl)
public class MallPlActivity extends LsfbActivity {

    /**
     * Assigned through the ViewInject annotation instead of in code, so it is filled from the
     * layout named in ContentView.
     */
    @ViewInject(R.id.actmallpl_lv)
    PullToRefreshListView listView;

    @Override
    public void initData() {
        
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        // Registering here lets any onEvent handlers on this class receive posts from the shared
        // bus.
        LsfbEvent.getInstantiation().register(this);
        inittitlebar();
    }

    private void inittitlebar() {
        CommonUtils.setsimpletitlebar(this,"评价");
    }
}
