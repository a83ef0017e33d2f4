/*
 * Lets a signed-in user change their password. The title bar's right button calls postdata, which
 * validates the three fields and sends the old and new password plus the user id through
 * BaseInternet with a RepwdEvent attached. onEventRepwd then reads the server code from that
 * event: on 200 it closes the screen, otherwise it shows the server message. The hashMap field is
 * the request body and is rebuilt on every submit.
 */
package com.bribeza.redmouth.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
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

@ContentView(R.layout.aty_rwd)
public class RePwdActivity extends LsfbActivity {

    /**
     * Original password, sent as oldpwd.
     */
    @ViewInject(R.id.actrwd_et_pwd)
    EditText et_pwd;
    /**
     * New password, sent as newpwd.
     */
    @ViewInject(R.id.actrwd_et_pwd1)
    EditText et_pwd1;
    /**
     * Confirmation entry, used only for comparison with et_pwd1 and never sent.
     */
    @ViewInject(R.id.actrwd_et_pwd2)
    EditText et_pwd2;

    private HashMap<String, String> hashMap=new HashMap<>();

    @Override
    public void initView() {

        // Registers with the LsfbEvent bus so that onEventRepwd can receive the RepwdEvent handed
        // to getData.
        LsfbEvent.getInstantiation().register(this);
        LsfbTitleBar lsfbTitleBar=CommonUtils.setsimpletitlebar(this,"修改密码");

        TextView rightBtn=CommonUtils.rightbtn(this,"提交");

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postdata();
            }
        });

        // Gives the right button a right margin of 10 dp, converted to pixels for the screen
        // density.
        lsfbTitleBar.setRightView(rightBtn,0,0, DensityUtils.dp2px(this,10),0);
    }

    private void postdata() {
        // Each tap starts from an empty body. uid goes in before validation, but nothing is sent
        // unless every check passes.
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        // Checks run from outer to inner: the old password, then both new fields, then whether the
        // two new entries match. The first check that fails shows its own toast, and no request is
        // made.
        if (CommonUtils.CheckNull(et_pwd.getText().toString())){
            if (CommonUtils.CheckNull(et_pwd1.getText().toString())
                    &&CommonUtils.CheckNull(et_pwd2.getText().toString())){
                if (CommonUtils.checkSame(et_pwd1.getText().toString(),et_pwd2.getText().toString())){
                    hashMap.put("oldpwd",et_pwd.getText().toString());
                    hashMap.put("newpwd",et_pwd1.getText().toString());
                    BaseInternet baseInternet=new BaseInternet();
                    RepwdEvent<CollectBean> base=new RepwdEvent<>();
                    // The reply is parsed as CollectBean and comes back through the RepwdEvent
                    // instance passed here.
                    baseInternet.getData("http://203.0.113.10/mobile2.php/Line2/Member/editpwdpost",hashMap,CollectBean.class,base,false);
                }else {
                    T.showShort(this,"两次输入的新密码不一致，请重新输入");
                }
            }else {
                T.showShort(this,"新密码不能为空");
            }
        }else {
            T.showShort(this,"原密码不能为空");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    // The method's type parameter T hides the toast class, so it is named in full here
    public <T> void onEventRepwd(RepwdEvent<DefEvent<T>> event){
        // Code 200 means success, so the screen shows a toast and closes. Any other code shows the
        // server's msg and leaves the fields filled in for another try.
        if (event.getData().getCode()==200){
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"密码修改成功");
            CommonUtils.closeactivity(this);
        }else {
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,event.getData().getMsg());
        }
    }
}
