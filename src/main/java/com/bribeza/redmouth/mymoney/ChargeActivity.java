/*
 * Top-up screen. The typed amount is divided by 5 into tv_money, and the charge button sends that
 * figure with the user id as an order request. The reply arrives as a ChargeEvent; onEventGetData
 * then either starts ZfbPay or requests a WeChat prepay id, which payweixin passes to WXPresenter.
 * Payment results come back as PayResultEvent or PayEvent, and on success every activity is
 * finished and IndexActivity is opened. The code field, set by the two check boxes and 0 by
 * default, chooses the payment path.
 */
package com.bribeza.redmouth.mymoney;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.pay.PayEvent;
import com.bribeza.redmouth.pay.PayResultEvent;
import com.bribeza.redmouth.pay.WeixinOrderEvent;
import com.bribeza.redmouth.pay.WxData;
import com.bribeza.redmouth.personcenter.ChargeEvent;
import com.bribeza.redmouth.shopbag.ShopBagOrderBean;
import com.bribeza.redmouth.shopbag.ShopBagOrderData;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.myProgressDialog;
import com.bribeza.winxinpay.WXPresenter;
import com.bribeza.zfb.sdk.pay.ZfbPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.HashMap;

@ContentView(R.layout.aty_charge)
public class ChargeActivity extends LsfbActivity2 {

    @ViewInject(R.id.actcharge_et_hzb)
    private EditText et_hzb;
    @ViewInject(R.id.actpay_btn_wx)
    private CheckBox btn_wx;
    @ViewInject(R.id.actpay_btn_zfb)
    private CheckBox btn_zfb;
    @ViewInject(R.id.actcharge_btn_charge)
    private Button btn_charge;
    @ViewInject(R.id.actcharge_tv_money)
    private TextView tv_money;
    /**
     * Created on the first WeChat payment and reused after that.
     */
    private WXPresenter wxPresenter;
    /**
     * Copied from tv_money when charge is tapped, so it holds the divided figure, not the typed
     * one. The same string is sent as the order money and as the WeChat fee.
     */
    private String money;
    private myProgressDialog dialog;
    /**
     * One map is shared by both requests, so each sender clears it first; otherwise keys from the
     * order request would be sent with the WeChat request.
     */
    private HashMap<String,String> hashMap = new HashMap<>();
    private ShopBagOrderBean bean;
    /**
     * Order number from the order reply. ZfbPay uses it as the order id, and weixinpay sends it as
     * oid, so it must be set before either runs.
     */
    private String ddh;
    private IWXAPI msgApi;
    /**
     * 0 selects the ZfbPay path and 1 the WeChat path. Unless the WeChat box is tapped, it stays
     * 0.
     */
    private int code = 0;
    /**
     * Filled only from a successful WeChat order reply, then read by payweixin.
     */
    private String prepayid = "";

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        // The onEvent methods below handle replies posted to the shared bus. Without this
        // registration the order, prepay and result replies would not reach them.
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this,"充值");
        // Created once and reused. postda shows it, and each reply path hides it.
        dialog = new myProgressDialog(this,"支付提交中...");

        et_hzb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When CheckNull rejects the text, only a toast is shown and tv_money keeps its
                // previous value.
                if (!CommonUtils.CheckNull(et_hzb.getText().toString())){
                    T.showShort(ChargeActivity.this,"请填写要充值的红嘴巴");
                }else {
                    // Example: typing 25 gives 25 / 5 = 5.0, so tv_money shows "5.0"; typing 7
                    // gives "1.4". Float.valueOf throws NumberFormatException on text it cannot
                    // parse.
                    float money1 = Float.valueOf(et_hzb.getText().toString());
                    tv_money.setText(String.valueOf(money1 / 5));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_hzb.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 // Repeats the same calculation when the keyboard's Done action fires. Returning
                 // false leaves the action unconsumed, so the default handling still runs.
                 if (actionId == EditorInfo.IME_ACTION_DONE){
                     if (!CommonUtils.CheckNull(et_hzb.getText().toString())){
                         T.showShort(ChargeActivity.this,"请填写要充值的红嘴巴");
                     }else {
                         float money1 = Float.valueOf(et_hzb.getText().toString());
                         tv_money.setText(String.valueOf(money1 / 5));
                     }
                }
                return false;
            }
        });
    }

    /**
     * Sends the one order request used by both payment choices. The reply comes back as a
     * ChargeEvent to onEventGetData, where code picks the payment path.
     */
    private void postda(){
        dialog.showdialog();
        hashMap.clear();
        hashMap.put("uid",Config.getUserId());
        hashMap.put("money",money);
        hashMap.put("type","3");
        BaseInternet internet = new BaseInternet();
        ChargeEvent<ShopBagOrderData> event = new ChargeEvent<>();
        internet.getData("http://203.0.113.1/mobile2.php/Line2/Shop/paymon",hashMap,ShopBagOrderData.class,event,false);
    }

    /**
     * Reply code 200 means the order was created: the bean and ddh are stored, and then code picks
     * the path. For ZfbPay the dialog is hidden at once. For WeChat it stays up until the prepay
     * reply. Any other code only hides the dialog and shows nothing.
     */
    public void onEventGetData(ChargeEvent<ShopBagOrderData> event){
        LsfbLog.e("FFF","回调了第一次");
        if (event.getData().getCode() == 200){
            bean = event.getData().getData();
            ddh = bean.getDdh();
            if (code == 0){
                dialog.hidedialog();
                //支付宝支付
                new ZfbPay(ChargeActivity.this,money,ddh,0).pay(null);
            }else {
                //微信支付
                weixinpay();
            }


        }else {
            //提交订单失败
            dialog.hidedialog();
        }
    }

    /**
     * Must run after ddh has been set from the order reply. It clears the shared map and sends
     * body, oid and fee, and the reply comes back as a WeixinOrderEvent.
     */
    private void weixinpay(){
        hashMap.clear();
        hashMap.put("body","微信支付");
        hashMap.put("oid",ddh);
        hashMap.put("fee",money);
        LsfbLog.e("FFF","提交微信金额"+money);
        BaseInternet internet = new BaseInternet();
        WeixinOrderEvent<WxData> event = new WeixinOrderEvent<>();
        internet.getData("http://203.0.113.1/mobile2.php/Line2/Order/orders",hashMap,WxData.class,event,false);
    }

    /**
     * Hides the dialog whatever the outcome. Only code 200 stores the prepay id and starts
     * payment, and other codes end silently.
     */
    public void onEventGetWxorder(WeixinOrderEvent<WxData> event){
        dialog.hidedialog();
        if (event.getData().getCode() == 200){
            prepayid = event.getData().getData().getPrepay_id();
            payweixin();
        }
    }

    /**
     * The switch auto-unboxes the Integer, so null data throws. Here 0 means success and 1 or 2
     * mean failure; any other value does nothing. On success every managed activity, this one
     * included, is finished before IndexActivity is started.
     */
    public void onEventgetPayResult(PayResultEvent<Integer> event){
        switch (event.getData()){
            case 0:
                T.showShort(this,"支付成功！");
                LsfbAppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(this,IndexActivity.class));
                break;
            case 1:
                T.showShort(this,"支付失败！");
                break;
            case 2:
                T.showShort(this,"支付失败！2");
                break;
        }
    }


    /**
     * This uses different numbers from the handler above: 1 means success, and 2 or 3 mean
     * failure. Integer.valueOf throws if the string is not a number, and any other number does
     * nothing.
     */
    public void onEventGetPayResult (PayEvent<String> event){
        switch (Integer.valueOf(event.getData())){
            case 1:
                T.showShort(this,"支付成功");
                LsfbAppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(this,IndexActivity.class));
                break;
            case 2:
                T.showShort(this,"支付失败1");
                break;
            case 3:
                T.showShort(this,"支付失败2");
                break;
        }
    }

    /**
     * Needs prepayid already set by onEventGetWxorder. A new IWXAPI is created on every call,
     * while wxPresenter is created once and kept.
     */
    private void payweixin(){

        msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        if (wxPresenter == null){
            wxPresenter = new WXPresenter();
        }
        LsfbLog.e("FFF微信订单号:"+ prepayid);
        wxPresenter.payWeixin(msgApi,getApplicationContext(), prepayid);
    }

    /**
     * The two check boxes act as one exclusive choice: each tap checks its own box and unchecks
     * the other, so tapping the checked box again leaves it checked.
     */
    @OnClick({R.id.actpay_btn_wx,R.id.actpay_btn_zfb,R.id.actcharge_btn_charge})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.actpay_btn_wx:
                btn_wx.setChecked(true);
                code = 1;
                btn_zfb.setChecked(false);
                break;
            case R.id.actpay_btn_zfb:
                btn_wx.setChecked(false);
                code = 0;
                btn_zfb.setChecked(true);
                break;
            case R.id.actcharge_btn_charge:
                // money is taken from tv_money at this moment. If no amount was converted,
                // whatever tv_money shows is what gets sent.
                money = tv_money.getText().toString();
                // Both choices send the same order request. code is read again in onEventGetData
                // to choose the payment.
                if (code == 0){
                    postda();
                }else if (code == 1){
                    postda();
                }
                break;
        }
    }
}
