/*
 * Edit screen for the shopping bag. It loads the same cart endpoint page by page into a
 * pull-to-refresh list, lets the user select rows one at a time or all at once, deletes the
 * selected rows, and on "完成" uploads each row's id and count before closing. initView registers
 * with LsfbEvent so the onEvent handlers receive server responses and row events. checked mirrors
 * the select-all box. page and isload control whether a response replaces or extends the list.
 * shopbagdel must fill delString before delallshopbag sends the delete.
 */
package com.bribeza.redmouth.shopbag;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_shopbag_edit)
public class ShopBagEditActivity extends LsfbActivity {
    @ViewInject(R.id.actshopbagedit_lv)
    PullToRefreshListView listView;
    @ViewInject(R.id.actshopbag_btn_check)
    CheckBox btn_check;
    @ViewInject(R.id.actshopbagedit_btn_del)
    TextView btn_del;
    @ViewInject(R.id.actshopbagedit_btn_choose)
    LinearLayout btn_choose;
    private ShopBagEditAdapter adapter;
    private List<ShopBagBean> list;
    /**
     * Zero-based page index; pull-up advances it and a failed pull-up steps it back.
     */
    private int page = 0;
    /**
     * True while the pending request is a pull-up load, so the response appends.
     */
    private boolean isload = false;
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Upload string of "id,count;" for every row, built in savegwd.
     */
    private String gwds;
    /**
     * Select-all state, kept equal to btn_check and recomputed by onEventItemChoose.
     */
    private Boolean checked = false;
    /**
     * Selected ids joined with commas, filled by shopbagdel and emptied after a delete succeeds.
     */
    private String delString = "";

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Registering before the first getdata ensures that request's response reaches
        // onEventGetData.
        LsfbEvent.getInstantiation().register(this);
        inittitle();
        list = new ArrayList<ShopBagBean>();
        adapter = new ShopBagEditAdapter(ShopBagEditActivity.this, R.layout.item_shop_edit, list);
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delallshopbag();
            }
        });
        // Toggles checked, then sets every row's select flag to match and redraws.
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                if (checked) {
                    btn_check.setChecked(checked);
                    for (ShopBagBean bean : list) {
                        bean.select = true;
                    }
                } else {
                    btn_check.setChecked(checked);
                    for (ShopBagBean bean : list) {
                        bean.select = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The surrounding layout does the same as the checkbox, so a tap anywhere on it toggles
        // select-all.
        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                if (checked) {
                    btn_check.setChecked(checked);
                    for (ShopBagBean bean : list) {
                        bean.select = true;
                    }
                } else {
                    btn_check.setChecked(checked);
                    for (ShopBagBean bean : list) {
                        bean.select = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Pull-down goes back to page 0 and replaces the list; pull-up asks for the next page and
        // appends.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                isload = false;
                page = 0;
                getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                isload = true;
                page++;
                getdata();
            }
        });
        listView.setAdapter(adapter);
        getdata();
    }

    @Override
    public void initEvent() {
    }

    private void inittitle() {
        LsfbTitleBar titleBar = CommonUtils.setsimpletitlebar(ShopBagEditActivity.this, "购物袋");
        TextView textView = CommonUtils.rightbtn(ShopBagEditActivity.this, "完成");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savegwd();
            }
        });
        titleBar.setRightView(textView, 0, 0, DensityUtils.dp2px(ShopBagEditActivity.this, 10), 0);
    }

    private void getdata() {
        hashMap.clear();
        // Unlike the bag fragment, the request is sent without checking the user id first.
        hashMap.put("page", String.valueOf(page));
        hashMap.put("uid", Config.getUserId());
        BaseInternet internet = new BaseInternet();
        ShopBagEditGetDataEvent<ShopBagData> event = new ShopBagEditGetDataEvent<>();
        internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/car", hashMap, ShopBagData.class, event, false);
    }

    @SuppressWarnings("unchecked")
    public <T> void onEventGetData(ShopBagEditGetDataEvent<DefEvent<T>> event) {
        // On failure, a refresh empties the list and a pull-up steps page back so the next pull
        // asks for the same page; both cases stop the refresh animation and show the server's
        // message.
        if (event.getData().getCode() == 200) {
            //如果不是上拉加载，就清除列表的数据
            if (!isload)
                list.clear();
            list.addAll((Collection<? extends ShopBagBean>) event.getData().getData());
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else {
            if (!isload)
                list.clear();
            else
                page--;
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
            com.zendatra.lsfbbasetemplate.utils.T.showShort(ShopBagEditActivity.this, event.getData().getMsg());
        }
    }

    /**
     * The select-all box stays checked only while every row is selected; the first unselected row
     * unchecks it and returns. An empty list leaves it checked.
     */
    public void onEventItemChoose(ShopBagEditItemChooseEvent<ShopBagBean> event) {
        for (ShopBagBean bean : list) {
            if (!bean.select) {
                checked = false;
                btn_check.setChecked(checked);
                return;
            }
        }
        checked = true;
        btn_check.setChecked(checked);
    }

    /////////////////////////////////////保存更改//////////////////////////////////////////////////////////////////

    private void savegwd() {
        // Each row adds "id,count;", so rows 5 (count 2) and 8 (count 1) give "5,2;8,1;". An empty
        // list closes the screen without a request.
        hashMap.clear();
        gwds = "";
        for (ShopBagBean bean : list) {
            gwds += bean.getId() + "," + bean.getNum() + ";";
        }
        if (gwds.isEmpty()) {
            CommonUtils.closeactivity(ShopBagEditActivity.this);
            return;
        }
        hashMap.put("key", gwds);
        hashMap.put("uid", Config.getUserId());
        BaseInternet internet = new BaseInternet();
        ShopBagEditPostEvent<CollectBean> event = new ShopBagEditPostEvent<>();
        internet.getData("http://203.0.113.10/mobile2.php/Line2/Shop/carpre", hashMap, CollectBean.class, event, false);
    }

    public void onEventSave(ShopBagEditPostEvent<CollectBean> event) {
        if (event.getData().getCode() == 200) {
            T.showShort(ShopBagEditActivity.this, "购物车保存成功");
            // The screen closes only on code 200; on any other code it stays open with the
            // server's message.
            finish();
        } else {
            T.showShort(ShopBagEditActivity.this, event.getData().getMsg());
        }
    }

    /**
     * Each selected id is added followed by a comma, e.g. "5,8,"; with no selection delString ends
     * up empty.
     */
    private void shopbagdel() {
        String del = "";
        for (ShopBagBean bean : list) {
            if (bean.select) {
                del += bean.getId() + ",";
            }
        }
        delString = del.substring(0, del.length());
    }

    public void delallshopbag() {
        shopbagdel();
        // Empty means nothing is selected, so nothing is sent and no message is shown.
        if (!delString.isEmpty()) {
            hashMap.clear();
            hashMap.put("uid", Config.getUserId());
            hashMap.put("gwids", delString);
            ShopBagEditDelEvent<CollectBean> event = new ShopBagEditDelEvent<>();
            BaseInternet internet = new BaseInternet();
            internet.getData("http://203.0.113.10/mobile2.php/Line2/Member/gwddel", hashMap, CollectBean.class, event, false);
        }
    }

    public <T> void onEventDelShopBag(ShopBagEditDelEvent<DefEvent<T>> event) {
        // 200 clears delString and reloads page 0 in replace mode. 1002 shows a delete-failed
        // message. Any other code shows a network-error message.
        switch (event.getData().getCode()) {
            case 200:
                com.zendatra.lsfbbasetemplate.utils.T.showShort(ShopBagEditActivity.this, "购物袋删除成功");
                delString = "";
                isload = false;
                page = 0;
                getdata();
                break;
            case 1002:
                com.zendatra.lsfbbasetemplate.utils.T.showShort(ShopBagEditActivity.this, "购物袋删除失败");
                break;
            default:
                com.zendatra.lsfbbasetemplate.utils.T.showShort(ShopBagEditActivity.this, "网络异常");
        }
    }

}
