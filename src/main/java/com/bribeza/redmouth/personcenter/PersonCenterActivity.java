/*
 * Shows the signed-in user's profile page as a fragment and sends its buttons to other screens.
 * getMyData requests the profile when the fragment is created, resumed or made visible.
 * onEventLoadData fills the labels and copies hzb and lv into static fields, which onclick then
 * reads to gate each button by member level. Changing the avatar runs as a chain: head tap, popup,
 * camera or gallery, crop, file upload on an OkHttp thread, a handler hop to the main thread, a
 * second request that saves the returned name, and finally onEventGetHead reloading the image.
 * Server replies reach the onEvent methods through LsfbEvent once onCreateView has registered the
 * fragment.
 */
package com.bribeza.redmouth.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.addr.AddrActivity;
import com.bribeza.redmouth.bussinessorder.BussinessOrderActivity;
import com.bribeza.redmouth.join.JoinActivity;
import com.bribeza.redmouth.malldetails.CollectBean;
import com.bribeza.redmouth.mymoney.MyMoneyActivity;
import com.bribeza.redmouth.myorder.MyOrderActivity;
import com.bribeza.redmouth.myservice.MyService2Activity;
import com.bribeza.redmouth.myservice.MyServiceActivity;
import com.bribeza.redmouth.myshop.MyShopEwm;
import com.bribeza.redmouth.tjm.TjmActivity;
import com.bribeza.redmouth.utils.CircleImageView;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbFragment2;
import com.bribeza.redmouth.utils.PopWindowManager;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.redmouth.utils.myProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class PersonCenterActivity extends LsfbFragment2 {

    View view;
    @ViewInject(R.id.actpersoncenter_titlebar)
    private LsfbTitleBar titleBar;
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
            {
                    SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE
            };
    @ViewInject(R.id.actpersoncenter_img_head)
    CircleImageView iv_head;
    @ViewInject(R.id.actpersoncenter_tv_name)
    TextView tv_name;
    @ViewInject(R.id.actpersoncenter_tv_money)
    TextView tv_money;
    @ViewInject(R.id.actpersoncenter_tv_hzb)
    TextView tv_hzb;
    @ViewInject(R.id.actpersoncenter_tv_lv)
    TextView tv_lv;
    private PopWindowManager popWindowManager;
    private UMShareAPI mShareAPI;
    /**
     * Request codes that onActivityResult tells apart. Both the camera path and the gallery path
     * start their crop with RESULT_CIR_IMAGE, so a crop result is handled the same way whatever
     * its source.
     */
    private int RESULT_LOAD_IMAGE = 1;
    private int RESULT_CAMERA_IMAGE = 2;
    private int RESULT_CIR_IMAGE = 200;
    //上传后服务器返回的头像图片名
    private String imgstring;
    private myProgressDialog dialog;
    /**
     * Sent as the code extra only when a level 4 or 5 user opens MyServiceActivity; nothing in
     * this class changes it.
     */
    private String code="2";
    /**
     * Holds the last profile that loaded with code 200. It stays null until the first such reply,
     * and the wealth button refuses to open while it is null.
     */
    private MyDataBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.aty_personcenter,null);
        // Injection must run before initview, which uses titleBar, and before any reply arrives,
        // because the onEvent handlers write into the injected views.
        ViewInjectUtils.inject(this, view);
        // Registering lets the event bus deliver the network replies to onEventLoadData and
        // onEventGetHead.
        LsfbEvent.getInstantiation().register(this);
        dialog = new myProgressDialog(getActivity(),"加载中...");
        initview();
        getMyData();
        return view;
    }





    /**
     * Moves upload results from the OkHttp callback thread onto the main thread. A message with
     * what 123 carries the server's image name under the img key; the handler stores it in
     * imgstring and then records it with upimghead. A message with what 124 means the reply could
     * not be parsed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 123:
                    Bundle bundle = msg.getData();
                    // This must be set before the reply to upimghead arrives, because
                    // onEventGetHead builds the image URL from this field and not from its event.
                    imgstring = bundle.getString("img");
                    upimghead(bundle.getString("img"));
                    break;
                case 124:
                    T.showShort(getActivity(),"头像上传失败");
                    break;
            }
        }
    };

    ShareAction shareAction  = new ShareAction(getActivity());


    /**
     * 进行相册选择
     */
    public void gotoPhpoto(){
        // ACTION_PICK over external images; the chosen image's Uri comes back to onActivityResult
        // under RESULT_LOAD_IMAGE.
        Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(it,RESULT_LOAD_IMAGE);
    }

    /**
     * 进行拍照
     */
    public void gotoCamera(){
        // With no output Uri extra, the camera returns only a small thumbnail Bitmap in the data
        // extra, and that is what onActivityResult reads.
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(it,RESULT_CAMERA_IMAGE);
    }

    private void getMyData() {
        // The request and the dialog are skipped unless CheckNull accepts the user id; in that
        // case the labels keep their previous text.
        if (CommonUtils.CheckNull(Config.getUserId())){
            dialog.showdialog();
            HashMap<String,String > hashMap = new HashMap<>();
            hashMap.put("uid", Config.getUserId());
            BaseInternet internet = new BaseInternet();
            // The reply arrives as a LoadMyDataEvent handled by onEventLoadData, which also hides
            // the dialog shown above.
            internet.getData("http://203.0.113.10/mobile2.php/Line2/Login/userquery",hashMap, GetMyDataBean.class, new LoadMyDataEvent<GetMyDataBean>(), true);
        }
    }
    /**
     * 选择头像的pop
     */
    protected void selectHead() {
        // A new popup is built on every head tap. Both of its rows share onClickListener, which
        // hides popWindowManager, so that field must point at the popup currently showing.
        popWindowManager = new PopWindowManager(getActivity(), R.layout.pop_selectcamrea) {
            @Override
            public void onViewLister(View contentView, PopWindowManager manager) {
                TextView btn_camrea = (TextView) contentView.findViewById(R.id.pop_selectcamrea);
                TextView btn_phpto = (TextView) contentView.findViewById(R.id.pop_selectphoto);
                btn_camrea.setOnClickListener(onClickListener);
                btn_phpto.setOnClickListener(onClickListener);
            }
        };
        popWindowManager.showWindows(getActivity().getWindow().getDecorView());
    }

    public void onEventLoadData(LoadMyDataEvent<GetMyDataBean> event){
        // The dialog is hidden first so that it also closes on failure replies.
        dialog.hidedialog();
        if (event.getData().getCode()==200){
            // lv arrives as a string and must parse as an integer. Values 0 to 6 each pick a label
            // (0 visitor, 1 registered member, 2 distributor, 3 franchisee, 4 agent awaiting
            // activation, 5 agent, 6 trial franchisee); any other number leaves the previous label
            // in place.
            switch (Integer.valueOf(event.getData().getData().getLv())){
                case 0:
                    tv_lv.setText("游客");
                    break;
                case 1:
                    tv_lv.setText("注册会员");
                    break;
                case 2:
                    tv_lv.setText("分销商");
                    break;
                case 3:
                    tv_lv.setText("加盟商");
                    break;
                case 4:
                    tv_lv.setText("代理商待激活");
                    break;
                case 5:
                    tv_lv.setText("代理商");
                    break;
                case 6:
                    tv_lv.setText("体验加盟商");
                    break;
            }


            // These static copies outlive the fragment. onclick reads UserPreferences.lv for every
            // level check, so the gates follow the latest successful load.
            CommonValue.hzb = event.getData().getData().getHzb();
            UserPreferences.lv = event.getData().getData().getLv();
            tv_name.setText(event.getData().getData().getName());
            tv_money.setText(event.getData().getData().getMoney());
            tv_hzb.setText(event.getData().getData().getHzb());
            BaseInternet internet = new BaseInternet();
            // getTou holds only an image file name, which is appended to the server's image
            // folder; img_head is the placeholder passed with it.
            internet.loadBitmap(iv_head,"http://203.0.113.10/Public/images/"+event.getData().getData().getTou(), R.drawable.img_head);
            bean = event.getData().getData();

        }else {
            T.showShort(getActivity(),event.getData().getMsg());
        }
    }

    /**
     * pop的点击监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pop_selectcamrea:
                    gotoCamera();   //照相
                    break;
                case R.id.pop_selectphoto:
                    gotoPhpoto();
                    break;
            }
            // The window is hidden after either choice, once the camera or gallery activity has
            // already been started.
            popWindowManager.hideWindow();
        }
    };




    private void initview() {
        CommonUtils.setfragmenttitle(titleBar,getActivity(),"个人中心");
        TextView textView = CommonUtils.rightbtn(getActivity(),"编辑");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),SettingActivity.class));
            }
        });
        // Adds a right margin of 10 dp, converted to pixels for the screen's density.
        titleBar.setRightView(textView,0,0, DensityUtils.dp2px(getActivity(),10),0);
    }




    /**
     * Each listed view id is bound to this method through the OnClick annotation. Several branches
     * parse UserPreferences.lv, so it must hold an integer string before any of them is tapped.
     */
    @OnClick({R.id.actpersoncenter_img_head, R.id.actpersoncenter_btn_settingdata,
            R.id.actpersoncenter_btn_myorder, R.id.actpersoncenter_btn_notpay, R.id.actpersoncenter_btn_notrecive, R.id.actpersoncenter_btn_notpj,
            R.id.actpersoncenter_btn_mymoney, R.id.actpersoncenter_btn_businessorder, R.id.actpersoncenter_btn_tjm, R.id.actpersoncenter_btn_join,
            R.id.actpersoncenter_btn_mydianpu, R.id.actpersoncenter_btn_addr, R.id.actpersoncenter_btn_myservice,R.id.actpersoncenter_btn_collection})
    public void onclick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.actpersoncenter_img_head:  //头像设置
                selectHead();
                break;
            case R.id.actpersoncenter_btn_settingdata:  //设置资料
                intent = new Intent(getActivity(),PersonSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_myorder:    //全部订单
                // Level 0 is refused here and at the business centre, but the three order-status
                // shortcuts below open MyOrderActivity at any level.
                if (Integer.valueOf(UserPreferences.lv)==0){
                    T.showShort(getActivity(),"请激活成为会员");
                    return;
                }
                intent = new Intent(getActivity(), MyOrderActivity.class);
                // index picks the starting tab: 0 for all orders, then 1 unpaid, 3 awaiting
                // receipt and 4 awaiting review in the branches below; no button here sends 2.
                intent.putExtra("index","0");
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_notpay:       //未付款
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("index","1");
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_notrecive:     //待收货
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("index","3");
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_notpj:      //待评价
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("index","4");
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_mymoney:     //我的财富
                if (bean == null){
                    T.showShort(getActivity(),"获取信息出错");
                    return;
                }
                intent = new Intent(getActivity(), MyMoneyActivity.class);
                intent.putExtra("hzb",bean.getHzb());
                intent.putExtra("money",bean.getMoney());
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_businessorder:    //商务中心
                if (Integer.valueOf(UserPreferences.lv)==0){
                    T.showShort(getActivity(),"请激活成为会员");
                    return;
                }
                intent = new Intent(getActivity(),BussinessOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_tjm:    //推荐码
                if (Integer.valueOf(UserPreferences.lv)>0){
                    intent = new Intent(getActivity(), TjmActivity.class);
                    startActivity(intent);
                }else {
                    T.showShort(getActivity(),"权限不足，请激活为会员");
                }
                break;
            case R.id.actpersoncenter_btn_join:   //我要加盟
                intent = new Intent(getActivity(), JoinActivity.class);
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_mydianpu:   //我的店铺
                // Only levels 2, 3 and 6 may open the shop screen; for example, lv 5 is refused
                // with the toast.
                if (Integer.valueOf(UserPreferences.lv)==2 || Integer.valueOf(UserPreferences.lv)==3||Integer.valueOf(UserPreferences.lv)==6){
                    intent = new Intent(getActivity(), MyShopEwm.class);
                    startActivity(intent);
                }else {
                    T.showShort(getActivity(),"权限不足，请激活为分销商或加盟商");
                }
                break;
            case R.id.actpersoncenter_btn_addr:       //地址管理
                intent = new Intent(getActivity(), AddrActivity.class);
                startActivity(intent);
                break;
            case R.id.actpersoncenter_btn_myservice:     //我的服务
                // Levels below 1 are refused. Levels 1, 2, 3 and 6 open MyService2Activity, and 4
                // and 5 open MyServiceActivity with code. A higher number such as 7 passes this
                // check but opens nothing.
                if (Integer.valueOf(UserPreferences.lv)<1){
                    T.showShort(getActivity(),"权限不足，请激活分销商/代理商/加盟商");
                    return;
                }
                switch (Integer.valueOf(UserPreferences.lv)){
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                        startActivity(new Intent(getActivity(), MyService2Activity.class));
                        break;
                    case 4:
                    case 5:
                        startActivity(new Intent(getActivity(), MyServiceActivity.class)
                                .putExtra("code",code));
                        break;
                }

                break;
            case R.id.actpersoncenter_btn_collection:
                intent =new Intent(getActivity(), CollectionTypeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void Resume() {
        // Refetches the profile each time the base class calls Resume, so the labels reflect edits
        // made in other screens.
        getMyData();
    }
    /**
     * 跳转之后，选择返回进行相应的动作，其中在回调方法中通过requestCode区分
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any resultCode other than RESULT_OK, such as a cancelled pick, falls
        // through every branch and does nothing.
        if ((requestCode==RESULT_CAMERA_IMAGE)&&(resultCode== Activity.RESULT_OK)){  //拍照返回，进入剪切页面
            if (data!=null){
                Bitmap bitmap = data.getParcelableExtra("data");
                Intent intent = CommonUtils.cropPhoto(bitmap);
                startActivityForResult(intent,RESULT_CIR_IMAGE);

            }
        }else if ((requestCode==RESULT_LOAD_IMAGE)&&(resultCode==Activity.RESULT_OK)){  //通过相册选择进入到剪切的页面
            if (data!=null){
                Intent intent = CommonUtils.cropPhoto(data);
                startActivityForResult(intent,RESULT_CIR_IMAGE);
            }
        }else if ((requestCode ==RESULT_CIR_IMAGE)&&(resultCode ==Activity.RESULT_OK)){  //通过剪切之后的页面
            if (data!=null){
                // getImageToView turns the crop result into a file, and that file is uploaded.
                File f = CommonUtils.getImageToView(data);
                upHeadImg(f);
            }
        }
    }

    private void upHeadImg(File f) {
        // Posts the file with an empty parameter map. OkHttp calls back on a background thread, so
        // the callbacks below touch no views and pass results through handler instead.
        HttpClient httpClient = new HttpClient();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        List<File> list = new ArrayList<File>();
        list.add(f);
        httpClient.postFile("http://203.0.113.10/mobile2.php/Line2/Member/uploadpost", hashMap, list, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LsfbLog.e("头像上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP status only closes the response: nothing is sent to the
                // handler.
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    LsfbLog.e(string);
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // The data field of the JSON reply is taken as the stored image name. A
                        // missing field or invalid JSON lands in the catch, which sends what 124.
                        bundle.putString("img", jsonObject.getString("data"));
                        message.setData(bundle);
                        message.what = 123;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        LsfbLog.e("Json解析错误");
                        handler.sendEmptyMessage(124);
                    }

                }
                // Closes the response on both the success and non-success paths; on success
                // body().string() above has already read it.
                response.close();
            }
        });
    }

    /**
     * Second step of the avatar change: tells the server which uploaded image is this uid's head
     * picture. The reply comes back as a GetTouEvent to onEventGetHead.
     */
    private void upimghead(String img) {
        HashMap<String ,String> hashMap = new HashMap<>();
        hashMap.put("uid", Config.getUserId());
        hashMap.put("tou",img);
        BaseInternet internet = new BaseInternet();
        internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/mytou",hashMap, CollectBean.class, new GetTouEvent<CollectBean>(), false);
    }

    /**
     * Reloads the head image only on code 200, using the imgstring the handler saved; any other
     * code is ignored without a message.
     */
    public void onEventGetHead(GetTouEvent<CollectBean> event){
        if (event.getData().getCode()==200){
            T.showShort(getActivity(),"头像上传成功");
            BaseInternet internet = new BaseInternet();
            internet.loadBitmap(iv_head,"http://203.0.113.10/Public/images/"+imgstring, R.drawable.img_head);
        }

    }


    @Override
    public void CanseeFrag() {
        getMyData();
    }

    @Override
    public void UnCanseeFrag() {

    }
}
