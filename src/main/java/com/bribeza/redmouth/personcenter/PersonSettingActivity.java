/*
 * Lets the user edit their profile. initView registers for events, builds the title bar with a
 * save button and the sex picker, and requests the current profile; onEventGetMyData fills the
 * fields from the reply. The save button checks name, sex and phone, converts the displayed sex
 * back to the server's code and posts every field. onEventSaveData closes the screen on success or
 * shows the server's message otherwise. Sex is shown as 男 or 女 and sent as 1 or 2.
 */
package com.bribeza.redmouth.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.PopWindowManager;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

@ContentView(R.layout.aty_pcsetting)
public class PersonSettingActivity extends LsfbActivity {

    @ViewInject(R.id.actpcsetting_et_name)
    EditText et_name;
    @ViewInject(R.id.actpcsetting_et_sex)
    TextView et_sex;
    @ViewInject(R.id.actpcsetting_et_phone)
    TextView et_phone;
    @ViewInject(R.id.actpcsetting_et_addr)
    EditText et_addr;
    @ViewInject(R.id.actpcsetting_et_sign)
    EditText et_sign;

    @ViewInject(R.id.actpcsetting_btn_sex)
    RelativeLayout btn_sex;
    private PopWindowManager popWindowManager;




    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registration must happen before getMyData so that the profile reply reaches
        // onEventGetMyData.
        LsfbEvent.getInstantiation().register(this);
        inittitle();
        getMyData();
    }

    private void inittitle() {
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this,"资料设置");
        TextView textView = CommonUtils.rightbtn(this,"保存");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        titleBar.setRightView(textView,0,0, DensityUtils.dp2px(this,10),0);
        btn_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on each tap; onClickListener hides whichever one
                // popWindowManager currently points to.
                popWindowManager = new PopWindowManager(PersonSettingActivity.this,R.layout.pop_selectsex) {
                    @Override
                    public void onViewLister(View contentView, PopWindowManager manager) {
                        contentView.findViewById(R.id.pop_selectman)
                                .setOnClickListener(onClickListener);
                        contentView.findViewById(R.id.pop_selectwoman)
                                .setOnClickListener(onClickListener);
                    }
                };
                popWindowManager.showWindows(getWindow().getDecorView());
            }
        });
    }
    /**
     * Writes the choice only into et_sex; nothing is sent to the server until save.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pop_selectman:
                    et_sex.setText("男");
                    break;
                case R.id.pop_selectwoman:
                    et_sex.setText("女");
                    break;
            }
            popWindowManager.hideWindow();
        }
    };
    private void getMyData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", Config.getUserId());
        BaseInternet internet = new BaseInternet();
        // Uses the same profile query URL as the person center, but its reply is a GetMyDataEvent,
        // so onEventGetMyData handles it here.
        internet.getData("http://203.0.113.10/mobile2.php/Line2/Login/userquery", hashMap, GetMyDataBean.class, new GetMyDataEvent<GetMyDataBean>(), true);
    }

    public void onEventGetMyData(GetMyDataEvent<GetMyDataBean> event) {
        if (event.getData().getCode() == 200) {
            et_name.setText(event.getData().getData().getName());
            // A server sex of 1 shows 男; any other value, including 2, shows 女. getSex must return
            // a non-null string, or equals throws.
            et_sex.setText(event.getData().getData().getSex().equals("1")?"男":"女");
            et_addr.setText(event.getData().getData().getAddr());
            et_phone.setText(event.getData().getData().phone);
            et_sign.setText(event.getData().getData().getSign());
        } else {
            T.showShort(this, event.getData().getMsg());
        }
    }

    private void saveData() {
        // The checks run in order and only the first failing one is shown; address and signature
        // may be left empty.
        if (!CommonUtils.CheckNull(et_name.getText().toString())){
            T.showShort(this,"昵称不能为空");
        }else if (!CommonUtils.CheckNull(et_sex.getText().toString())){
            T.showShort(this,"性别不能为空");
        }else if (!CommonUtils.CheckNull(et_phone.getText().toString())){
            T.showShort(this,"电话号码不能为空");
        }else {
            String  sex;
            // Any text other than 男 becomes 2, which matches the load mapping where anything but 1
            // shows 女.
            if (et_sex.getText().toString().equals("男")){
                sex = "1";
            }else {
                sex = "2";
            }
            HashMap<String ,String> hashMap = new HashMap<>();
            hashMap.put("uid", Config.getUserId());
            hashMap.put("uname",et_name.getText().toString());
            hashMap.put("sex",sex);
            hashMap.put("addr",et_addr.getText().toString());
            hashMap.put("phone",et_phone.getText().toString());
            hashMap.put("sign",et_sign.getText().toString());
            BaseInternet internet = new BaseInternet();
            internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/datasetpost",hashMap, SaveDataBean.class, new SaveDataEvent<SaveDataBean>(),true);
        }
    }


    public void onEventSaveData(SaveDataEvent<SaveDataBean> event){
        // SaveDataBean's code is compared as the string 200, unlike the integer code in the
        // profile reply; on success the activity finishes.
        if (event.getData().getCode().equals("200")){
            T.showShort(this,"保存资料成功");
            finish();
        }else {
            T.showShort(this,event.getData().getMsg());
        }
    }

    @Override
    public void initEvent() {

    }
}
