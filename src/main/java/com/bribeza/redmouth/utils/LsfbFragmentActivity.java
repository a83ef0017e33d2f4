/*
 * Base activity that builds its layout in code: a vertical LinearLayout holding a ViewPager that
 * fills the free height, with an LsfbBottomBar under it. onCreate builds the views, calls the
 * subclass hooks initView, initEvent and initData in that order, then registers the activity with
 * LsfbAppManager; onDestroy removes it again. Bottom-bar clicks arrive at onClick, which passes
 * the clicked view and the pager to tabOnClick. setTabFragments supplies the pages, and isScroll
 * decides whether the user can swipe between them.
 */
package com.bribeza.redmouth.utils;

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
import android.view.Window;
import android.widget.LinearLayout;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.bottombar.LsfbBottomBar;

import java.util.List;

/**
 * @Description: 主界面的封装: 上方为viewpager,下方为底部button
 *               点击底部button时调用tabOnClick(),可设置viewpager是否允许滑动
 *
 */
public abstract class LsfbFragmentActivity extends FragmentActivity
		implements View.OnClickListener {

	public ViewPager viewPager;//viewpager，添加，各种绑定需要
	private boolean isScroll = true;
	public FragmentPagerAdapter mAdapter;// 适配器
	private LinearLayout lsfb_base = null;// 根view
	private LayoutInflater mInflater;
	private LsfbBottomBar lsfb_buttonBar = null;// 底部button

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LsfbLog.e(getClass(), "---------------onCreate begin");
		// requestWindowFeature has to run before setContentView, which is called further down;
		// calling it after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置Activity没有标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏

		mInflater = LayoutInflater.from(this);// 初始化实例
		lsfb_base = new LinearLayout(this);
		lsfb_base.setOrientation(LinearLayout.VERTICAL);
		// setMainBackground paints lsfb_base, so it must come after the LinearLayout is created on
		// the line above.
		setMainBackground();// 背景

		// 沉浸式
		if (Config.Style_Immersion) {
			lsfb_base.setFitsSystemWindows(true);
			lsfb_base.setClipToPadding(true);
		}

		// 主viewpager
		viewPager = new ViewPager(this) {

			/* 滑动控制 */
			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				// With isScroll false, both touch methods return false, so the pager neither
				// intercepts nor handles swipes and pages change only programmatically.
				return isScroll ? super.onTouchEvent(ev) : false;
			}

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				return isScroll ? super.onInterceptTouchEvent(ev) : false;

			}
			 
		};

		// 缓存界面数
		viewPager.setOffscreenPageLimit(4);
		// FragmentPagerAdapter tags its fragments with the container id, so the pager needs a
		// fixed id for them to be found again after recreation.
		viewPager.setId(R.id.lsfbviewpager);

		// 底部的button
		lsfb_buttonBar = new LsfbBottomBar(this, this);

		// viewpager布局参数
		LinearLayout.LayoutParams viewpage_ll = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);//权重为1

		// 先添加view
		lsfb_base.addView(viewPager, viewpage_ll);

		// 根view的添加参数，
		setContentView(lsfb_base, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 初始化buttonBar
		lsfb_base.addView(lsfb_buttonBar);

		// The hooks run after the layout is attached, so subclasses can call setTabFragments or
		// getButtonBar from them.
		initView();
		initEvent();
		initData();
		LsfbAppManager.getAppManager().addActivity(this);// 添加Activity
		LsfbLog.e(getClass(), "---------------onCreate end");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LsfbLog.e(getClass(), "---------onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LsfbLog.e(getClass(), "---------onResume ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LsfbLog.e(getClass(), "---------onStop ");
	}

	@Override
	protected void onPause() {
		super.onPause();
		LsfbLog.e(getClass(), "---------onPause ");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LsfbLog.e(getClass(), "---------onRestart ");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LsfbLog.e(getClass(), "---------onDestroy ");
		LsfbAppManager.getAppManager().finishActivity(this);// 移出Activity
	}

	/**
	 * View的初始化
	 */
	public abstract void initView();

	/**
	 * 数据监听之类的初始化
	 */
	public abstract void initEvent();

	/**
	 * 数据的初始化
	 */
	public abstract void initData();

	/**
	 * 重新设置app主功能背景颜色
	 * 
	 * @param color
	 */
	protected void setMainBackground(int color) {
		// The global is updated first because the no-argument overload reads its color from
		// Config.
		Config.Style_AppColor = color;// 设置全局变量
		setMainBackground();
	}

	/**
	 * 主数据背景
	 */
	protected void setMainBackground() {
		lsfb_base.setBackgroundColor(Config.Style_AppColor);

	}

	/**
	 * 获取底部button
	 * 
	 * @return lsfb_buttonBar
	 */
	public LsfbBottomBar getButtonBar() {

		return lsfb_buttonBar;
	}

	/**
	 * 添加fragnent的方法
	 * 
	 * @param mFragments
	 */
	public void setTabFragments(final List<Fragment> mFragments) {
		// The adapter keeps the caller's list and getCount and getItem read it on each call.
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

	/* ***************************************************** */
	/**
	 * view的Button点击事件
	 */
	public void onClick(View v) {
		tabOnClick(v, viewPager);
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 *            点击的view
	 * @param viewPager
	 *            显示的viewpager
	 */
	public abstract void tabOnClick(View v, ViewPager viewPager);

	/* ***************************************************** */

	/**
	 * 是否允许滑动
	 * 
	 * @return isScroll
	 */
	public boolean isScroll() {
		return isScroll;
	}

	/**
	 * 设置是否可以滑动
	 * 
	 * @param isScroll
	 */
	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

}
