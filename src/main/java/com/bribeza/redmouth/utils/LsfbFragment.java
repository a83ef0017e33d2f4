/*
 * Base fragment that skips its first onResume and calls the subclass hook Resume() on every later
 * resume. A load flag, reset in onCreate and set on the first resume, tracks this. onDestroy
 * unregisters the fragment from the LsfbEvent singleton, and visibility changes are only logged.
 */
package com.bribeza.redmouth.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

/**
 * @Description: Fragment 的加载类:
 *
 */
public abstract class LsfbFragment extends Fragment {
	private Boolean load=false;//设置fragment是否第一次加载，在onCreate 中设置为false  onResume中设置为true
	
	
	public Boolean getLoad() {
		return load;
	}

	public void setLoad(Boolean load) {
		this.load = load;
	}
	
	
	/**
	 * 创建Fragment时重置加载标记
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		load=false;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		LsfbEvent.getInstantiation().unregister(this);
		LsfbLog.e("fragment关闭");
		super.onDestroy();
	}

	/**
	 * 当Fragment以可见，不可见调用这个方法
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			Log.e("nonsense", getClass().getName()+"可见");
			//这个Fragment在屏幕中已经显示
		}else{
			Log.e("nonsense", getClass().getName()+"不可见");
			//这个Fragment在屏幕中已经不显示
		}

	}
	
	/**
	 * 第一次只设置加载标记,之后每次onResume都调用Resume()
	 */
	@Override
	public void onResume() {
		// On the first resume after onCreate, load is false, so Resume() is skipped and the flag
		// is set; the next resume runs Resume(). Calling setLoad(false) makes the following resume
		// skip it again.
		if(load){
			Resume();
		}else{
			load=true;
		}
		
		super.onResume();
	}
	
	/**
	 * Fragment再次onResume时调用,这里可以做一些页面的填充操作
	 */
	public abstract void Resume();

}
