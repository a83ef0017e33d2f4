/*
 * Binds each address row and turns taps on its three buttons into ItemEvent posts instead of
 * acting on them directly. Every post wraps the row's AddrDataBean in an AddrItemBean with a code
 * that AddrActivity switches on. Code 1 sets the default, 2 edits and 3 deletes.
 */
package com.bribeza.redmouth.addr;

import android.content.Context;
import android.view.View;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class AddrAdapter extends CommonAdapter<AddrDataBean> {

    public AddrAdapter(Context context, int layoutId, List<AddrDataBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, final AddrDataBean item) {
        // The name and phone share one line, with a single space between them.
        holder.setText(R.id.item_addr_nametel,item.getName()+" "+item.getPhone());
        holder.setText(R.id.item_addr_addr,item.getAddr());
        // Only an mr value of exactly "1" marks the default row, shown in #ef2869. Any other
        // value, such as "0", offers the set-as-default label in #666666.
        if(item.getMr().equals("1")){
            holder.setText(R.id.item_addr_mr,"默认地址","#ef2869");
        }else{
            holder.setText(R.id.item_addr_mr,"设为默认","#666666");
        }
        holder.setOnclick(R.id.item_addr_mr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures item, so the event carries the bean that was bound to this
                // row when it was bound.
                AddrItemBean addrItemBean = new AddrItemBean();
                addrItemBean.setBean(item);
                addrItemBean.setCode(1);
                ItemEvent<AddrItemBean> itemEvent = new ItemEvent<AddrItemBean>();
                itemEvent.setData(addrItemBean);
                LsfbEvent.getInstantiation().post(itemEvent);
            }
        });
        holder.setOnclick(R.id.item_addr_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddrItemBean addrItemBean = new AddrItemBean();
                addrItemBean.setBean(item);
                // Code 2 asks the activity to open the editor for this address.
                addrItemBean.setCode(2);
                ItemEvent<AddrItemBean> itemEvent = new ItemEvent<AddrItemBean>();
                itemEvent.setData(addrItemBean);
                LsfbEvent.getInstantiation().post(itemEvent);
            }
        });
        holder.setOnclick(R.id.item_addr_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddrItemBean addrItemBean = new AddrItemBean();
                addrItemBean.setBean(item);
                // Code 3 asks the activity to delete this address on the server.
                addrItemBean.setCode(3);
                ItemEvent<AddrItemBean> itemEvent = new ItemEvent<AddrItemBean>();
                itemEvent.setData(addrItemBean);
                LsfbEvent.getInstantiation().post(itemEvent);
            }
        });
    }

}
