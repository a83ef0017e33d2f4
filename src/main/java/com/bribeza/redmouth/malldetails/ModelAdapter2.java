/*
 * Binds each ModelDetailsBean to a row showing its size, styled from the bean's select value and
 * then from its num value. Only rows whose num is not "0" get a click listener. A tap marks the
 * bean "2" and posts it in a ModelChooseEvent, the same event class that ModelAdapter uses.
 */
package com.bribeza.redmouth.malldetails;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class ModelAdapter2 extends CommonAdapter<ModelDetailsBean> {
    private Context mContext;

    public ModelAdapter2(Context context, int layoutId, List<ModelDetailsBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    public void convert(final ViewHolder holder, final ModelDetailsBean bean) {

        final RelativeLayout background = holder.getView(R.id.item_select_background);
        // The first styling pass follows select: "0" gives dark text on the pressed color, and
        // anything else gives white text on the main color. The num check below can override it.
        if (bean.select.equals("0")){
            holder.setText(R.id.item_select_tv,bean.getSize(),"#363636");
            background.setBackgroundColor(mContext.getResources().getColor(R.color.btn_pressed_color));
        }else {
            holder.setText(R.id.item_select_tv,bean.getSize(),"#FFFFFF");
            background.setBackgroundColor(mContext.getResources().getColor(R.color.redm_main_color));
        }

        // This check runs after the select branch, so a num of "0" always ends with white text on
        // the pressed color, even for a bean whose select is "2". getNum() must not be null, or
        // equals throws.
        if (bean.getNum().equals("0")){
            holder.setText(R.id.item_select_tv,bean.getSize(),"#FFFFFF");
            background.setBackgroundColor(mContext.getResources().getColor(R.color.btn_pressed_color));
            // Clears the click listener so that tapping a row with num "0" posts nothing.
            holder.setOnclick(null);
        }else {

            holder.setOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Generic types are erased at runtime, so the event class alone does not show
                    // whether the payload is a MallModelBean or a ModelDetailsBean, and a handler
                    // must check which one it got.
                    ModelChooseEvent<ModelDetailsBean> event = new ModelChooseEvent<>();
                    bean.select = "2";
                    event.setData(bean);
                    LsfbEvent.getInstantiation().post(event);

                }
            });

        }
    }
}
