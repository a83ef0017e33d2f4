package com.bribeza.redmouth.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bribeza.redmouth.R;

/**
 * @Description: pop 管理类
 *
 */
public abstract class PopWindowManager2 {
	private PopupWindow popupWindow;

	/**
	 * Unlike PopWindowManager, this does not dim the activity when shown, yet dismiss still forces
	 * alpha to 1.
	 */
	public PopWindowManager2(Activity activity, int resource) {
		View contentView = LayoutInflater.from(activity).inflate(resource,
				null, false);
		// popupWindow对象
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// 不获取焦点
		popupWindow.setFocusable(false);
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.anim_popup_dir);
		// 点击其他地方消失
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		// 设置外部可接触
		popupWindow.setOutsideTouchable(true);

		// 如果出现输入软件，窗口上升
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 关闭事件
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Resets alpha to 1 on every dismiss, undoing any dimming applied to the window
				// elsewhere.
				backgroundAlpha(activity, 1f);
			}
		});

		// 子类实现的方法
		onViewLister(contentView, this);
	}

	/**
	 * 在屏幕底部显示popwindow
	 * 
	 * @param view
	 *            用于获取窗口的view
	 */
	public void showWindows(View view) {
		// 这里是位置显示方式,在屏幕的底部
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 显示在view的下方
	 * 
	 * @param view
	 * @param x
	 * @param y
	 */
	public void showWindows(View view, int x, int y) {
		popupWindow.showAsDropDown(view, x, y);
	}

	/**
	 * 显示在view的下方,gravity不起作用
	 * 
	 * @param view
	 * @param x
	 * @param y
	 * @param gravity
	 */
	public void showWindows(View view, int gravity, int x, int y) {
		popupWindow.showAsDropDown(view, x, y);
	}

	/**
	 * 按gravity显示在屏幕的适当位置
	 * 
	 * @param view
	 * @param x
	 * @param y
	 * @param gravity
	 */
	public void showWindow(View view, int gravity, int x, int y) {
		popupWindow.showAtLocation(view, gravity, x, y);
	}

	/**
	 * hide windock
	 */
	public void hideWindow() {
		popupWindow.dismiss();
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	private void backgroundAlpha(Activity activity, float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 取消动画效果
	 */
	public void setAnimationNull() {
		// Style 0 means no animation. It affects only later shows, not one already on screen.
		popupWindow.setAnimationStyle(0);
	}
	
	/**
	 * 检查是否显示
	 */
	public Boolean popIsShowing(){
		// Wraps isShowing() in a Boolean that is never null.
		Boolean isShowing=false;
		if(popupWindow.isShowing()){
			isShowing=true;
		}
		return isShowing;
	}

	/**
	 * 子类必须实现
	 * 
	 * @param contentView
	 *            加载的view
	 * @param window
	 *            当前window
	 */
	public abstract void onViewLister(View contentView, PopWindowManager2 window);
}
