/*
 * Lets the user view and edit their shop: initView fetches the saved record by user id, pushdata
 * fills the form and up to six image slots, and the title bar save button runs postdata, which
 * checks the form and posts it back. Server replies and uploaded image lists arrive
 * asynchronously, through the event bus registered in initView, in onEventGetData, onEventPostData
 * and onEventGetPhoto. These methods share imgs (the comma-joined image names that are submitted),
 * imgStrings (its split, slot-indexed form), meth (the chosen consumption mode as "1", "2" or "3")
 * and sid/qid, the area ids returned by AreaActivity.
 */
package com.bribeza.redmouth.myshop;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.area.AreaActivity;
import com.bribeza.redmouth.chooseimg.ChooseMoreImage;
import com.bribeza.redmouth.chooseimg.UploadData;
import com.bribeza.redmouth.chooseimg.UploadEvent;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.malldetails.MallBannerBean;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.UserPreferences;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

/**
 * 我的店铺
 *
 */
@ContentView(R.layout.aty_myshop2)
public class MyShopActivity extends LsfbActivity2 {
    @ViewInject(R.id.actmyshop_layout1)
    private RelativeLayout iv_layout1;
    @ViewInject(R.id.actmyshop_layout2)
    private RelativeLayout iv_layout2;
    @ViewInject(R.id.actmyshop_layout3)
    private RelativeLayout iv_layout3;
    @ViewInject(R.id.actmyshop_layout4)
    private RelativeLayout iv_layout4;
    @ViewInject(R.id.actmyshop_layout5)
    private RelativeLayout iv_layout5;
    @ViewInject(R.id.actmyshop_layout6)
    private RelativeLayout iv_layout6;
    @ViewInject(R.id.actmyservice_et_addr)
    private TextView tv_addr;
    @ViewInject(R.id.actmyshop_et_addrdetails)
    private EditText et_addrdetails;
    @ViewInject(R.id.actmyservice_et_intro)
    private EditText et_intro;
    @ViewInject(R.id.actmyservice_et_call)
    private EditText et_call;
    @ViewInject(R.id.actmyservice_et_name)
    private EditText et_name;
    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;
    @ViewInject(R.id.iv3)
    private ImageView iv3;
    @ViewInject(R.id.iv4)
    private ImageView iv4;
    @ViewInject(R.id.iv5)
    private ImageView iv5;
    @ViewInject(R.id.iv6)
    private ImageView iv6;
    // 请求参数
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Slot-indexed split of imgs: entry i belongs to image slot i+1. Deletions blank an entry
     * instead of removing it, so the remaining entries keep their slots.
     */
    private String[] imgStrings;
    /**
     * Shop record from the last successful fetch; it stays null until then, and postdata sends its
     * id only when it exists.
     */
    private MyShopBean bean;
    /**
     * Display text for the chosen area, built from the names AreaActivity returns.
     */
    private String area = "";
    // 二级城市id
    private String sid = "";
    /**
     * Third-level area id; it is empty when only a city was chosen, and then no county parameter
     * is posted.
     */
    private String qid = "";
    // 二次消费
    @ViewInject(R.id.btn_100per)
    private CheckBox btn_100per;
    @ViewInject(R.id.btn_50per)
    private CheckBox btn_50per;
    @ViewInject(R.id.btn_75per)
    private CheckBox btn_75per;
    /**
     * Comma-joined image names sent as "imgs"; null until a fetch or an upload supplies them.
     */
    private String imgs;
    /**
     * Consumption mode sent as "meth"; an empty value means no choice was made, and postdata then
     * stops with a toast.
     */
    private String meth = "";
    @ViewInject(R.id.actmyservice_iv_main)
    private ImageView iv_main;
    // 二次消费选择
    @ViewInject(R.id.act_myshop_selectlayout)
    private RelativeLayout myshop_select;
    // 复选框的点击事件
    private View.OnClickListener myoncClickListener = new View.OnClickListener() {

        // Makes the three checkboxes act as a single choice: the clicked box is checked and the
        // other two are cleared. meth becomes 1 for btn_100per, 2 for btn_75per and 3 for
        // btn_50per, the same mapping pushdata reads back.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_100per:
                    btn_100per.setChecked(true);
                    btn_50per.setChecked(false);
                    btn_75per.setChecked(false);
                    // 设置消费方式
                    meth = 1 + "";
                    break;
                case R.id.btn_75per:
                    btn_100per.setChecked(false);
                    btn_50per.setChecked(false);
                    btn_75per.setChecked(true);
                    // 设置消费方式
                    meth = 2 + "";
                    break;
                case R.id.btn_50per:
                    btn_100per.setChecked(false);
                    btn_50per.setChecked(true);
                    btn_75per.setChecked(false);
                    // 设置消费方式
                    meth = 3 + "";
                    break;
            }
        }

    };

    /**
     * Only a user whose stored level is "2" sees the selector, and meth starts empty so that user
     * must pick one; every other level gets meth fixed at "1" with the selector hidden.
     */
    @Override
    public void initView() {
        // 等级为2时显示二次消费的选项
        if (UserPreferences.lv.equals("2")) {
            // 设置复选框的监听
            btn_100per.setOnClickListener(myoncClickListener);
            btn_50per.setOnClickListener(myoncClickListener);
            btn_75per.setOnClickListener(myoncClickListener);
            meth = "";
            myshop_select.setVisibility(View.VISIBLE);
        } else {
            meth = 1 + "";
            myshop_select.setVisibility(View.GONE);
        }
        // Registration comes before getdata below, so onEventGetData is already subscribed when
        // the fetch reply is posted.
        LsfbEvent.getInstantiation().register(this);
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(this, "我的店铺");
        TextView tView = CommonUtils.rightbtn(
                MyShopActivity.this, "保存");
        // Saving only submits; postdata does the checks, and the screen closes only after the
        // server answers 200.
        tView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                postdata();
            }
        });
        titleBar.setRightView(tView, 0, 0,
                DensityUtils.dp2px(MyShopActivity.this, 10),
                0);
        // All six image slots start hidden and stay hidden until loadimg knows how many images
        // exist.
        iv_layout1.setVisibility(View.GONE);
        iv_layout2.setVisibility(View.GONE);
        iv_layout3.setVisibility(View.GONE);
        iv_layout4.setVisibility(View.GONE);
        iv_layout5.setVisibility(View.GONE);
        iv_layout6.setVisibility(View.GONE);
        getdata();
    }

    /**
     * Sends only the user id; the reply is parsed as MyShopData and posted as a
     * MyShopGetDataEvent, the type onEventGetData accepts.
     */
    private void getdata() {
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        BaseInternet baseInternet = new BaseInternet();
        MyShopGetDataEvent<MyShopData> getDataEvent = new MyShopGetDataEvent<>();
        baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/myshopxx", hashMap, MyShopData.class,
                getDataEvent, false);
    }

    /**
     * Acts only on code 200: the payload is cast to MyShopBean, stored in bean and pushed into the
     * form. Any other code leaves the form blank with no message.
     */
    public <T> void onEventGetData(
            MyShopGetDataEvent<DefEvent<T>> getDataEvent) {
        if (getDataEvent.getData().getCode() == 200) {
            bean = new MyShopBean();
            bean = (MyShopBean) getDataEvent.getData().getData();
            pushdata();
        }
    }

    // 页面数据推送
    private void pushdata() {
        // 设置地址
        String[] addr = bean.getAddr().split(",", 2);
        // Fills the form from bean. The address is split at its first comma only (limit 2),
        // undoing the join in postdata: "CityA,Room 5, Block 2" gives "CityA" for tv_addr and
        // "Room 5, Block 2" for the details field. With no comma, the details field stays empty.
        tv_addr.setText(addr[0]);
        et_addrdetails.setText(addr.length > 1 ? addr[1] : "");
        et_call.setText(bean.getTel());
        et_intro.setText(bean.getCon());
        et_name.setText(bean.getTitle());
        // The stored mode checks the matching box using the same 1/2/3 mapping as the click
        // listener. A number outside 1–3 leaves meth at its initView value with no box checked,
        // and a non-numeric value makes Integer.valueOf throw.
        switch (Integer.valueOf(bean.getMeth())) {
            case 1:
                meth = bean.getMeth();
                btn_100per.setChecked(true);
                break;
            case 2:
                meth = bean.getMeth();
                btn_75per.setChecked(true);
                break;
            case 3:
                meth = bean.getMeth();
                btn_50per.setChecked(true);
                break;
        }
        // imgs is rebuilt with the main image first and each banner image appended after a comma:
        // img "a.jpg" plus banners "b.jpg" and "c.jpg" give "a.jpg,b.jpg,c.jpg".
        if (bean.getImg() != null) {
            imgs = bean.getImg();
        }
        if (bean.getImgs() != null) {
            for (MallBannerBean b : bean.getImgs()) {
                imgs = imgs == null ? b.getImg() : imgs + "," + b.getImg();
            }
        }
        // Slot order follows imgs order, so the main image lands in slot 1.
        imgStrings = imgs.split(",");
        loadimg();
    }

    // 提交数据
    private void postdata() {
        // Rebuilds the parameters from scratch. It then checks images, name, area, address
        // details, phone, intro and mode in that order, stopping at the first missing one with a
        // toast. The record id is sent only when a fetched bean carries one.
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        if (bean != null && CommonUtils.CheckNull(bean.getId())) {
            hashMap.put("id", bean.getId());
        }
        if (!CommonUtils.CheckNull(imgs)) {
            T.showShort(MyShopActivity.this, "必须上传图片");
            return;
        }
        if (!CommonUtils.CheckNull(et_name.getText().toString())) {
            T.showShort(MyShopActivity.this, "基本信息不能为空");
            return;
        }
        if (!CommonUtils.CheckNull(tv_addr.getText().toString())) {
            T.showShort(MyShopActivity.this, "基本信息不能为空");
            return;
        }
        if (!CommonUtils.CheckNull(et_addrdetails.getText().toString())) {
            T.showShort(MyShopActivity.this, "基本信息不能为空");
            return;
        }
        if (!CommonUtils.CheckNull(et_call.getText().toString())) {
            T.showShort(MyShopActivity.this, "基本信息不能为空");
            return;
        }
        if (!CommonUtils.CheckNull(et_intro.getText().toString())) {
            T.showShort(MyShopActivity.this, "基本信息不能为空");
            return;
        }
        if (!CommonUtils.CheckNull(meth)) {
            T.showShort(MyShopActivity.this, "基本信息不能为空");
            return;
        }
        // county is added only when qid passes the same CheckNull test used above, so a city-only
        // choice posts no county.
        if (CommonUtils.CheckNull(qid)) {
            hashMap.put("county", qid);
        }
        // city is always sent, even while sid is still empty because no area was picked.
        hashMap.put("city", sid);
        hashMap.put("meth", meth);
        hashMap.put("title", et_name.getText().toString());
        // Area text and details are joined with one comma: "CityA" and "Room 5" become "CityA,Room
        // 5", which pushdata splits back apart.
        hashMap.put("addr", tv_addr.getText().toString() + ","
                + et_addrdetails.getText().toString());
        hashMap.put("tel", et_call.getText().toString());
        hashMap.put("con", et_intro.getText().toString());
        hashMap.put("imgs", imgs);
        BaseInternet baseInternet = new BaseInternet();
        MyShopPostEvent<CollectBean> postEvent = new MyShopPostEvent<>();
        baseInternet.getData("http://203.0.113.1/mobile2.php/Line2/Member/myshopxxpost", hashMap, CollectBean.class,
                postEvent, false);
    }

    public void onEventPostData(
            MyShopPostEvent<CollectBean> postEvent) {
        // A 200 reply closes the screen. Any other code keeps the screen open with the form
        // intact, so the user can save again.
        if (postEvent.getData().getCode() == 200) {
            T.showShort(MyShopActivity.this, "提交成功");
            CommonUtils.closeactivity(this);

        } else {
            T.showShort(MyShopActivity.this, "提交失败");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    // 接收图片事件
    public void onEventGetPhoto(UploadEvent<UploadData> uploadEvent) {
        // The uploaded list replaces imgs and imgStrings as a whole rather than being merged with
        // the current images, and then the slots are redrawn.
        imgStrings = uploadEvent.getData().getData().split(",");
        imgs = uploadEvent.getData().getData();
        loadimg();
    }

    /**
     * Hides every slot, then shows the first N slots and loads imgStrings[0..N-1] into them, where
     * N is the array length. Each URL is the images base path plus the file name. Lengths outside
     * 1–6 fall to default and leave all slots hidden.
     */
    private void loadimg() {
        iv_layout1.setVisibility(View.GONE);
        iv_layout2.setVisibility(View.GONE);
        iv_layout3.setVisibility(View.GONE);
        iv_layout4.setVisibility(View.GONE);
        iv_layout5.setVisibility(View.GONE);
        iv_layout6.setVisibility(View.GONE);
        switch (imgStrings.length) {
            case 1:
                iv_layout1.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[0], iv1, R.drawable.logo);
                break;
            case 2:
                iv_layout1.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[0], iv1, R.drawable.logo);
                iv_layout2.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[1], iv2, R.drawable.logo);
                break;
            case 3:
                iv_layout1.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[0], iv1, R.drawable.logo);
                iv_layout2.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[1], iv2, R.drawable.logo);
                iv_layout3.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[2], iv3, R.drawable.logo);
                break;
            case 4:
                iv_layout1.setVisibility(View.VISIBLE);
                iv_layout2.setVisibility(View.VISIBLE);
                iv_layout3.setVisibility(View.VISIBLE);
                iv_layout4.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[0], iv1, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[1], iv2, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[2], iv3, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[3], iv4, R.drawable.logo);
                break;
            case 5:
                iv_layout1.setVisibility(View.VISIBLE);
                iv_layout2.setVisibility(View.VISIBLE);
                iv_layout3.setVisibility(View.VISIBLE);
                iv_layout4.setVisibility(View.VISIBLE);
                iv_layout5.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[0], iv1, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[1], iv2, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[2], iv3, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[3], iv4, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[4], iv5, R.drawable.logo);
                break;
            case 6:
                iv_layout1.setVisibility(View.VISIBLE);
                iv_layout2.setVisibility(View.VISIBLE);
                iv_layout3.setVisibility(View.VISIBLE);
                iv_layout4.setVisibility(View.VISIBLE);
                iv_layout5.setVisibility(View.VISIBLE);
                iv_layout6.setVisibility(View.VISIBLE);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[0], iv1, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[1], iv2, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[2], iv3, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[3], iv4, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[4], iv5, R.drawable.logo);
                CommonUtils.loadimg(getApplicationContext(), "http://203.0.113.1/Public/images/"
                        + imgStrings[5], iv6, R.drawable.logo);
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.actmyservice_layout1, R.id.actmyshop_et_addr,
            R.id.actmyservice_et_addr, R.id.actmyshop_btn_addr, R.id.iv1_del,
            R.id.iv2_del, R.id.iv3_del, R.id.iv4_del, R.id.iv5_del, R.id.iv6_del})
    public void onClick(View view) {
        // The three address views all open AreaActivity with request code 123, which
        // onActivityResult checks for.
        switch (view.getId()) {
            case R.id.actmyservice_et_addr:
            case R.id.actmyshop_et_addr:
            case R.id.actmyshop_btn_addr:
                Intent intent = new Intent(this, AreaActivity.class);
                startActivityForResult(intent, 123);
                break;
            // Each delete button hides its slot, blanks its imgStrings entry, rebuilds imgs from
            // the non-empty entries and trims the trailing comma. For [a, b, c], deleting slot 2
            // gives [a, "", c] and imgs "a,c". The array is not compacted, so slots 1 and 3 keep
            // their images and indexes. Deleting the last remaining image leaves imgs empty.
            case R.id.iv1_del:
                iv_layout1.setVisibility(View.GONE);
                imgs = "";
                imgStrings[0] = "";
                for (int i = 0; i < imgStrings.length; i++) {
                    if (!imgStrings[i].isEmpty()) {
                        imgs += imgStrings[i] + ",";
                    }
                }
                if (imgs.endsWith(",")) {
                    imgs = imgs.substring(0, imgs.length() - 1);
                }
                LsfbLog.e("删除成功");
                LsfbLog.e("上传图片:" + imgs);
                break;
            // Same rebuild as slot 1; here the log lines run only when a comma was trimmed, that
            // is, when at least one image remains.
            case R.id.iv2_del:
                iv_layout2.setVisibility(View.GONE);
                imgs = "";
                imgStrings[1] = "";
                for (int i = 0; i < imgStrings.length; i++) {
                    if (!imgStrings[i].isEmpty()) {
                        imgs += imgStrings[i] + ",";
                    }
                }
                if (imgs.endsWith(",")) {
                    LsfbLog.e("删除成功");
                    imgs = imgs.substring(0, imgs.length() - 1);
                    LsfbLog.e("上传图片:" + imgs);
                }
                break;
            // Slots 3 to 6 repeat the slot 2 steps with indexes 2 to 5. Clearing imgs before or
            // after hiding the layout makes no difference, since neither step reads the other.
            case R.id.iv3_del:
                iv_layout3.setVisibility(View.GONE);
                imgs = "";
                imgStrings[2] = "";
                for (int i = 0; i < imgStrings.length; i++) {
                    if (!imgStrings[i].isEmpty()) {
                        imgs += imgStrings[i] + ",";
                    }
                }
                if (imgs.endsWith(",")) {
                    LsfbLog.e("删除成功");
                    imgs = imgs.substring(0, imgs.length() - 1);
                    LsfbLog.e("上传图片:" + imgs);
                }
                break;
            case R.id.iv4_del:
                imgs = "";
                iv_layout4.setVisibility(View.GONE);
                imgStrings[3] = "";
                for (int i = 0; i < imgStrings.length; i++) {
                    if (!imgStrings[i].isEmpty()) {
                        imgs += imgStrings[i] + ",";
                    }
                }
                if (imgs.endsWith(",")) {
                    LsfbLog.e("删除成功");
                    imgs = imgs.substring(0, imgs.length() - 1);
                    LsfbLog.e("上传图片:" + imgs);
                }
                break;
            case R.id.iv5_del:
                imgs = "";
                iv_layout5.setVisibility(View.GONE);
                imgStrings[4] = "";
                for (int i = 0; i < imgStrings.length; i++) {
                    if (!imgStrings[i].isEmpty()) {
                        imgs += imgStrings[i] + ",";
                    }
                }
                if (imgs.endsWith(",")) {
                    LsfbLog.e("删除成功");
                    imgs = imgs.substring(0, imgs.length() - 1);
                    LsfbLog.e("上传图片:" + imgs);
                }
                break;
            case R.id.iv6_del:
                imgs = "";
                iv_layout6.setVisibility(View.GONE);
                imgStrings[5] = "";
                for (int i = 0; i < imgStrings.length; i++) {
                    if (!imgStrings[i].isEmpty()) {
                        imgs += imgStrings[i] + ",";
                    }
                }
                if (imgs.endsWith(",")) {
                    LsfbLog.e("删除成功");
                    imgs = imgs.substring(0, imgs.length() - 1);
                    LsfbLog.e("上传图片:" + imgs);
                }
                break;
            // Opens the image picker with "num" set to 6, the number of image slots on this
            // screen.
            case R.id.actmyservice_layout1:
                Intent intent2 = new Intent(MyShopActivity.this,
                        ChooseMoreImage.class);
                intent2.putExtra("num", 6);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the area picker's request code 123 is handled. Result 1001 means a city alone: sid
        // is taken and qid is cleared, so an earlier county is not posted with the new city.
        // Result 1002 adds a county: the two names are joined without a separator ("CityA" and
        // "DistB" show as "CityADistB"), and both ids are kept. Other result codes, including
        // RESULT_CANCELED, change nothing.
        if (requestCode == 123) {
            switch (resultCode) {
                case 1001:
                    area = data.getStringExtra("sname");
                    // 返回二级城市的id
                    sid = data.getStringExtra("sid");
                    qid = "";
                    tv_addr.setText(area);
                    break;
                case 1002:
                    area = data.getStringExtra("sname");
                    area += data.getStringExtra("qname");
                    // 返回二级城市的id
                    sid = data.getStringExtra("sid");
                    // 返回三级城市的id
                    qid = data.getStringExtra("qid");
                    tv_addr.setText(area);
                    break;
                default:
                    break;
            }
        }
    }
}
