/*
 * Hosts the app's main screen: five fragments in a ViewPager switched by a five-item bottom bar.
 * initView builds the bar items, and initData registers for events, runs a one-time version check,
 * starts MyService and installs the fragments. Tab taps are gated by login state and, for two
 * tabs, by a positive lv; initbarset then keeps the checked bar item in line with the page
 * actually shown. Each resume refreshes the user info, whose event updates UserPreferences.lv and
 * CommonValue.hzb used by those gates. The back key asks for confirmation before killing the
 * process.
 */
package com.bribeza.redmouth.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.business.BusinessActivity;
import com.bribeza.redmouth.codescan.MipcaActivityCapture;
import com.bribeza.redmouth.login.LoginActivity;
import com.bribeza.redmouth.malldetails.GotoShopBagEvent;
import com.bribeza.redmouth.personcenter.GetMyDataBean;
import com.bribeza.redmouth.personcenter.PersonCenterActivity;
import com.bribeza.redmouth.shopbag.ShopBagActivity;
import com.bribeza.redmouth.shopmall.ShopMallActivity;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbFragmentActivity;
import com.bribeza.redmouth.utils.MyService;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.bottombar.BottomBarItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexActivity extends LsfbFragmentActivity {

    /**
     * Index order must match bar1..bar5, because tabOnClick and initbarset map bars to pages 0..4
     * by position.
     */
    private List<Fragment> fragments;

    /**
     * Kept as fields so their ids can be compared in tabOnClick, initbarset and onEventGetEvent.
     */
    private BottomBarItem bar1,bar2,bar3,bar4,bar5;

    @Override
    public void initView() {
        setIsScroll(false);
        Rect rect=new Rect();
        ColorStateList cls = getResources().getColorStateList(R.color.getpwd);

        // One square Rect, Bottombarheight dp per side, shared as the icon bounds of all five
        // items.
        rect.set(0, 0, CommonUtils.Dp2Px(this, CommonValue.Bottombarheight),
                CommonUtils.Dp2Px(this, CommonValue.Bottombarheight));
        ArrayList<BottomBarItem> list=new ArrayList<BottomBarItem>();


        bar1 = new BottomBarItem();
        bar1.setBounds(rect);
        bar1.setTextSize(14);
        bar1.setId(R.id.bar1);
        bar1.setColorStateList(cls);
        // Starts checked to match page 0, which is why the first onResume can skip initbarset.
        bar1.setIsCheck(true);
        bar1.setName("商城");
        bar1.setImgRes(R.drawable.btn_index1);
        list.add(bar1);

        bar2 = new BottomBarItem();
        bar2.setTextSize(14);
        bar2.setBounds(rect);
        bar2.setId(R.id.bar2);
        bar2.setColorStateList(cls);
        bar2.setName("购物袋");
        bar2.setImgRes(R.drawable.btn_index2);
        list.add(bar2);

        bar3 = new BottomBarItem();
        bar3.setTextSize(14);
        bar3.setBounds(rect);
        bar3.setId(R.id.bar3);
        bar3.setColorStateList(cls);
        bar3.setName("结账");
        bar3.setImgRes(R.drawable.btn_index3);
        list.add(bar3);

        bar4 = new BottomBarItem();
        bar4.setTextSize(14);
        bar4.setBounds(rect);
        bar4.setId(R.id.bar4);
        bar4.setColorStateList(cls);
        bar4.setName("商家");
        bar4.setImgRes(R.drawable.btn_index4);
        list.add(bar4);

        bar5 = new BottomBarItem();
        bar5.setTextSize(14);
        bar5.setBounds(rect);
        bar5.setId(R.id.bar5);
        bar5.setColorStateList(cls);
        bar5.setName("个人中心");
        bar5.setImgRes(R.drawable.btn_index5);
        list.add(bar5);

        // With five pages the farthest neighbour is 4 away, so a limit of 5 keeps every fragment
        // alive while switching; this applies only when logged in at startup.
        if (UserPreferences.loginstate) {
            viewPager.setOffscreenPageLimit(5);
        }

        getButtonBar().setPadding(0, DensityUtils.dp2px(this, 6),0, DensityUtils.dp2px(this, 5));
        getButtonBar().initButtonBar(list,R.color.bg_white);

    }

    @Override
    public void tabOnClick(View v, ViewPager pager) {
        int id = v.getId();
        if (id == bar1.getId()) {
            viewPager.setCurrentItem(0);
        } else if (id == bar2.getId()) {
            if (UserPreferences.loginstate){
                if (Integer.valueOf(UserPreferences.lv)>0){
                    viewPager.setCurrentItem(1);
                }else {
                    T.showShort(this,"尚无权限");
                }
            }else {
                startActivity(new Intent(this,LoginActivity.class));
            }

        } else if (id == bar3.getId()) {
            if (UserPreferences.loginstate){
                if (Integer.valueOf(UserPreferences.lv)>0){
                    viewPager.setCurrentItem(2);
                }else {
                    T.showShort(this,"尚无权限");
                }
            }else {
                startActivity(new Intent(this,LoginActivity.class));
            }
        } else if (id == bar4.getId()) {
            if (UserPreferences.loginstate){
                viewPager.setCurrentItem(3);
            }else {
                startActivity(new Intent(this,LoginActivity.class));
            }
        } else if (id == bar5.getId()) {
            if (UserPreferences.loginstate) {
                viewPager.setCurrentItem(4);
            }else {
                startActivity(new Intent(this,LoginActivity.class));
            }
        }
        // Re-checks the item for the page actually shown. For example, with lv "0" a tap on 购物袋
        // while on page 0 keeps the page at 0, and bar1 is checked again.
        initbarset();
    }

    @Override
    public void initData() {
        // Lets the onEvent methods below receive the update, user-info, scan and jump events.
        LsfbEvent.getInstantiation().register(this);
        updata();
        startService(new Intent(this, MyService.class));
        //设置碎片
        fragments = new ArrayList<Fragment>();
        // Order must stay in step with the bar items: 商城, 购物袋, 结账, 商家, 个人中心.
        fragments.add(new ShopMallActivity());
        fragments.add(new ShopBagActivity());
        fragments.add(new MipcaActivityCapture());
        fragments.add(new BusinessActivity());
        fragments.add(new PersonCenterActivity());
        setTabFragments(fragments);

    }

    @Override
    public void initEvent() {

    }

    /**
     *
     * 启动跳转
     *
     */

    public void onEventGetEvent(GotoShopBagEvent<String> event) {
        if (UserPreferences.loginstate){
            viewPager.setCurrentItem(Integer.valueOf(event.getData()));
        }else {
            viewPager.setCurrentItem(0);
            getButtonBar().setCheckById(bar1.getId());
        }
    }

    /**
     * False until the first onResume, which skips initbarset because bar1 is already checked.
     * Later resumes, such as returning from LoginActivity, re-sync the bar with the page.
     */
    private Boolean iscreate = false;
    @Override
    protected void onResume() {

        // Runs on every resume, so lv and hzb reflect the latest server data before the next tab
        // tap.
        getuserinfo();
        if(iscreate){
            initbarset();
        }else{
            iscreate = true;
        }
        super.onResume();
    }

    private void initbarset() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                getButtonBar().setCheckById(bar1.getId());
                break;
            case 1:
                getButtonBar().setCheckById(bar2.getId());
                break;
            case 2:
                getButtonBar().setCheckById(bar3.getId());
                break;
            case 3:
                getButtonBar().setCheckById(bar4.getId());
                break;
            case 4:
                getButtonBar().setCheckById(bar5.getId());
                break;
            default:
                break;
        }
    }

    /**
     * 如果是扫描二维码跳转过来
     */
    public void onEventGetScanCode(GetScanEvent<String> event) {
        // Forwarded only while page 2, the MipcaActivityCapture tab, is showing; on any other page
        // the scan result is dropped.
        ResultScanEvent<String> resultEvent = new ResultScanEvent<>();
        if (viewPager.getCurrentItem()==2) {
            resultEvent.setData(event.getData());
            LsfbEvent.getInstantiation().post(resultEvent);
        }
    }

    /**
     * Set by updata() before the request is sent, then compared against the server value in
     * onEventGetUpdate.
     */
    private float localversion;
    /**
     * 软件版本更新
     */

    private void updata() {
        // CheckUpdated is static, so the check runs once per process even if this activity is
        // created again.
        if (!UserPreferences.CheckUpdated) {
            UserPreferences.CheckUpdated = true;
            try {
                localversion = CommonUtils.getVersionName(getApplicationContext());
                LsfbLog.e("*************************"+String.valueOf(localversion));
                getUpData();
            } catch (Exception e) {
                T.showShort(this,"检测更新失败");
                e.printStackTrace();
                // If the installed version cannot be read, the app shows a toast and ends instead
                // of continuing without a check.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 获取服务器版本号
     *
     */
    private void getUpData() {
        HashMap<String,String> hashMap = new HashMap<>();
        GetUpdateEvent<UpdateData> event = new GetUpdateEvent<>();
        new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Member/bbupdate",hashMap,UpdateData.class,event,false);

    }

    /**
     * On 200, bbh is compared as a float: "1.3" against a local 1.2 opens the update dialog with
     * url and andstar parsed as an int, while an equal or lower value only shows a toast. Any
     * other code ends the process, so the app does not keep running without a version answer.
     */
    public <T> void onEventGetUpdate(GetUpdateEvent<DefEvent<T>> event){
        switch (event.getData().getCode()) {
            case 200:
                UpdateBean bean = (UpdateBean) event.getData().getData();
                if (Float.valueOf(bean.getBbh()) > localversion) {
                    CommonUtils.showUpdataDialog(this,bean.getUrl(), Integer.valueOf(bean.getAndstar()));
                } else {
                    com.zendatra.lsfbbasetemplate.utils.T.showShort(this, "已是最新版本无需更新");
                }
                break;
            default:
                com.zendatra.lsfbbasetemplate.utils.T.showShort(this, "无法获取最新版本");
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }

    }

    /**
     * Sent only when Config.getUserId() passes CheckNull, so a logged-out session makes no
     * request.
     */
    private void getuserinfo(){
        if (CommonUtils.CheckNull(Config.getUserId())){
            HashMap<String ,String> hashMap = new HashMap<>();
            hashMap.put("uid",Config.getUserId());
            GetUserInfoEvent<GetMyDataBean> event = new GetUserInfoEvent<>();
            new BaseInternet().getData("http://203.0.113.10/mobile2.php/Line2/Login/userquery",hashMap,GetMyDataBean.class,event,true);
        }
    }

    /**
     * On 200, the stored user info, lv and hzb are replaced together; any other code keeps the
     * previous values.
     */
    public void onEventGetUserinfo(GetUserInfoEvent<GetMyDataBean> event){
        if (event.getData().getCode()== 200){
            UserPreferences.userinfo = event.getData().getData();
            UserPreferences.lv = UserPreferences.userinfo.getLv();
            CommonValue.hzb = UserPreferences.userinfo.getHzb();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the MyService started in initData.
        this.stopService(new Intent(this,MyService.class));
        super.onDestroy();
    }

    // 监听到返回的点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat count check limits the dialog to the first event of a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dialog();
        }
        // Every BACK event returns true here and skips super, so the activity is never finished by
        // the default back handling; other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    //提示是否退出程序
    protected void dialog() {
        // Confirm dismisses the dialog and kills the whole process; cancel only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
