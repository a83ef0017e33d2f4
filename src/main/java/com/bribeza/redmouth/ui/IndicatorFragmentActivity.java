/*
 * Base activity for screens built from a row of text tabs above a ViewPager of fragments. onCreate
 * binds the annotated layout, lets the subclass fill the tab list through supplyTabs, adds one
 * equal-width TextView per tab to the indicator, and gives the pager an adapter that creates each
 * fragment from its class. Tapping a tab moves the pager, and every page change recolours the
 * tabs, so tab and page stay in step. The layout must contain the pager and indicator ids, and
 * initView, initEvent and initData run last, in that order.
 */
package com.bribeza.redmouth.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.redmouth.R;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标签 + ViewPager 的Activity
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity {
	private List<TabInfo> mTabs = new ArrayList<TabInfo>();
	private LinearLayout mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Registered with the app manager so finishAllActivity can close it; onDestroy removes it
		// again.
		LsfbAppManager.getAppManager().addActivity(this);
		// Must precede every findViewById below, because it sets the content view from the
		// ContentView annotation and binds ViewInject fields.
		ViewInjectUtils.inject(this);//setContentView
		// The returned index is the tab shown first; an index outside 0..size-1 leaves every tab
		// grey.
		int current = supplyTabs(mTabs);

		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (LinearLayout) findViewById(R.id.indicator);
		for (int i = 0; i < mTabs.size(); i++) {
			// Copied to a final local so each click listener keeps its own tab index.
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(mTabs.get(i).name);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives each tab an equal share, e.g. three tabs on a 900px row
			// get 300px each.
			mIndicator.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Fragment.instantiate builds the fragment by class name, so each tab fragment
				// class needs a public no-argument constructor.
				return Fragment.instantiate(IndicatorFragmentActivity.this, mTabs.get(position).clss.getName());
			}

			@Override
			public int getCount() {
				return mTabs.size();
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// selectTab is also called directly because setting the page that is already current, such
		// as 0, fires no onPageSelected.
		pager.setCurrentItem(current);
		selectTab(current);

		initView();
		initEvent();
		initData();
	}

	/**
	 * Gives the tab at position the app colour and every other tab dark grey; it assumes the
	 * indicator holds only the TextViews added in onCreate.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			((TextView) mIndicator.getChildAt(i)).setTextColor(i == position ? Config.Style_AppColor : Color.DKGRAY);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops this activity from the manager's list that addActivity filled in onCreate.
		LsfbAppManager.getAppManager().finishActivity(this);
	}

	/** 添加标签, 返回初始选中的标签 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	public abstract void initView();

	public abstract void initEvent();

	public abstract void initData();

	/**
	 * One tab: the label shown in the indicator and the Fragment class the pager adapter
	 * instantiates for it.
	 */
	public static class TabInfo {
		private String name;
		private Class<? extends Fragment> clss;

		public TabInfo(int id, String name, Class<? extends Fragment> clss) {
			this.name = name;
			this.clss = clss;
		}
	}
}
