/*
 * Shows the signed-in user's saved addresses and handles setting the default, editing and deleting
 * them. Each request builds its form in the shared hashMap and sends it through BaseInternet with
 * its own event type. The reply reaches the onEvent method whose parameter has that type. A reply
 * with code "200" refreshes the list by calling getdata again, and any other reply shows the
 * server's message. Row taps arrive as ItemEvent posts from AddrAdapter, and adding or editing
 * opens AddrEditActivity. Resume() also reloads the list.
 */
package com.bribeza.redmouth.addr;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地址列表
 */
@ContentView(R.layout.aty_addr)
public class AddrActivity extends LsfbActivity2 {
    @ViewInject(R.id.actaddr_lv)
    ListView actaddr_lv;
    private AddrAdapter adapter;
    /**
     * This list is handed to the adapter when it is built, and later it is refilled in place
     * rather than replaced.
     */
    private List<AddrDataBean> list;
    /**
     * Every request shares this map, and each builder clears it first, so a key such as id from a
     * delete is not sent along with the next list fetch.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Holds the address count from the last successful load, and it limits the add button to 10
     * addresses.
     */
    private int num;
    @ViewInject(R.id.actaddrmanage_btn_add)
    ImageView btn_add;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registering here lets the onEvent methods below receive server replies and row events.
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this,"地址管理");
        list = new ArrayList<AddrDataBean>();
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When num is 10, a tap only shows the limit toast. When num is 9 or less, the
                // editor opens in add mode with code 1.
                if(num<10){
                    startActivity(new Intent(AddrActivity.this,AddrEditActivity.class).putExtra("code",1));
                }else{
                    T.showShort(AddrActivity.this,"最多添加10条地址！");
                }
            }
        });
        adapter = new AddrAdapter(AddrActivity.this,R.layout.item_addr,list);
        actaddr_lv.setAdapter(adapter);
        getdata();
    }

    private void getdata() {
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        BaseInternet baseInternet = new BaseInternet();
        GetAddrDataEvent<GetAddrDataBean2> getAddrDataEvent = new GetAddrDataEvent<GetAddrDataBean2>();
        baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/addr", hashMap, GetAddrDataBean2.class, getAddrDataEvent, false);
    }
    public void onEventAddr(GetAddrDataEvent<GetAddrDataBean2> getAddrDataEvent){
        // The code is compared as a string, so any reply other than "200" leaves the current list
        // on screen.
        if(getAddrDataEvent.getData().getCode().equals("200")){
            list.clear();
            list.addAll(getAddrDataEvent.getData().getData().getList());
            // 记录地址数量，用于限制添加
            num = list.size();
            adapter.notifyDataSetChanged();
        }else{
            T.showShort(AddrActivity.this,getAddrDataEvent.getData().getMsg());
        }
    }

    @Override
    public void Resume() {
        super.Resume();
        getdata();
    }

    @Override
    public void initEvent() {

    }
    /**
     * The codes come from AddrAdapter's three row buttons: 1 sets the default, 2 edits and 3
     * deletes. Any other code is ignored.
     */
    public void onEventItem(ItemEvent<AddrItemBean> itemEvent){
        switch (itemEvent.getData().getCode()){
            case 1:
                mrAddr(itemEvent.getData().getBean().getId());
                break;
            case 2:
                // Code 2 puts the editor in edit mode, and the id lets it fetch this address.
                startActivity(new Intent(this,AddrEditActivity.class).putExtra("code",2).putExtra("id",itemEvent.getData().getBean().getId()));
                break;
            case 3:
                delAddr(itemEvent.getData().getBean().getId());
                break;
            default:
                break;
        }
    }

    /**
     * 设置默认地址
     */
    private void mrAddr(String id) {
        hashMap.clear();
        hashMap.put("uid",Config.getUserId());
        hashMap.put("id",id);
        BaseInternet baseInternet = new BaseInternet();
        MrAddrEvent<AddrItemData> mrAddrEvent = new MrAddrEvent<AddrItemData>();
        baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/MRADDR",hashMap,AddrItemData.class,mrAddrEvent,false);
    }
    public void onEventMrAddr(MrAddrEvent<AddrItemData> mrAddrEvent){
        if(mrAddrEvent.getData().getCode().equals("200")){
            T.showShort(AddrActivity.this,"默认地址设置成功");
            // Reloading moves the default label to the chosen row.
            getdata();
        }else{
            T.showShort(AddrActivity.this,mrAddrEvent.getData().getMsg());
        }
    }

    /**
     * 删除地址
     */
    private void delAddr(String id) {
        hashMap.clear();
        hashMap.put("uid",Config.getUserId());
        hashMap.put("id",id);
        BaseInternet baseInternet = new BaseInternet();
        DelAddrEvent<AddrItemData> delAddrEvent = new DelAddrEvent<AddrItemData>();
        baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/addrdel",hashMap,AddrItemData.class,delAddrEvent,false);
    }
    public void onEventDelAddr(DelAddrEvent<AddrItemData> delAddrEvent){
        if(delAddrEvent.getData().getCode().equals("200")){
            T.showShort(AddrActivity.this,"删除成功");
            // Reloading drops the deleted row and lowers num, which can let the add button work
            // again.
            getdata();
        }else{
            T.showShort(AddrActivity.this,delAddrEvent.getData().getMsg());
        }
    }

}
