/*
 * Activity base class for the app that calls Resume on each onResume except the first, and
 * unregisters the activity from the event bus when it is destroyed.
 */
package com.bribeza.redmouth.utils;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;

/**
 * 应用的Activity基类: 再次onResume时调用Resume(), 关闭时注销事件
 */
public abstract class LsfbActivity2 extends LsfbActivity {
	private boolean load = false;//第一次onResume只设置加载标记

	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume only sets the flag; a return from another screen then calls Resume,
		// so data loaded in initData is not loaded twice.
		if (load) {
			Resume();
		} else {
			load = true;
		}
	}

	/**
	 * Activity再次onResume时调用
	 */
	public void Resume() {
	}

	public void closeactivity() {
		CommonUtils.closeactivity(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before teardown; deliver checks registration, so even an already queued
		// event skips this activity.
		LsfbEvent.getInstantiation().unregister(this);
		super.onDestroy();
	}
}
