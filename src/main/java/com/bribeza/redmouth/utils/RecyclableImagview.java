/*
 * ImageView that drops its drawable when detached from a window, so the view stops holding a
 * reference to the image.
 */
package com.bribeza.redmouth.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

/**
 * 
 * 图像显示回收利用，当view被销毁时,图像也被回收.
 * 
 */
public class RecyclableImagview extends ImageView {

	public RecyclableImagview(Context context) {
		super(context);
	}

	public RecyclableImagview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecyclableImagview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LsfbLog.e("图像被销毁");
		// A view that is reattached later shows nothing until a new image is set.
		setImageDrawable(null);
	}


}
