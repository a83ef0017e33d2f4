/*
 * Shows the signed-in user's referral code and a registration link that ends in that same code.
 * initView sets a titled bar with a back button, and initData fills both texts from the static
 * user info.
 */
package com.bribeza.redmouth.tjm;

import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

/**
 * 推荐码
 */
@ContentView(R.layout.act_tjm)
public class TjmActivity extends LsfbActivity2 {
    @ViewInject(R.id.acttjm_tv_code)
    private TextView tv_code;
    @ViewInject(R.id.acttjm_tv_url)
    private TextView tv_url;

    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(this, "推荐码");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // UserPreferences.userinfo must already be set before this screen opens, or getMytui()
        // cannot be called on it.
        String mytui = UserPreferences.userinfo.getMytui();
        tv_code.setText("我的推荐码：" + mytui);
        // The code is appended as the last path segment, so the shown link carries exactly the
        // code displayed above it.
        tv_url.setText("推荐链接：http://203.0.113.1/mobile2.php/Line2/Login/reg/tui/" + mytui);
    }
}
