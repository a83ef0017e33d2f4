/*
 * Base fragment that drives subclass hooks from both lifecycle and user visibility. The load flag
 * marks that the first onResume has passed, and the cansee flag, kept by setUserVisibleHint, gates
 * later Resume() calls. Becoming visible registers the fragment with the LsfbEvent singleton and,
 * once loaded, calls CanseeFrag(). Becoming hidden calls UnCanseeFrag() if loaded and then
 * unregisters; onDestroy also unregisters.
 */
package com.bribeza.redmouth.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

/**
 * @Description: Fragment 的加载类
 *
 */
public abstract class LsfbFragment2 extends Fragment {
	private Boolean load=false;//设置fragment是否第一次加载，在onCreate 中设置为false  onResume中设置为true
	private Boolean cansee=false;
	
	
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
	 * 第一次只设置加载标记,之后可见时每次onResume都调用Resume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Resume() runs only when the first resume has already passed and the fragment was last
		// reported visible, so a hidden page resumed in the background does nothing.
		if(load){
			if(cansee)
			Resume();
		}else{
			load=true;
		}
	}

	/**
	 * 当Fragment以可见，不可见调用这个方法，可见时注册事件,不可见时注销事件
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			Log.e("nonsense", getClass().getName()+"可见");
			cansee=true;
			LsfbEvent.getInstantiation().register(this);
			if(load){
				CanseeFrag();
			}
			
		}else{
			Log.e("nonsense", getClass().getName()+"不可见");
			cansee=false;
			if(load){
				UnCanseeFrag();
			}
			LsfbEvent.getInstantiation().unregister(this);
		}

	}
	
	/**
	 * Fragment可见时再次onResume调用,这里可以做一些页面的填充操作
	 */
	public abstract void Resume();
	
	/**
	 * 已加载的Fragment变为可见时，可以执行的操作
	 */
	public abstract void CanseeFrag();
	
	
	/**
	 * 已加载的Fragment变为不可见时，可以执行的操作
	 */
	public abstract void UnCanseeFrag();
	
	

}
