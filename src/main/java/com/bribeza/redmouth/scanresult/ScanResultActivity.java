/*
 * Registers the activity with LsfbEvent when its view is built; the data and event setup hooks are
 * left empty.
 */
package com.bribeza.redmouth.scanresult;

import com.bribeza.redmouth.utils.LsfbActivity2;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

public class ScanResultActivity extends LsfbActivity2{

	private String code;



	@Override
	public void initEvent() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		LsfbEvent.getInstantiation().register(this);
	}

}
