/*
 * Binds each brand option to a row of the filter popup. Tapping a row posts a PpEvent that carries
 * that row's PpBean. ShopMallListActivity receives the event, stores the brand id and reloads the
 * grid.
 */
package com.bribeza.redmouth.shopmalllist;

import android.content.Context;
import android.view.View;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class PpAdapter extends CommonAdapter<PpBean>{
    public PpAdapter(Context context, int layoutId, List<PpBean> datas)
    {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder,final PpBean bean)
    {
        // Only the name is shown; the id goes along inside the posted event.
        holder.setText(R.id.popwindowitem_tv,bean.getName());
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PpEvent<PpBean> event = new PpEvent<PpBean>();
                event.setData(bean);
                LsfbEvent.getInstantiation().post(event);
            }
        });
    }
}
