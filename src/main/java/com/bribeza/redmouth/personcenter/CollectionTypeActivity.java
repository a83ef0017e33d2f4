/*
 * Shows a choice between two kinds of saved items and opens MyCollectionActivity for the chosen
 * one. The mall entry passes type "1" and the business entry type "2"; that string later selects
 * the server query and the row layout.
 */
package com.bribeza.redmouth.personcenter;

import android.content.Intent;
import android.view.View;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.utils.CommonUtils;
import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;

@ContentView(R.layout.act_collectiontype)
public class CollectionTypeActivity extends LsfbActivity2 {

	@Override
	public void initEvent() {
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// The title bar is set in initData, not initView, the other hook used for setup here.
		CommonUtils.setsimpletitlebar(this, "收藏");

	}

	/**
	 * One handler covers both entries, told apart by view id; any other id is ignored.
	 */
	@OnClick({ R.id.act_collection_business, R.id.act_collection_mall })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.act_collection_mall:// 商城
			startActivity(new Intent(CollectionTypeActivity.this,
					MyCollectionActivity.class).putExtra("type", "1"));
			break;
		case R.id.act_collection_business:// 商家
			startActivity(new Intent(CollectionTypeActivity.this,
					MyCollectionActivity.class).putExtra("type", "2"));
			break;
		}
	}
}
