/*
 * Binds each MallModelBean to a row whose text is the model and whose background color shows its
 * select value. A tap marks that bean and posts it on the shared event bus inside a
 * ModelChooseEvent. The adapter never clears the select value on other beans and never redraws;
 * whoever handles the event has to do that.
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

public class ModelAdapter extends CommonAdapter<MallModelBean> {
    private Context mContext;

    public ModelAdapter(Context context, int layoutId, List<MallModelBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    public void convert(final ViewHolder holder, final MallModelBean bean) {
        holder.setText(R.id.item_select_tv,bean.getModel());
        final RelativeLayout background = holder.getView(R.id.item_select_background);
        // A select of "0" gives the grey background, and any other value, including the "2" set on
        // tap, gives the main color. select must not be null, or equals throws.
        if (bean.select.equals("0")){
            background.setBackgroundColor(mContext.getResources().getColor(R.color.text_gray_slid));
        }else {
            background.setBackgroundColor(mContext.getResources().getColor(R.color.redm_main_color));
        }
        // An id of "-1" is replaced by the holder's position and written back into the bean, so
        // later binds of the same bean keep that number instead of "-1".
        if (bean.id.equals("-1")){
            bean.id = String.valueOf(holder.getmPosition());
        }

        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelChooseEvent<MallModelBean> event = new ModelChooseEvent<>();
                // This changes the bean itself before posting, so the handler receives the same
                // object the list holds.
                bean.select = "2";
                event.setData(bean);
                LsfbEvent.getInstantiation().post(event);

            }
        });
    }
}
