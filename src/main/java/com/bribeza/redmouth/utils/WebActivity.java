/*
 * Activity that loads a web page into a ProgressWebView, taking the address from the "url" intent
 * extra and the title bar text from "title".
 */
package com.bribeza.redmouth.utils;

import com.bribeza.redmouth.R;
import com.bribeza.redmouth.ui.ProgressWebView;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

@ContentView(R.layout.test_main)
public class WebActivity extends LsfbActivity2 {
	private String url;
	private ProgressWebView webView;
	private String name;

	public void initView() {

	}

	public void initEvent() {

	}

	public void initData() {
		url = getIntent().getStringExtra("url");

		// getStringExtra returns null when the extra is absent, which selects the default title
		// instead.
		if(getIntent().getStringExtra("title")!=null){
			name = getIntent().getStringExtra("title");
			inittitle(name);
		}else{
			inittitle("文章内容");
		}
		LsfbLog.e("23333333333333333333333333333333");
		webView=(ProgressWebView)findViewById(R.id.webview2);
     
		webView.loadUrl(url);
	}

	private void inittitle(String name) {
		// 设置简单title bar
		CommonUtils.setsimpletitlebar(this, name);

	}

}
