/*
 * Builds a portrait, untitled activity whose content is a ViewPager that fills all the height
 * above a bottom bar. Subclasses supply pages through setTabFragments. This activity is the bottom
 * bar's click listener and forwards each click, with the pager, to tabOnClick. The isScroll flag
 * turns touch swiping on or off, while registration with LsfbAppManager follows the same lifecycle
 * as LsfbActivity.
 */
package com.zendatra.lsfbbasetemplate;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.bottombar.LsfbBottomBar;

import java.util.List;

/**
 * 基类主Activity FragmentActivity
 *
 */
public abstract class LsfbFragmentActivity extends FragmentActivity implements View.OnClickListener {

	private LayoutInflater mInflater;
	/**
	 * Read by the ViewPager subclass on every touch; false stops swiping, but pages can still be
	 * changed from code.
	 */
	private boolean isScroll = true;
	private LinearLayout lsfb_base = null;
	private LsfbBottomBar lsfb_buttonBar = null;

	public ViewPager viewPager;
	public FragmentPagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LsfbLog.e(this.getClass(), "---------------onCreate begin");
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE); // 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 不让横屏显示，竖屏方式显示

		mInflater = LayoutInflater.from(this);
		//动态添加全局布局
		lsfb_base = new LinearLayout(this);
		lsfb_base.setOrientation(LinearLayout.VERTICAL);//设置布局垂直
		setMainBackground();//全局布局的背景色

		if (Config.Style_Immersion) {
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lsfb_base.setFitsSystemWindows(true);
			lsfb_base.setClipToPadding(true);
		}
		//创建一个ViewPager组件
		viewPager = new ViewPager (this){
			/*event当用户滑动屏幕后调用*/
			@Override
			public boolean onTouchEvent(MotionEvent event){
				// Returning false handles nothing, so the pager neither scrolls nor consumes the
				// gesture.
				return LsfbFragmentActivity.this.isScroll ? super.onTouchEvent(event):false;
			}

			/*事件是否应该到达子视图*/
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev){
				// With interception also off, touches pass to the fragment's own views instead of
				// being taken over as a swipe.
				return LsfbFragmentActivity.this.isScroll ? super.onInterceptTouchEvent(ev):false;
			}
		};
		// Keeps four pages on each side of the current one alive; with five tabs every page is at
		// most four away, so no fragment view is torn down when switching.
		viewPager.setOffscreenPageLimit(4);
		// FragmentPagerAdapter adds fragments into the container by its id, so the pager needs a
		// real id; generateViewId gives one that does not clash with aapt-generated ids.
		viewPager.setId(View.generateViewId()); // 生成视图的唯一ID

		//创建底部导航栏
		lsfb_buttonBar = new LsfbBottomBar(this, this);
		//控制权重
		LinearLayout.LayoutParams viewpage_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1.0f);
		//添加进入全局布局
		lsfb_base.addView(viewPager, viewpage_ll);
		//将全局布局视图设为Activity的内容视图
		setContentView(lsfb_base,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the pager, so it sits below it; the pager's zero height with weight 1 gives
		// it all the height the bar does not take.
		lsfb_base.addView(lsfb_buttonBar);

		// 回调
		initView();
		// No adapter is set here; the pager shows nothing until setTabFragments is called,
		// typically from one of these hooks.
		initEvent();
		initData();

		//加入Activity管理数组
		LsfbAppManager.getAppManager().addActivity(this);
		LsfbLog.e(this.getClass(), "---------------onCreate end");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LsfbLog.e(this.getClass(), "---------onStart");
	}
	@Override
	protected void onResume() {
		super.onResume();
		LsfbLog.e(this.getClass(), "---------onResume ");
	}
	@Override
	protected void onStop() {
		super.onStop();
		LsfbLog.e(this.getClass(), "---------onStop ");
	}
	@Override
	protected void onPause() {
		super.onPause();
		LsfbLog.e(this.getClass(), "---------onPause ");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		LsfbLog.e(this.getClass(), "---------onRestart ");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LsfbLog.e(this.getClass(), "---------onDestroy ");
		LsfbAppManager.getAppManager().finishActivity(this);//从Activity管理数组中移除
	}


	/**设置全局布局背景颜色*/
	protected void setMainBackground(int color) {
		// Writes into the shared Config.Style_AppColor, so any later code that reads it, such as
		// the next activity's onCreate, also uses this color.
		Config.Style_AppColor = color;
		setMainBackground();
	}
	/**设置全局布局背景颜色*/
	protected void setMainBackground() {
		lsfb_base.setBackgroundColor(Config.Style_AppColor);
	}
	/**返回底部导航栏对象*/
	public LsfbBottomBar getButtonBar(){
		return lsfb_buttonBar;
	}
	/**添加Fragment页面数组*/
	public void setTabFragments(final List<Fragment> mFragments){
		// The list is not copied; the adapter reads its size and items on every call, so a later
		// change to the list needs the adapter to be notified.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

		};
		viewPager.setAdapter(mAdapter);
	}


	@Override
	public void onClick(View v) {
		// The bottom bar was given this activity as its listener, so its clicks arrive here and
		// are passed on with the pager for the subclass to switch pages.
		tabOnClick(v,viewPager);
	}


	public boolean isScroll() {
		return isScroll;
	}
	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	/**初始化试图主方法*/
	public abstract void initView();
	/**初始化事件主方法*/
	public abstract void initEvent();
	/**初始化数据主方法*/
	public abstract void initData();
	/**TapOnClick事件（点击底部切换视图事件）*/
	public abstract void tabOnClick(View view, ViewPager viewPager);

}
