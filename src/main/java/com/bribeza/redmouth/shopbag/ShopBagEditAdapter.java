/*
 * Binds each ShopBagBean to a cart row in edit mode, showing its title, model, count, image and a
 * line total computed as count times unit price. The checkbox mirrors the bean's select flag.
 * Tapping the checkbox flips that flag and posts a ShopBagEditItemChooseEvent through LsfbEvent so
 * that a subscriber can react. The add and remove buttons change the bean's count in place and
 * rewrite only that row's count and total views. Count and price are held as strings and parsed
 * with Integer.valueOf, so both must be integer text or a NumberFormatException is thrown.
 */
package com.bribeza.redmouth.shopbag;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.util.List;

/**
 * 购物车编辑状态下适配器
 */
public class ShopBagEditAdapter extends CommonAdapter<ShopBagBean>{
        private Context mContext;

        public ShopBagEditAdapter(Context context, int layoutId, List<ShopBagBean> datas) {
            super(context, layoutId, datas);
            mContext = context;
        }

        @Override
        public void convert(final ViewHolder holder, final ShopBagBean bean) {
            /*
            *<p>title 标题
            *<p>price 价格
            *<p>type 类型
            *<p>num 商品数
            */
            holder.setText(R.id.itempaygood_tv_title,bean.getTitle());
            // The line total is computed here, not stored: count "3" with price "20" shows "60".
            holder.setText(R.id.itempaygood_tv_price,String.valueOf(Integer.valueOf(bean.getNum())* Integer.valueOf(bean.getPrice())));//数量*价格
            holder.setText(R.id.itempaygood_tv_type,bean.getModel());
            holder.setText(R.id.itempaygood_tv_gnum,bean.getNum());
            holder.setImg(R.id.itempaygood_img_banner,"http://203.0.113.10/Public/images/" +bean.getImg(),R.drawable.logo);
            final CheckBox btn_checkBox= (CheckBox) holder.getmView().findViewById(R.id.item_shopedit_btn_check);
            LsfbLog.e("shopbag");
           // Both branches set the box, so it always matches bean.select whatever state the view
           // showed before.
           if (bean.select){
               btn_checkBox.setChecked(true);
           }else {
               btn_checkBox.setChecked(false);
           }
            holder.setOnclick(R.id.item_shopedit_btn_check, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LsfbLog.e("shopbagselect");
//                  切换选中状态并通知
                    bean.select=!bean.select;
                    // The flag is flipped before this event is built, so the event already carries
                    // the new selection state.
                    ShopBagEditItemChooseEvent<ShopBagBean> event=new ShopBagEditItemChooseEvent<>();
                    event.setData(bean);
                    LsfbEvent.getInstantiation().post(event);
                }
            });
            holder.setOnclick(R.id.item_shopbag_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LsfbLog.e("shopbagadd");
                    // The count goes up only while its text differs from spnum, so it stops there:
                    // count "4" with spnum "5" becomes "5", and the next tap does nothing.
                    if (!bean.getNum().equals(bean.getSpnum())){
                        bean.setNum(String.valueOf(Integer.valueOf(bean.getNum())+1));//增加商品数量
                        holder.setText(R.id.itempaygood_tv_gnum,bean.getNum());//显示商品数量
                        // The total is recomputed from the new count so that the count and total
                        // views stay in step.
                        holder.setText(R.id.itempaygood_tv_price,String.valueOf(Integer.valueOf(bean.getNum())* Integer.valueOf(bean.getPrice())));
                    }
                }
            });
            holder.setOnclick(R.id.item_shopbag_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LsfbLog.e("shopbagdel");
                    // The count never goes below "1". The count and the line total are refreshed here.
                    if (!bean.getNum().equals("1")){
                        // The decrement uses the same string-to-int round trip as add: "2" becomes
                        // "1", and after that the check above blocks further taps.
                        bean.setNum(String.valueOf(Integer.valueOf(bean.getNum())-1));
                        holder.setText(R.id.itempaygood_tv_gnum,bean.getNum());
                        holder.setText(R.id.itempaygood_tv_price,String.valueOf(Integer.valueOf(bean.getNum())* Integer.valueOf(bean.getPrice())));
                    }
                }
            });
        }
}
