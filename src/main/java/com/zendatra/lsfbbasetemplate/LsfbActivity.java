/*
 * Builds a portrait, untitled activity whose whole content view is made in code: a vertical
 * LinearLayout with a title bar on top and a white RelativeLayout below it. Subclasses place their
 * page in that RelativeLayout through one of the setLayout overloads. onCreate builds the layout,
 * runs view injection, then calls the subclass hooks initView, initEvent and initData in that
 * order, and finally registers the activity with LsfbAppManager; onDestroy hands it back to the
 * manager. The user id held in Config is written to the saved-state bundle and read back from it.
 */
package com.zendatra.lsfbbasetemplate;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.loadingpage.LoadingPager;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

/**基类主Activity
 *
 */
public abstract class LsfbActivity extends Activity {
	private LayoutInflater mInflater = null;
	private LinearLayout lsfb_base = null;
	private LsfbTitleBar lsfb_titleBar = null;
	private RelativeLayout lsfb_contentlayout = null;

	public LoadingPager loadingPager;               //异步加载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LsfbLog.e(this.getClass(), "--------------onCreate begin");
		// requestWindowFeature has to run before setContentView further down; Android throws if a
		// window feature is requested after content has been added.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE); // 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 不让横屏显示，竖屏方式显示
		mInflater = LayoutInflater.from(this);
		//动态添加全局布局
		lsfb_base = new LinearLayout(this);
		lsfb_base.setOrientation(LinearLayout.VERTICAL);//设置布局垂直
		// setMainBackground reads lsfb_base, so it can only run after the layout is created; a
		// subclass that overrides it sees the base layout, but the title bar does not exist yet.
		setMainBackground();//全局布局的背景色

		// With a translucent status bar the window draws under it; fitsSystemWindows pads
		// lsfb_base by the status bar's height, so the title bar stays below it and the base
		// background color shows through the status bar area.
		if (Config.Style_Immersion) {
			//透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			lsfb_base.setFitsSystemWindows(true);
			lsfb_base.setClipToPadding(true);
		}
		//创建TitleBar
		lsfb_titleBar = new LsfbTitleBar(this);
		//设置布局方式并添加到全局布局中
		RelativeLayout.LayoutParams top_lb = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		top_lb.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lsfb_base.addView(lsfb_titleBar,top_lb);
		//创建内容展示布局(用于添加页面内容的布局)
		lsfb_contentlayout = new RelativeLayout (this);
		lsfb_contentlayout.setBackgroundColor(Color.WHITE);
		lsfb_contentlayout.setPadding(0, 0, 0, 0);
		// The content area is added without params, so it takes LinearLayout's vertical defaults
		// (full width, wrap height) and sits directly below the title bar.
		lsfb_base.addView(lsfb_contentlayout);
		//将全局布局视图设为Activity的内容视图
		setContentView(lsfb_base,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

		//启用注解绑定
		ViewInjectUtils.inject(this);

		//方法回调
		initView();
		// initView, initEvent and initData run in this order, all after setContentView and
		// injection, so each hook can already use the title bar, the content area and injected
		// fields; registration with LsfbAppManager happens only after all three return.
		initEvent();
		initData();

		//加入Activity管理数组
		LsfbAppManager.getAppManager().addActivity(this);
		LsfbLog.e(this.getClass(), "---------------onCreate end");
	}


	/**设置全局布局背景颜色，使用Config配置颜色*/
	protected void setMainBackground() {
		// onCreate calls this no-argument form, so a subclass override of it changes the startup
		// background.
		lsfb_base.setBackgroundColor(Config.Style_AppColor);
	}
	/**设置全局布局背景颜色，自定义颜色*/
	protected void setMainBackground(int color) {
		// Unlike the same-named method in LsfbFragmentActivity, this one leaves
		// Config.Style_AppColor unchanged.
		lsfb_base.setBackgroundColor(color);
	}
	/**返回TitleBar对象*/
	public LsfbTitleBar getTitleBar(){
		return  lsfb_titleBar;
	}
	/**返回全局布局对象*/
	public RelativeLayout getMainContext(){
		// Returns the white content area below the title bar, the container every setLayout
		// overload adds to; it is null before onCreate.
		return lsfb_contentlayout;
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


	/**
	 * 加载页
	 * @param view            页面布局
	 * 使用例:
	 * 	//动态添加布局
	 *	View view = getLayoutInflater().inflate(R.layout.activity_main, null);
	 *	setLayout(view);
	 */
	public void setLayout(View view) {
		// Each call adds another full-size child, and RelativeLayout stacks children that have no
		// position rules at its top-left, so calling setLayout twice layers the second page over
		// the first.
		lsfb_contentlayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
	/**
	 * 异步加载页
	 * @param success            请求访问成功后加载的布局
	 * @param loading           请求访问中加载的布局
	 * @param emtype            适配器为空的布局
	 * @param error            请求服务异常的布局
	 * 使用例:
	 * 	//异步加载
	 *	 setLayout(R.layout.success_view,R.layout.loading_view,R.layout.em_view,R.layout.error_view);
	 */
	public void setLayout(int success,int loading,int emtype,int error) {
		// LoadingPager receives the ids in loading, empty, error, success order, which differs
		// from this method's parameter order; the new pager replaces any earlier one held in the
		// public loadingPager field.
		loadingPager=new LoadingPager(this,loading,emtype,error,success);
		lsfb_contentlayout.addView(loadingPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
	/**
	 * 加载页
	 * @param layoutId            页面布局ID
	 * 使用例:
	 *	//动态添加布局
	 *	setLayout(R.layout.activity_main);
	 */
	public void setLayout(int layoutId) {
		// Inflating with a null root drops the layout root's own layout_ attributes;
		// setLayout(View) then gives the view match-parent size.
		View view = mInflater.inflate(layoutId, null);
		setLayout(view);
	}

	/**
	 * 设置标题高度
	 * @param height 高度,像素
	 */
	public void settitleBarHeight(int height){
		// Replaces the title bar's params with full width and a fixed pixel height, so any params
		// set on it earlier are lost.
		lsfb_titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
	}


	/**
	 * 保存状态时保存用户ID
	 * @param outState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written before super so the id travels in the same bundle; a null id from Config is
		// stored as null.
		outState.putString("userid", Config.getUserId());
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This callback only runs when a saved bundle exists, so the bundle is non-null here; a
		// missing key gives null, which is then stored in Config.
		Config.setUserId(savedInstanceState.getString("userid"));
	}

	/**初始化视图，主方法*/
	public abstract void initView();
	/**初始化触发事件，主方法*/
	public abstract void initEvent();
	/**初始化数据，主方法*/
	public abstract void initData();
}
