/*
 * Sends a balance transfer to another member. The post button calls postdata, which sends uid, the
 * recipient typed in et_zfb and the amount text. The reply arrives on the LsfbEvent bus as a
 * ZhuanzPostDataEvent, which onEventGetZZ handles. On code 200 the screen closes; otherwise a
 * message is chosen from the returned code.
 */
package com.bribeza.redmouth.mymoney;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

@ContentView(R.layout.aty_zhuanzhang)
public class ZhuangzhangActivity extends LsfbActivity2 {

    @ViewInject(R.id.acttixian_et_money)
    EditText et_money;
    @ViewInject(R.id.acttixian_et_zfb)
    EditText et_zfb;
    @ViewInject(R.id.actzhuanzhang_btn_post)
    Button btn_post;
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this, "转账");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * 转账请求
     */
    private void postdata() {
        // Cleared first so a rejected attempt leaves no stale keys. uid is only added once both
        // fields pass the check.
        hashMap.clear();
        if (CommonUtils.CheckNull(et_zfb.getText().toString())&&CommonUtils.CheckNull(et_money.getText().toString())){
            hashMap.put("uid", Config.getUserId());
            hashMap.put("user", et_zfb.getText().toString());
            // The amount is sent exactly as typed, with no parsing or range check on this side.
            hashMap.put("num", et_money.getText().toString());
            BaseInternet baseInternet = new BaseInternet();
            ZhuanzPostDataEvent<CollectBean> event = new ZhuanzPostDataEvent<CollectBean>();
            baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/mytrans", hashMap, CollectBean.class, event, false);
        }else
            T.showShort(this, "基本信息不能 为空");
    }

    public void onEventGetZZ(ZhuanzPostDataEvent<CollectBean> event) {

        // Code 200 means success. After the toast, the app manager is told to finish activities
        // relative to IndexActivity, and then this one is closed.
        if (event.getData().getCode() == 200) {
            T.showShort(this, "转账成功");
            LsfbAppManager.getAppManager().finishOthersActivity(IndexActivity.class);
            CommonUtils.closeactivity(this);
        } else {
            // Known failure codes get fixed messages: 1002 generic failure, 1101 own account
            // frozen, 1102 recipient is not a member, 2001 no permission, 2002 insufficient
            // balance. Any other code falls back to the server's msg.
            switch (event.getData().getCode()) {
                case 1002:
                    T.showShort(this, "转账失败");
                    break;
                case 1101:
                    T.showShort(this, "账号被冻结，转账失败");
                    break;
                case 1102:
                    T.showShort(this, "对方账号不是会员，转账失败");
                    break;
                case 2001:
                    T.showShort(this, "账号无权限，转账失败");
                    break;
                case 2002:
                    T.showShort(this, "余额不足，转账失败");
                    break;
                default:
                    T.showShort(this, event.getData().getMsg());
                    break;
            }

        }


    }

    @OnClick({R.id.actzhuanzhang_btn_post})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actzhuanzhang_btn_post:
                postdata();
                break;
        }
    }

}
