/*
 * Runs the forgot-password screen: the user asks for a verification code, then submits the phone
 * number, code and a new password twice. Tapping the get-code button validates the phone and
 * disables the button. It starts a one-second Timer countdown, whose ticks go through mHandler to
 * relabel the button, and sends the code request. Submitting checks that the code is present, and
 * forget() then validates the rest before sending the reset request. Both requests share hashMap,
 * and their results come back as events to onEventGetCode and onEventForget, where a code of 200
 * means success.
 */
package com.bribeza.redmouth.forgetpwd;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.aty_forgetpwd)
public class ForgetPwdActivity extends LsfbActivity2 {
    @ViewInject(R.id.actforget_et_account)
    EditText et_account;
    @ViewInject(R.id.actforget_et_code)
    EditText et_code;
    @ViewInject(R.id.actforget_et_pwd1)
    EditText et_pwd1;
    @ViewInject(R.id.actforget_et_pwd2)
    EditText et_pwd2;
    @ViewInject(R.id.actforget_btn_getcode)
    TextView btn_getcode;

    @Override
    public void initView() {
        // Registering lets onEventForget and onEventGetCode receive the events handed to
        // BaseInternet below.
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this,"忘记密码");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.actforget_btn_getcode,R.id.actforget_btn_forgetpost})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.actforget_btn_getcode:
                getcode();
                break;
            // Only the code is checked here; the phone and password checks happen inside forget(),
            // so each is validated in one place.
            case R.id.actforget_btn_forgetpost:
                // 验证码由服务器校验
                if (CommonUtils.CheckNull(et_code.getText().toString())){
                    forget();
                }else {
                    T.showShort(getApplicationContext(),"验证码不能为空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Seconds left before the button works again. The Timer thread writes it and mHandler reads it
     * on the main thread to build the label.
     */
    private int oneMinute;

    private void getcode() {
        if (!CommonUtils.CheckNull(et_account.getText().toString())){
            T.showShort(this,"手机号码不能为空");
        }else if (!CommonUtils.isMobileNO(et_account.getText().toString())){
            T.showShort(this,"手机号码不合法");
        }else {
            //设置获取验证码，按钮宛倒计时没法点击
            btn_getcode.setClickable(false);
            // Worked count: the first tick after 1 s makes it 59 and shows 等待59秒. The 60th tick
            // reaches 0, and the 61st sends what=2, so the button comes back after about 61 s.
            oneMinute = 60;

            timer = new Timer();
            // The first run comes after a 1000 ms delay, then one runs every 1000 ms until
            // mHandler cancels the timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //判断是否超过60秒，超过一分钟得话，可是在次获取验证码
                    if (oneMinute > 0) {
                        oneMinute--;
                        Message msMessage = new Message();
                        msMessage.what = 1;
                        mHandler.sendMessage(msMessage);
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }
                }
            }, 1000, 1000);

            // The request goes out at once, and the countdown keeps running whatever the request's
            // outcome.
            getnetcode();
        }
    }

    /**
     * Shared by both requests. Each call clears it first, so a reset attempt's pwd and yzm keys
     * never ride along with a later code request.
     */
    private HashMap<String,String> hashMap = new HashMap<>();
    private void getnetcode(){
        hashMap.clear();
        hashMap.put("phone",et_account.getText().toString());
        ForgetCodeEvent<CollectBean> event = new ForgetCodeEvent<>();
        new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Login/lostyzm",hashMap,CollectBean.class,event,false);
    }

    private void forget(){
        if (!CommonUtils.CheckNull(et_account.getText().toString())){
            T.showShort(this,"手机号码不能为空");
        }else if (!CommonUtils.isMobileNO(et_account.getText().toString())){
            T.showShort(this,"手机号码不合法");
        }else if (!CommonUtils.CheckNull(et_pwd1.getText().toString())||!CommonUtils.CheckNull(et_pwd2.getText().toString())){
            T.showShort(this,"密码不能为空");
        }else if (!CommonUtils.checkSame(et_pwd1.getText().toString(),et_pwd2.getText().toString())){
            T.showShort(this,"两次密码输入的密码不一致");
        }else {
            hashMap.clear();
            hashMap.put("phone",et_account.getText().toString());
            hashMap.put("pwd",et_pwd1.getText().toString());
            hashMap.put("yzm",et_code.getText().toString());
            ForgetEvent<CollectBean> event = new ForgetEvent<>();
            new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Login/lostpwd",hashMap,CollectBean.class,event,false);
        }
    }

    /**
     * TimerTask runs on the Timer's own thread, so view changes are posted here to run on the main
     * thread, where this Handler was created.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    btn_getcode.setText("等待" + oneMinute + "秒");

                    break;
                case 2:
                    // Stops further ticks. Without it, what=2 would keep arriving every second.
                    timer.cancel();
                    btn_getcode.setClickable(true);
                    btn_getcode.setText("获取密码");
                    break;
                default:
                    break;
            }
        }
    };

    private Timer timer = null;

    /**
     * Set from the data of a successful get-code response.
     */
    private String code;
    public <T> void onEventForget(ForgetEvent<DefEvent<T>> event){
        // Only 200 counts as success and closes the screen; any other code leaves the form filled
        // so the user can retry.
        if (event.getData().getCode()== 200){
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"修改成功");
            closeactivity();
        }else {
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"修改失败");
        }
    }

    public <T> void onEventGetCode(ForgetCodeEvent<DefEvent<T>> event){
        if (event.getData().getCode()== 200){
            code = (String) event.getData().getData();
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"获取验证码成功");
        }else {
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,"获取失败");
        }
    }

    @Override
    protected void onDestroy() {
        // timer stays null until a get-code tap passes validation. Cancelling stops ticks from
        // reaching mHandler after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
