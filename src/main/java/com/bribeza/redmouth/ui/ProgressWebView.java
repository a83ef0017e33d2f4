/*
 * WebView that draws a thin horizontal progress bar along its top edge while a page loads. It
 * turns on JavaScript and keeps link navigation inside this view, and the chrome client drives the
 * bar from load progress.
 */
package com.bribeza.redmouth.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zendatra.lsfbbasetemplate.utils.DensityUtils;

/**
 * 顶部带进度条的WebView
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Horizontal style, so setProgress with a value from 0 to 100 fills the bar from left to
		// right.
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Placed at x 0, y 0 with full width and a height of 3dp, so it overlays the top of the
		// page.
		addView(progressbar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 3f), 0, 0));
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());//在本WebView中打开链接
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressbar.setProgress(newProgress);
				// Hidden once progress reaches 100 and shown again as soon as the next load
				// reports less.
				progressbar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
	}
}
