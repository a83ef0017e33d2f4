/*
 * Binds each price-range option to a row of the filter popup. Tapping a row posts a JgEvent that
 * carries that row's JgBean. ShopMallListActivity receives the event, stores the price-range id
 * and reloads the grid.
 */
package com.bribeza.redmouth.shopmalllist;

import android.content.Context;
import android.view.View;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class JgAdapter extends CommonAdapter<JgBean>{
    public JgAdapter(Context context, int layoutId, List<JgBean> datas)
    {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder,final JgBean bean)
    {
        // Only the name is shown; the id goes along inside the posted event.
        holder.setText(R.id.popwindowitem_tv,bean.getName());
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JgEvent<JgBean> event = new JgEvent<>();
                event.setData(bean);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
