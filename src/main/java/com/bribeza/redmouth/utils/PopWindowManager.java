/*
 * Abstract wrapper around a PopupWindow built from an inflated layout. The constructor makes it
 * full width and dismissable by an outside touch, then hands the content view to the subclass
 * through onViewLister. Each showWindows overload dims the activity window to alpha 0.5 before
 * showing, and the dismiss listener restores alpha 1, so hideWindow or an outside tap both undo
 * the dimming.
 */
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
 * @Description: pop 管理类,对popwindowsd 进行封装
 *
 */
public abstract class PopWindowManager {
	private PopupWindow popupWindow;
	private Activity activity;

	public PopWindowManager(final Activity activity, int resource) {
		View contentView = LayoutInflater.from(activity).inflate(resource,
				null);
		// popupWindow对象
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.anim_popup_dir);
		this.activity = activity;
		// 点击其他地方消失
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		
		//设置外部可接触
		popupWindow.setOutsideTouchable(true);
		
		//如果出现输入软件，窗口上升
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 关闭事件
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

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
		backgroundAlpha(activity, 0.5f);// 弹出透明度
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public void showWindows(View view, int x, int y) {
		backgroundAlpha(activity, 0.5f);
		popupWindow.showAsDropDown(view, x, y);
	}

	public void showWindows(View view, int gravity, int x, int y) {
		backgroundAlpha(activity, 0.5f);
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
	private void backgroundAlpha(final Activity activity, float bgAlpha) {
		// Setting the window's alpha dims the whole activity window behind the popup.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 子类必须实现
	 * 
	 * @param contentView
	 *            加载的view
	 * @param window
	 *            当前window
	 */
	public abstract void onViewLister(View contentView,
			PopWindowManager window);
}
