/*
 * Shows the detail page for one mall product, whose id arrives in the launching Intent, and lets
 * the user pick a variant and quantity, then add it to the shopping bag or buy it at once.
 * initView registers the activity on the LsfbEvent bus and calls getdata. The result arrives in
 * onEventGetData, which stores the MallBean and has pushdata fill the views, banner and web
 * description. showpop builds a popup whose colour/size grids and quantity stepper write the
 * shared fields color, model, maxnum and tv_num; postcode decides which popup buttons act. Every
 * request reuses the single hashMap, clearing it first, and each response comes back through a
 * matching onEvent method.
 */
package com.bribeza.redmouth.malldetails;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.index.IndexActivity;
import com.bribeza.redmouth.pay.ShopBagPayActivity;
import com.bribeza.redmouth.pjlist.PjActivity;
import com.bribeza.redmouth.shopbag.ShopBagOrderData;
import com.bribeza.redmouth.ui.ProgressWebView;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.CommonValue;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.bribeza.redmouth.utils.LsfbBanner;
import com.bribeza.redmouth.utils.MyGridView;
import com.bribeza.redmouth.utils.PopWindowManager;
import com.bribeza.redmouth.utils.UserPreferences;
import com.bribeza.redmouth.utils.myProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_malldetails)
public class MallDetailsActivity extends LsfbActivity2 {
    @ViewInject(R.id.actmalldetails_btn_morepj)
    private LinearLayout btn_morepj;
    @ViewInject(R.id.actmalldetals_banner)
    FrameLayout banner_layout;
    @ViewInject(R.id.actmalldetails_tv_name)
    private TextView tv_name;
    @ViewInject(R.id.actmalldetails_tv_hzb)
    private TextView tv_hzb;
    @ViewInject(R.id.actmalldetails_tv_scj)
    private TextView tv_scj;
    @ViewInject(R.id.xiaoliang_num)
    private TextView xl_num;
    @ViewInject(R.id.actmalldetails_tv_count)
    private TextView tv_count;
    @ViewInject(R.id.actmalldetails_tv_hpl)
    private TextView tv_hpl;
    @ViewInject(R.id.actmalldetials_countfen)
    private TextView tv_countfen;
    @ViewInject(R.id.actmalldetails_rating_fen)
    private RatingBar ratingBar;
    @ViewInject(R.id.actmalldetails_btn_buy)
    private Button btn_buy;
    @ViewInject(R.id.actmalldetails_btn_addshopbag)
    private Button btn_addshopbag;
    @ViewInject(R.id.webView)
    ProgressWebView webView;
    @ViewInject(R.id.actmalldetails_tv_plnum)
    private TextView tv_plnum;
    @ViewInject(R.id.actmalldetails_btn_qq1)
    LinearLayout btn_qq1;
    @ViewInject(R.id.actmalldetails_btn_qq2)
    LinearLayout btn_qq2;
    @ViewInject(R.id.actcommodity_details_tv_shopbagnum)
    private Button tv_shopbagnum;
    @ViewInject(R.id.btn_gototop)
    private ImageView btn_gototop;
    @ViewInject(R.id.scrollview)
    private ScrollView scview;

    /**
     * Image carousel created in initView and added to banner_layout; initbanner refills it after
     * each product load.
     */
    private LsfbBanner banner;
    /**
     * Product id taken from the Intent extra "id"; it is sent as "id" when loading and collecting,
     * and as "sid" when adding to the bag, buying or opening reviews.
     */
    private String id;
    /**
     * Product returned by the detail request; it stays null until the first successful response,
     * and showpop reads it, so the popup needs the data to be loaded first.
     */
    private MallBean bean;
    /**
     * Replaced with a new instance on every showpop call; the add-to-bag and buy responses hide
     * whichever popup is current.
     */
    private PopWindowManager popWindowManager;
    private ModelAdapter1 coloradpater;
    private MyGridView gridView_model;
    private ModelAdapter2 modeladpater;
    /**
     * Size entries for the chosen colour; the list object is shared with modeladpater, so it is
     * cleared and refilled in place rather than reassigned.
     */
    private List<ModelDetailsBean> models;
    /**
     * Colour entries copied from bean.getModel() in pushdata and shared with coloradpater.
     */
    private List<ColorBean> colors;
    /**
     * Both views belong to the popup and are null until showpop has run; tv_num holds the quantity
     * as text and is read by addshopbag and buy.
     */
    private TextView tv_num,tv_size;
    private myProgressDialog myProgressDialog;
    /**
     * Tells the popup which buttons act: 0 from the model button wires both actions, 1 from the
     * add-to-bag button and 2 from the buy button hide the extra layout and wire only btn_pay.
     */
    private int postcode = 0;
    /**
     * Share targets offered by the share panel, in display order.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE};
    private UMImage image = new UMImage(this, R.drawable.logo);
    /**
     * Chosen colour: empty means none chosen yet, and "-1" is set when the product has no
     * variants.
     */
    private String color = "";
    /**
     * Request parameters shared by every call; each request method clears it before filling it, so
     * a parameter from an earlier request never leaks into the next.
     */
    private HashMap<String,String> hashMap = new HashMap<>();

    /**
     * Upper bound for the quantity stepper, taken from the product stock when there are no
     * variants, otherwise from the chosen size.
     */
    private int maxnum = 0;
    /**
     * Chosen size id, using the same empty and "-1" conventions as color.
     */
    private String model = "";

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        // Registration comes before getdata so that the response event posted after the request
        // can reach this activity.
        LsfbEvent.getInstantiation().register(this);
        myProgressDialog = new myProgressDialog(this,"数据加载中");
        // The dialog stays visible until pushdata or the error branch of onEventGetData hides it.
        myProgressDialog.showdialog();
        inittitlebar();
        id = getIntent().getStringExtra("id");
        models = new ArrayList<>();
        colors = new ArrayList<>();
        btn_gototop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the scroll view back to just below its top-left corner.
                scview.scrollTo(10,10);
            }
        });
        banner = new LsfbBanner(this);
        banner_layout.addView(banner);
        btn_addshopbag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the buy button: not logged in, or a level of 0, only shows a toast;
                // otherwise the popup opens in add-to-bag mode. Integer.valueOf expects
                // UserPreferences.lv to hold an integer string.
                if (!UserPreferences.loginstate)
                    T.showShort(MallDetailsActivity.this,"请登录");
                else if (Integer.valueOf(UserPreferences.lv) ==0) {
                    T.showShort(MallDetailsActivity.this,"请激活成为会员");
                } else {
                    postcode = 1;
                    showpop();
                }


            }
        });
        btn_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!UserPreferences.loginstate)
                    T.showShort(MallDetailsActivity.this,"请登录");
                else if (Integer.valueOf(UserPreferences.lv) ==0) {
                    T.showShort(MallDetailsActivity.this,"请激活成为会员");
                } else {
                    // Mode 2 makes the popup's single button place an immediate order.
                    postcode = 2;
                    showpop();
                }


            }
        });
        btn_morepj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the review list for this product with type "1"; the product id goes as
                // "sid".
                startActivity(new Intent(MallDetailsActivity.this,PjActivity.class).putExtra("type","1").putExtra("sid",id));
            }
        });
        getdata();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LsfbLog.e("商城也开启");
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        LsfbLog.e("商城详情页关闭");
        super.onBackPressed();
    }

    private void inittitlebar() {
        // Builds the standard title bar; the share and collect icons are inflated separately and
        // attached as its right-hand view.
        LsfbTitleBar title = CommonUtils.setsimpletitlebar(this,"商城");
        View view = getLayoutInflater().inflate(R.layout.shopmallrightbtn,null);
        ImageView btn_share = (ImageView) view.findViewById(R.id.actmalldetials_btn_share);
        ImageView btn_collect = (ImageView) view.findViewById(R.id.actmalldetails_btn_collect);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a login plus user info whose getMytui() is not "0"; the null check
                // comes first and short-circuits, so share() can rely on userinfo being present.
                if (!UserPreferences.loginstate)
                    T.showShort(MallDetailsActivity.this,"请登录");
                else if (UserPreferences.userinfo==null ||UserPreferences.userinfo.getMytui().equals("0")) {
                    T.showShort(MallDetailsActivity.this,"游客无法分享");
                } else
                share();
            }
        });
        btn_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserPreferences.loginstate)
                    T.showShort(MallDetailsActivity.this,"请登录");
                else
                Collect();
            }
        });
        // Right margin is 10dp converted to pixels for the current screen density.
        title.setRightView(view,0,0,DensityUtils.dp2px(this,10),0);

    }

    /**
     * Loads the product details; "uid" is sent only when logged in, and "id" is always sent.
     */
    private void getdata() {
        hashMap.clear();
        if (UserPreferences.loginstate)
            hashMap.put("uid", Config.getUserId());
        hashMap.put("id",id);
        BaseInternet internet = new BaseInternet();
        GetMallDataEvent<GetMallData> event = new GetMallDataEvent<>();
        internet.getData("http://203.0.113.1/mobile2.php/Line2/Index/shopxx", hashMap, GetMallData.class,event,false);
    }

    /**
     * Receives the detail response; with code 200 the data is cast to MallBean and rendered. On
     * any other code the server message is shown and the dialog hidden, leaving the views
     * unfilled.
     */
    public <T> void onEventGetData(GetMallDataEvent<DefEvent<T>> e) {
        if (e.getData().getCode() == 200) {
            bean = (MallBean) e.getData().getData();
            pushdata();
        }
        else {
            com.zendatra.lsfbbasetemplate.utils.T.showShort(this,e.getData().getMsg());
            myProgressDialog.hidedialog();
        }

    }

    /**
     * Renders the loaded bean; it also runs again after each successful add-to-bag, so every step
     * here must be safe to repeat.
     */
    private void pushdata() {
        myProgressDialog.hidedialog();
        initbanner();
        tv_name.setText(bean.getTitle());
        tv_hzb.setText(bean.getYmoney());
        tv_scj.setText("¥"+bean.getSmoney());
        xl_num.setText(bean.getYnum());
        // Strikes through the price that carries the currency sign.
        tv_scj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        colors.clear();
        // Cleared before refilling so that repeated loads do not duplicate colour entries.
        colors.addAll(bean.getModel());
        // Bag count falls back to "0" unless CommonUtils.CheckNull accepts the server value.
        tv_shopbagnum.setText("0");
        if(CommonUtils.CheckNull(bean.getGwdnum()))
            tv_shopbagnum.setText(bean.getGwdnum());
        tv_hpl.setText(bean.getHpl()+"%");
        tv_count.setText(bean.getCount()+"评论");
        tv_countfen.setText(bean.getPjf());
        // The score string is parsed as a float, so for example "4.5" shows four and a half stars.
        ratingBar.setRating(Float.valueOf(bean.getPjf()));
        // Customer-service deep links are built from the two service numbers; each button opens
        // its link only when CommonUtils reports the QQ client is installed, and shows a toast
        // otherwise.
        final String qq1 = "mqqwpa://im/chat?chat_type=wpa&uin="+bean.getKfone();
        final String qq2 = "mqqwpa://im/chat?chat_type=wpa&uin="+bean.getKftwo();
        btn_qq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isQQClientAvailable(getApplicationContext()))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qq1)));
                else
                    T.showShort(getApplicationContext(),"未检测到手机中安装QQ");

            }
        });
        btn_qq2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isQQClientAvailable(getApplicationContext()))
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qq2)));
                else
                    T.showShort(getApplicationContext(),"未检测到手机中安装QQ");

            }
        });
        // The description page path comes from the server and is joined to the fixed base address.
        webView.loadUrl("http://203.0.113.1/mobile2.php/Line2/" + bean.getContent());

    }

    /**
     * Rebuilds the carousel from the product's image list, inflating one view per image.
     */
    private void initbanner() {
        banner.removeAllViews();
        // Inside the loop body the name bean means the loop's MallBannerBean, which hides the
        // field; the header expression is evaluated with the field, because the loop variable is
        // not in scope there yet.
        for (MallBannerBean bean : bean.getImgs()) {
            View view = LinearLayout.inflate(this,R.layout.malldetails_banner,null);
            ImageView imageView = (ImageView) view.findViewById(R.id.malldetails_banner_iv);
            try {
                // If loadimg throws, a built-in placeholder image is shown instead.
                CommonUtils.loadimg(this, "http://203.0.113.1/Public/images/" + bean.getImg(), imageView);
            }catch (Exception e) {
                imageView.setImageResource(R.drawable.img_call);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Center-crop is applied on both the normal and the fallback path.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            banner.addView(view);
            banner.setmOnItemClickLister(new LsfbBanner.BannerOnItemClickLister() {
                @Override
                public void onClick(int i) {

                }
            });
        }
    }

    /**
     * Adds the product to the user's favourites with type "1"; the share icon's login check runs
     * first, so Config.getUserId() is called only for a logged-in user.
     */
    private void Collect() {
        hashMap.clear();
        hashMap.put("id",id);
        hashMap.put("uid",Config.getUserId());
        hashMap.put("type","1");
        BaseInternet internet = new BaseInternet();
        CollectEvent<CollectBean> event  =new CollectEvent<>();
        internet.getData("http://203.0.113.1/mobile2.php/Line2/Index/addshouc", hashMap, CollectBean.class,event,false);
    }
    /**
     * A toast reports the outcome: the server message when the code is not 200, a success text
     * otherwise.
     */
    public void onEventCollect(CollectEvent<CollectBean> e) {
        if (e.getData().getCode() != 200) {
            T.showShort(this,e.getData().getMsg());
        } else
            T.showShort(this,"收藏成功");
    }

    /**
     * Sends the add-to-bag request with the chosen size and the quantity text from the popup;
     * tv_num must therefore exist, which showpop guarantees.
     */
    private void addshopbag() {
        hashMap.clear();
        hashMap.put("sid",id);
        hashMap.put("uid",Config.getUserId());
        // Both fields are "-1" only on the no-variant path of showpop, and then an empty model is
        // sent.
        if (color.equals("-1") && model.equals("-1"))
            hashMap.put("model","");
        else
            hashMap.put("model",model);
        hashMap.put("num",tv_num.getText().toString());
        BaseInternet internet= new BaseInternet();
        AddShopBagEvent<CollectBean> event = new AddShopBagEvent<>();
        internet.getData("http://203.0.113.1/mobile2.php/Line2/Shop/addgwd", hashMap, CollectBean.class,event,false);
    }

    /**
     * On success the badge first shows the previous server count plus one, for example "3" becomes
     * "4". The popup is closed, and getdata reloads the product so that pushdata sets the badge
     * from the fresh server value.
     */
    public void onEventAddShopBag(AddShopBagEvent<CollectBean> e) {
        if (e.getData().getCode() == 200) {
            T.showShort(this,"加入购物袋成功");
            tv_shopbagnum.setText(Integer.valueOf(bean.getGwdnum())+1+"");
            popWindowManager.hideWindow();
            getdata();
        } else
            T.showShort(this,e.getData().getMsg());

    }

    /**
     * Same parameters as addshopbag but sent to the immediate-order endpoint; a progress dialog
     * stays up until onEventBuy runs.
     */
    private void buy() {
        myProgressDialog.showdialog();
        hashMap.clear();
        hashMap.put("sid",id);
        hashMap.put("uid",Config.getUserId());
        hashMap.put("num",tv_num.getText().toString());
        if (color.equals("-1") && model.equals("-1"))
            hashMap.put("model","");
        else
            hashMap.put("model",model);
        BaseInternet internet = new BaseInternet();
        BuyEvent<ShopBagOrderData> event = new BuyEvent<>();
        internet.getData("http://203.0.113.1/mobile2.php/Line2/Shop/nowshop", hashMap,ShopBagOrderData.class,event,false);
    }
    /**
     * The dialog is hidden first, whatever the result code.
     */
    public void onEventBuy(BuyEvent<ShopBagOrderData> e) {
        myProgressDialog.hidedialog();
        if (e.getData().getCode() == 200) {
            T.showShort(this,"订单创建成功");
            popWindowManager.hideWindow();
            // The order number is stored globally in CommonValue.ddh and is also passed with the
            // order id to the payment screen.
            CommonValue.ddh = e.getData().getData().getDdh();
            startActivity(new Intent(this, ShopBagPayActivity.class).putExtra("oid",e.getData().getData().getOid()).putExtra("ddh",e.getData().getData().getDdh()));
        }else
            T.showShort(this,e.getData().getMsg());
    }

    //选择型号
    public void onEventItemChoose(ModelChooseEvent<ModelDetailsBean> e) {
        // Resets all size flags: an entry marked "2" becomes "1" and every other entry becomes
        // "0". So a list of "0","2","1" turns into "0","1","0".
        for (ModelDetailsBean bean:models) {
            if (bean.select.equals("2"))
                bean.select = "1";
            else
                bean.select = "0";
        }
        // Quantity restarts at 1 and the stock of the chosen size becomes the stepper's limit.
        tv_num.setText("1");
        model = e.getData().getId();
        maxnum = Integer.valueOf(e.getData().getNum());
        modeladpater.notifyDataSetChanged();
    }
    //选择颜色
    public void onEventItemChoose2(ColorChooseEvent<ColorBean> e) {
        // Applies the same flag reset to the colours, then clears the size choice and limit, since
        // sizes depend on the chosen colour.
        for (ColorBean bean:colors) {
            if (bean.select.equals("2"))
                bean.select = "1";
            else
                bean.select = "0";
        }
        // The size row stays hidden unless the new colour has sizes the user must choose from.
        tv_size.setVisibility(View.GONE);
        gridView_model.setVisibility(View.GONE);
        color = e.getData().getModel();
        model = "";
        tv_num.setText("1");
        coloradpater.notifyDataSetChanged();
        models.clear();
        maxnum = 0;
        // The colour's size entries are set to unselected before they are shown.
        for (ModelDetailsBean bean : e.getData().getList()) {
            bean.select = "0";
        }
        models.addAll(e.getData().getList());
        // A colour with exactly one size entry whose size is empty is chosen automatically, taking
        // its id and stock, and the size grid stays hidden.
        if (models.size() ==1 && models.get(0).getSize().isEmpty()) {
            model = e.getData().getList().get(0).getId();
            maxnum = Integer.valueOf(e.getData().getList().get(0).getNum());
        }else {
            tv_size.setVisibility(View.VISIBLE);
            gridView_model.setVisibility(View.VISIBLE);
            modeladpater.notifyDataSetChanged();

        }
    }

    @OnClick({R.id.actmalldetails_btn_model,R.id.actmalldetails_btn_shopbag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actmalldetails_btn_model:
                // Mode 0 lets the popup offer both add-to-bag and buy.
                postcode = 0;
                showpop();
                break;
            case R.id.actmalldetails_btn_shopbag:
                if (!UserPreferences.loginstate)
                    T.showShort(MallDetailsActivity.this,"请登录");
                else if (Integer.valueOf(UserPreferences.lv) ==0) {
                    T.showShort(MallDetailsActivity.this,"请激活成为会员");
                } else {
                    // Posts a GotoShopBagEvent carrying "1", finishes every activity except
                    // IndexActivity, then closes this one, which leaves the index screen to handle
                    // the event.
                    GotoShopBagEvent<String> event = new GotoShopBagEvent<>();
                    event.setData("1");
                    LsfbEvent.getInstantiation().post(event);
                    LsfbAppManager.getAppManager().finishOthersActivity(IndexActivity.class);
                    CommonUtils.closeactivity(this);
                }

                break;
        }
    }

    private void share() {

        // Opens the share panel with a fixed title, CommonValue.sharecontent as text and the logo
        // image; the link carries the user's getMytui() value.
        new ShareAction(this).setDisplayList(displaylist)
                .withTitle("红嘴巴")
                .withText(CommonValue.sharecontent)
                .withTargetUrl("http://203.0.113.1/mobile2.php/Line2/Login/reg/tui/"+UserPreferences.userinfo.getMytui()).withMedia(image)
                .open();
    }

    /**
     * Builds and shows the variant popup; onViewLister wires the popup's views, so the shared
     * fields it sets (tv_num, gridView_model, tv_size, the adapters) exist only after the first
     * call.
     */
    private void showpop() {
        popWindowManager = new PopWindowManager(this,R.layout.pop_model) {
            @Override
            public void onViewLister(View v, PopWindowManager p) {
                LinearLayout mainlayout = (LinearLayout) v.findViewById(R.id.pop_model_layout2);
                // A show value of "0" means no variants: the choice section is hidden, the limit
                // comes from the product stock, and both color and model become "-1", which passes
                // the emptiness checks below.
                if (bean.getShow().equals("0")) {
                    mainlayout.setVisibility(View.GONE);
                    maxnum = Integer.valueOf(bean.getNum());
                    color = "-1";
                    model = "-1";
                } else {
                    MyGridView gridView_color = (MyGridView) v.findViewById(R.id.pop_model_color_gv);
                    gridView_model = (MyGridView) v.findViewById(R.id.pop_model_size_gv);
                    tv_size = (TextView) v.findViewById(R.id.pop_model_tv_size);
                    tv_size.setVisibility(View.GONE);
                    gridView_model.setVisibility(View.GONE);
                    // The adapters wrap the shared models and colors lists, so the choose-event
                    // handlers only need to change those lists and notify.
                    modeladpater = new ModelAdapter2(MallDetailsActivity.this,R.layout.item_select,models);
                    gridView_model.setAdapter(modeladpater);
                    coloradpater = new ModelAdapter1(MallDetailsActivity.this,R.layout.item_select,colors);
                    gridView_color.setAdapter(coloradpater);
                }

                RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.pop_model_layout1);
                Button btn_addshopbag = (Button) v.findViewById(R.id.actmalldetails_btn_addshopbag);
                 Button btn_pay = (Button) v.findViewById(R.id.actmalldetails_btn_buy);
                RelativeLayout btn_del = (RelativeLayout) v.findViewById(R.id.item_shopbag_del);
                RelativeLayout btn_add = (RelativeLayout) v.findViewById(R.id.item_shopbag_add);
                tv_num = (TextView) v.findViewById(R.id.itempaygood_tv_gnum);
                // Only in mode 0 is the popup's add-to-bag button wired; in modes 1 and 2 layout
                // is hidden and btn_pay runs the action chosen by the page button.
                switch (postcode) {
                    case 0:
                        btn_addshopbag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every action checks in order: colour chosen, size chosen,
                                // quantity not "0".
                                if (color.isEmpty())
                                    T.showShort(MallDetailsActivity.this,"请选择颜色");
                                else if (model.isEmpty())
                                    T.showShort(MallDetailsActivity.this,"请选择尺寸");
                                else if (tv_num.getText().equals("0"))
                                    T.showShort(MallDetailsActivity.this,"数量不能为零");
                                else {
                                    addshopbag();
                                }

                            }
                        });
                        btn_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (color.isEmpty())
                                    T.showShort(MallDetailsActivity.this,"请选择颜色");
                                else if (model.isEmpty())
                                    T.showShort(MallDetailsActivity.this,"请选择尺寸");
                                else if (tv_num.getText().equals("0"))
                                    T.showShort(MallDetailsActivity.this,"数量不能为零");
                                else {
                                    buy();
                                }
                            }
                        });
                        break;
                    case 1:
                        layout.setVisibility(View.GONE);
                        btn_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (color.isEmpty())
                                    T.showShort(MallDetailsActivity.this,"请选择颜色");
                                else if (model.isEmpty())
                                    T.showShort(MallDetailsActivity.this,"请选择尺寸");
                                else if (tv_num.getText().equals("0"))
                                    T.showShort(MallDetailsActivity.this,"数量不能为零");
                                else {
                                    addshopbag();

                                }
                            }
                        });
                        break;
                    case 2:
                        layout.setVisibility(View.GONE);
                        btn_pay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (color.isEmpty())
                                    T.showShort(MallDetailsActivity.this,"请选择颜色");
                                else if (model.isEmpty())
                                    T.showShort(MallDetailsActivity.this,"请选择尺寸");
                                else if (tv_num.getText().equals("0"))
                                    T.showShort(MallDetailsActivity.this,"数量不能为零");
                                else {
                                    buy();
                                }
                            }
                        });
                        break;
                }


                // Increments only while below maxnum; with maxnum 3, "1" goes to "2" and then to
                // "3", and further taps change nothing.
                btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (color.isEmpty())
                            T.showShort(MallDetailsActivity.this,"请选择颜色");
                        else if (model.isEmpty())
                            T.showShort(MallDetailsActivity.this,"请选择尺寸");
                        else if(Integer.valueOf(tv_num.getText().toString())< maxnum)
                           tv_num.setText(String.valueOf(Integer.valueOf(tv_num.getText().toString())+1));
                    }
                });
                // Decrements down to 0 at the lowest, so "1" becomes "0" and further taps do
                // nothing.
                btn_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (color.isEmpty())
                            T.showShort(MallDetailsActivity.this,"请选择颜色");
                        else if (model.isEmpty())
                            T.showShort(MallDetailsActivity.this,"请选择尺寸");
                        else if(Integer.valueOf(tv_num.getText().toString()) !=0)
                            tv_num.setText(String.valueOf(Integer.valueOf(tv_num.getText().toString())-1));
                    }
                });
                // Refreshes the colour grid so it shows the current state of the shared colors
                // list.
                if (bean.getShow().equals("1"))
                    coloradpater.notifyDataSetChanged();
            }
        };
        // The popup is anchored to the window's decor view.
        popWindowManager.showWindows(getWindow().getDecorView());
    }
}
