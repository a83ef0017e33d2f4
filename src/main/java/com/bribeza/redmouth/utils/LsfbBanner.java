/*
 * App-level banner view that adds nothing to the template library's banner and only passes the
 * context to it.
 */
package com.bribeza.redmouth.utils;

import android.content.Context;

/**
 * 轮播图
 */
public class LsfbBanner extends com.zendatra.lsfbbasetemplate.view.banner.LsfbBanner {

	public LsfbBanner(Context context) {
		super(context);
	}
}
