/*
 * Asset screen. It shows the two values passed in the launching Intent as the extras "hzb" and
 * "money", and sends three buttons to ZhuangzhangActivity, TixianActivity and ChargeActivity. Each
 * button first checks the user level read from UserPreferences.lv, and withdrawing also checks the
 * money amount.
 */
package com.bribeza.redmouth.mymoney;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.aty_mymoney)
public class MyMoneyActivity extends LsfbActivity2 {

    @ViewInject(R.id.actmymoney_btn_zz)
    TextView btn_zz;
    @ViewInject(R.id.actmymoney_btn_tixian)
    TextView btn_tixian;
    @ViewInject(R.id.actmymoney_btn_charge)
    TextView btn_charge;
    @ViewInject(R.id.actmymoney_tv_money)
    TextView tv_money;
    @ViewInject(R.id.actmymoney_tv_hzb)
    TextView tv_hzb;

    /**
     * Kept as the raw extra strings. Both stay null when the extras are missing.
     */
    private String hzb;
    private String money;

    private HashMap<String,String> hashMap = new HashMap<>();

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this,"我的资产");
        // Both extras are required. If either is missing, neither value is shown and money stays
        // null, and the withdraw button checks for that.
        if (getIntent().getStringExtra("hzb") != null && getIntent().getStringExtra("money") != null){
            hzb = getIntent().getStringExtra("hzb");
            money = getIntent().getStringExtra("money");
            tv_hzb.setText(hzb);
            tv_money.setText(money);
        }else {
            T.showShort(this,"获取信息出错");
        }

    }

    @OnClick({R.id.actmymoney_btn_zz,R.id.actmymoney_btn_tixian,R.id.actmymoney_btn_charge})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.actmymoney_btn_zz:
                // lv goes through Integer.valueOf on each tap. Transfer and charge need level 2 or
                // higher, and withdraw needs 1 or higher. For example, level 1 may withdraw but
                // gets the denied toast on the other two.
                if ((Integer.valueOf(UserPreferences.lv)) < 2){
                    T.showShort(this,"权限不足");
                    return;
                }
                startActivity(new Intent(this,ZhuangzhangActivity.class));
                break;
            case R.id.actmymoney_btn_tixian:
                if ((Integer.valueOf(UserPreferences.lv)) < 1){
                    T.showShort(this,"权限不足");
                    return;
                }
                if (money == null){
                    T.showShort(this,"获取信息出错");
                    return;
                }
                // 100 is the withdrawal minimum: "99.5" is refused and "100" passes. Float.valueOf
                // throws if money is not a number.
                if (Float.valueOf(money) < 100.0f){
                    T.showShort(this,"提现最低¥100，余额不足");
                    return;
                }
                // Passes the balance string on unchanged so TixianActivity gets the same figure.
                startActivity(new Intent(this,TixianActivity.class).putExtra("money",money));
                break;
            case R.id.actmymoney_btn_charge:
                if ((Integer.valueOf(UserPreferences.lv)) < 2){
                    T.showShort(this,"权限不足");
                    return;
                }
                startActivity(new Intent(this,ChargeActivity.class));
                break;
        }
    }
}
