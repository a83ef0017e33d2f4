/*
 * Binds each BusinessBean to a row showing its image, name, sold count, address and a rating taken
 * from pjf. Tapping a row posts a BusinessDetailsEvent carrying the bean on the LsfbEvent
 * instance; this is the event type that BusinessActivity.onEventGoToDetails accepts.
 */
package com.bribeza.redmouth.business;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class BusinessAdapter extends CommonAdapter<BusinessBean> {

    private Context mContext;

    public BusinessAdapter(Context context, int layoutId, List<BusinessBean> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final BusinessBean bean) {
        // The bean's image name is appended to a fixed server folder, with the logo passed as the
        // default image.
        holder.setImg(R.id.item_business_iv, "http://203.0.113.10/Public/images/" + bean.getImg(), R.drawable.logo);
        holder.setText(R.id.item_business_tv_name, bean.getName());
        holder.setText(R.id.item_business_tv_num, "已售:" + bean.getXl());
        holder.setText(R.id.item_business_tv_addr, bean.getAddr());
        RatingBar ratingBar = holder.getView(R.id.itembusiness_rattingbar);
        // pjf is a string, so Float.valueOf throws if it is null or not a number.
        ratingBar.setRating(Float.valueOf(bean.getPjf()));

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessDetailsEvent<BusinessBean> event = new BusinessDetailsEvent<>();
                event.setData(bean);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
