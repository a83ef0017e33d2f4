/*
 * Thin wrapper around one ProgressDialog whose message is fixed at construction.
 */
package com.bribeza.redmouth.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框
 */
public class myProgressDialog {
	private ProgressDialog dialog;

	public myProgressDialog(Context context, String msg) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
	}

	public void showdialog() {
		dialog.show();
	}

	public void hidedialog() {
		// Dismisses only while the dialog is showing, so calling hidedialog twice or before
		// showdialog does nothing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
