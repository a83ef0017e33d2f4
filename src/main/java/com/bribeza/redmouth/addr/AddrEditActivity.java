/*
 * Edits one address in one of two modes, chosen by the intent's code extra. Code 1 creates a new
 * address, and code 2 loads an existing one by id and saves changes to it. The save button in the
 * title bar dispatches on the same code, checks the fields and posts them through BaseInternet.
 * Each reply reaches the onEvent method for its event type, which closes the screen on code "200"
 * or else shows the server's message. Any other code closes the screen with an error toast.
 */
package com.bribeza.redmouth.addr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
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

/**
 * 地址编辑
 */
@ContentView(R.layout.aty_addredit)
public class AddrEditActivity extends LsfbActivity {
    /**
     * Holds the mode taken from the intent: 1 adds and 2 edits. It is 0 when the extra is missing.
     */
    private int code;
    @ViewInject(R.id.actaddredit_et_phone)
    TextView et_phone;
    @ViewInject(R.id.actaddredit_et_addr)
    EditText et_addr;
    @ViewInject(R.id.actaddredit_et_name)
    EditText et_name;
    private AddrDataBean addrDataBean;
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Holds the address id passed in edit mode, which is sent with both the lookup and the save.
     */
    private String id;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        // A missing extra gives 0, which falls into the default branch below.
        code = getIntent().getIntExtra("code",0);
        // The save button's listener captures the same code value that is read here.
        titile(code);
        switch (code){
            case 1:
                break;
            case 2:
                id = getIntent().getStringExtra("id");
                // Edit mode fills the form from the server, so the fields stay empty until that
                // reply arrives.
                getdata();
                break;
            default:
                finish();
                T.showShort(AddrEditActivity.this,"异常操作");
                break;
        }

    }

    private void titile(final int code) {
        LsfbTitleBar simpleTitleBar = CommonUtils.setsimpletitlebar(this, "地址");
        TextView rightbtn = CommonUtils.rightbtn(this, "保存");
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A captured code other than 1 or 2 makes the save button do nothing.
                switch (code){
                    case 1:
                        addAddr();
                        break;
                    case 2:
                        postData();
                        break;
                }
            }
        });
        // One of the offsets is 10 dp, converted to pixels for this screen's density.
        simpleTitleBar.setRightView(rightbtn, 0,0, DensityUtils.dp2px(this,10),0);
    }

    private void addAddr() {
        // Clearing first keeps keys from the earlier lookup, such as id, from being sent with a
        // new address.
        hashMap.clear();
        // The checks stop at the first failure, in the order phone, name, address, so only one
        // toast shows. A false result from CheckNull is reported as an empty field.
        if(!CommonUtils.isMobileNO(et_phone.getText().toString())){
            T.showShort(AddrEditActivity.this,"电话号码非法");
        }else if(!CommonUtils.CheckNull(et_name.getText().toString())){
            T.showShort(AddrEditActivity.this,"姓名不能为空");
        }else if(!CommonUtils.CheckNull(et_addr.getText().toString())){
            T.showShort(AddrEditActivity.this,"地址不能为空");
        }else{
            hashMap.put("name", et_name.getText().toString());
            hashMap.put("addr", et_addr.getText().toString());
            hashMap.put("uid", Config.getUserId());
            hashMap.put("phone", et_phone.getText().toString());
            BaseInternet baseInternet = new BaseInternet();
            AddAddrEvent<AddrItemData> addAddrEvent = new AddAddrEvent<AddrItemData>();
            baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/addraddpost", hashMap, AddrItemData.class, addAddrEvent, false);
        }
    }
    public void onEventAddAddr(AddAddrEvent<AddrItemData> addAddrEvent){
        if(addAddrEvent.getData().getCode().equals("200")){
            T.showShort(AddrEditActivity.this,"添加成功");
            // Closing on success returns to the screen that opened the editor.
            finish();
        }else{
            T.showShort(AddrEditActivity.this,addAddrEvent.getData().getMsg());
        }
    }

    @Override
    public void initEvent() {

    }
    private void  getdata(){
        hashMap.clear();
        // Only the id and uid are sent, because the map was just cleared.
        hashMap.put("id",id);
        hashMap.put("uid",Config.getUserId());
        BaseInternet baseInternet = new BaseInternet();
        AddAddrFindEvent<AddAddrFindDataBean> addAddrFindEvent = new AddAddrFindEvent<AddAddrFindDataBean>();
        baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/addredit", hashMap,AddAddrFindDataBean.class,addAddrFindEvent,false);
    }
    public void onEventGetFindData(AddAddrFindEvent<AddAddrFindDataBean> addAddrFindEvent){
        if(addAddrFindEvent.getData().getCode().equals("200")){
            // The lookup's payload is an AddrDataBean, which is kept so that pushData can copy it
            // into the form.
            addrDataBean = addAddrFindEvent.getData().getData();
            pushData();
        }else{
            T.showShort(AddrEditActivity.this,addAddrFindEvent.getData().getMsg());
        }
    }
    private void pushData() {
        et_phone.setText(addrDataBean.getPhone());
        et_addr.setText(addrDataBean.getAddr());
        et_name.setText(addrDataBean.getName());
    }
    /**
     * 修改地址信息
     */
    private void postData() {
        hashMap.clear();
        // Edit mode checks only the name and address, and the phone field is sent as it stands.
        if(!CommonUtils.CheckNull(et_name.getText().toString())){
            T.showShort(AddrEditActivity.this,"姓名不能为空");
        }else if(!CommonUtils.CheckNull(et_addr.getText().toString())){
            T.showShort(AddrEditActivity.this,"地址不能为空");
        }else{
            hashMap.put("uid", Config.getUserId());
            // The id tells the server which address to overwrite.
            hashMap.put("id", id);
            hashMap.put("name", et_name.getText().toString());
            hashMap.put("addr", et_addr.getText().toString());
            hashMap.put("phone", et_phone.getText().toString());
            BaseInternet baseInternet = new BaseInternet();
            PostEvent<AddrItemData> postEvent = new PostEvent<AddrItemData>();
            baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/addreditpost", hashMap,
                    AddrItemData.class, postEvent, false);
        }
    }
    public void onEventPostData(PostEvent<AddrItemData> postEvent){
        if(postEvent.getData().getCode().equals("200")){
            T.showShort(AddrEditActivity.this,"地址保存成功");
            // Closing on success returns to the screen that opened the editor.
            finish();
        }else{
            T.showShort(AddrEditActivity.this,postEvent.getData().getMsg());
        }
    }

}
