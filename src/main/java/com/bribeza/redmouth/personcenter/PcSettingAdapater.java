/*
 * Shows each setting's name in a row and, when the row is clicked, posts a GotoSettingDetailsEvent
 * carrying that row's SettingBean for a registered listener to open its details.
 */
package com.bribeza.redmouth.personcenter;

import android.content.Context;
import android.view.View;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;

import java.util.List;

public class PcSettingAdapater extends CommonAdapter<SettingBean> {

	public PcSettingAdapater(Context mContext, int mLayoutId,
			List<SettingBean> mDatas) {
		super(mContext, mLayoutId, mDatas);
	}

	@Override
	public void convert(ViewHolder holder, final SettingBean bean) {
		holder.setText(R.id.itemsetting_tv_name, bean.getName());
		// The listener form without a view id is used here, unlike the collection adapters, which
		// pass a button id.
		holder.setOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GotoSettingDetailsEvent<SettingBean> event = new GotoSettingDetailsEvent<>();
				event.setData(bean);
				LsfbEvent.getInstantiation().post(event);
			}
		});
	}
}
