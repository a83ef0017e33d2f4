/*
 * Lets the user withdraw a whole-number amount passed in by the caller. initView reads and shows
 * the amount, the radio buttons choose withdrawal type 1 or 2, and the post button sends uid,
 * type, account, user name and amount to the server. The reply comes back on the LsfbEvent bus as
 * a TiXianPostEvent. onEventPostData handles it by leaving the screen on code 200, or by
 * re-enabling the button and showing the server message otherwise. The activity registers itself
 * on the bus in initView so that reply can reach it.
 */
package com.bribeza.redmouth.mymoney;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.aty_tixian)
public class TixianActivity extends LsfbActivity2 {

    @ViewInject(R.id.acttixian_tv_money1)
    private TextView tv_money;
    @ViewInject(R.id.acttixian_et_zfb1)
    private EditText et_zfb1;
    @ViewInject(R.id.acttixian_et_zfb2)
    private EditText et_zfb2;
    @ViewInject(R.id.actmyorder_btn_fastget_bottom)
    private RadioButton btn_fastget_bottom;
    @ViewInject(R.id.actmyorder_btn_nomarl)
    private RadioButton btn_normal;
    @ViewInject(R.id.actmyorder_btn_fastget)
    private RadioButton btn_fastget;
    @ViewInject(R.id.actmyorder_btn_normal_bottom)
    private RadioButton btn_normal_bottom;
    @ViewInject(R.id.acttixian_btn_post)
    private Button btn_post;
    @ViewInject(R.id.act_tixian_tv_content)
    private TextView tv_content;

    private String money;
    /**
     * Amount actually sent as num: the integer part of the money extra, so "12.75" becomes 12; it
     * stays 0 if the extra is missing.
     */
    private int tixianmoney;
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Withdrawal type sent as type: 1 for the normal option, 2 for the fast one. It starts at 1,
     * so a post made without touching the radios sends the normal type.
     */
    private int tixianpay = 1;

    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this, "提现");
        if (getIntent().getStringExtra("money") != null) {
            money = getIntent().getStringExtra("money");
            // Float.valueOf throws NumberFormatException on text that is not a number. The cast
            // then drops the fraction rather than rounding, so "9.99" shows 9.
            float money1 = Float.valueOf(money);
            tixianmoney = (int) money1;
            tv_money.setText(String.valueOf(tixianmoney));
        } else {
            // Only a toast is shown here: the screen stays open and tixianmoney remains 0.
            T.showShort(this, "未获取到提现金额");
        }

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * 提现请求
     */
    private void postdata() {
        // The map is a field reused across posts, so clearing it drops keys left by an earlier
        // attempt.
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        // Both the account and name fields must pass CommonUtils.CheckNull. The amount itself is
        // not checked here.
        if (CommonUtils.CheckNull(et_zfb1.getText().toString()) && CommonUtils.CheckNull(et_zfb2.getText().toString())) {
            hashMap.put("type", tixianpay+"");
            hashMap.put("account", et_zfb1.getText().toString());
            hashMap.put("user", et_zfb2.getText().toString());
            hashMap.put("num", tixianmoney + "");
            BaseInternet baseInternet = new BaseInternet();
            TiXianPostEvent<CollectBean> event = new TiXianPostEvent<CollectBean>();
            // Disabled before the request so repeated taps cannot submit twice; only the failure
            // branch of onEventPostData turns it back on.
            btn_post.setEnabled(false);
            baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/mywith", hashMap, CollectBean.class, event, false);
        } else {
            T.showShort(this, "基本信息不能为空");
        }

    }

    public void onEventPostData(TiXianPostEvent<CollectBean> event) {

        // 200 is the only success code; any other code shows the server's msg and allows another
        // attempt.
        if (event.getData().getCode() == 200) {
            T.showShort(this, "提现成功,请等待到账");
            LsfbAppManager.getAppManager().finishOthersActivity(IndexActivity.class);
            CommonUtils.closeactivity(this);
        } else {
            btn_post.setEnabled(true);
            T.showShort(this, event.getData().getMsg());
        }
    }

    @OnClick({R.id.actmyorder_btn_nomarl, R.id.actmyorder_btn_fastget, R.id.acttixian_btn_post})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actmyorder_btn_nomarl:

                // The top and bottom radio buttons are separate views. Checking the bottom one
                // keeps the pair in step with the chosen type, and the text describes the normal
                // option's percentage fee with a cap.
                btn_normal_bottom.setChecked(true);
                tixianpay = 1;
                tv_content.setText("提现只能是支付宝账号，收取提现金额0.5%手续费，封顶28元");

                break;
            case R.id.actmyorder_btn_fastget:

                // Same pairing for the fast option, type 2, whose text describes a flat fee per
                // withdrawal.
                btn_fastget_bottom.setChecked(true);
                tixianpay = 2;
                tv_content.setText("提现只能是支付宝账号，单笔20手续费");
                break;
            case R.id.acttixian_btn_post:
                postdata();
                break;
        }
    }
}
