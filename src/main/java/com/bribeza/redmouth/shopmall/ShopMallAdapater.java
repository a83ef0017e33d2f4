/*
 * Fills each grid cell from a ShopBean and turns taps into events. convert writes the title,
 * ymoney, smoney with a ¥ prefix and ynum, strikes through the money text, and loads the product
 * image with a logo fallback. A tap on a cell posts a ShopMallSelectEvent carrying that bean
 * through LsfbEvent, and ShopMallActivity handles it by opening the detail screen. The scroll
 * callbacks only log positions.
 */
package com.bribeza.redmouth.shopmall;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.util.List;

public class ShopMallAdapater extends CommonAdapter<ShopBean> implements AbsListView.OnScrollListener {
    private Context mContext;
    private GridView gridView;
    public ShopMallAdapater(Context context, int layoutId, List<ShopBean> datas, GridView gridView) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.gridView =gridView;
    }

    @Override
    public void convert(ViewHolder holder, final ShopBean bean) {
        /*
             *<p>title 标题
             *<p>Ymoney 比例
             *<p>Smoney 金额
             *<p>ynum 销量
             */
        holder.setText(R.id.itemshopmall_tv_title,bean.getTitle());//标题
        holder.setText(R.id.itemshopmall_tv_hzb,bean.getYmoney());//比例
        holder.setText(R.id.itemshopmall_tv_money,"¥"+bean.getSmoney());//金额
        holder.setText(R.id.xiaoliang_num,bean.getYnum());//销量
        TextView tView= holder.getView(R.id.itemshopmall_tv_money);
        // setFlags replaces the paint's whole flag set with strike-through alone rather than
        // adding it to the existing flags.
        tView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        CommonUtils.loadimg(mContext, "http://203.0.113.10/Public/images/"+bean.getImg(), holder.getView(R.id.itemshopmall_iv),R.drawable.logo);
        // The bean is captured at bind time, so the posted event names the product this cell
        // currently shows.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopMallSelectEvent<ShopBean> event=new ShopMallSelectEvent<>();
                event.setData(bean);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Logs the first visible index, the visible count and the total count on every scroll
        // callback.
        LsfbLog.e("第一个可见的item"+firstVisibleItem);
        LsfbLog.e("总共可见的item"+visibleItemCount);
        LsfbLog.e("总共的item"+totalItemCount);
    }
}
