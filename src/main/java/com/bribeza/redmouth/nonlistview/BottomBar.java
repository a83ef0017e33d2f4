/*
 * Footer view with two alternating states: a tappable load-more text and a loading row with an
 * animated image. Callers switch states with showloadmore, showloading and hide. A tap on the text
 * is forwarded to the LoadMoreListener given through setOnLoadMoreListener.
 */
package com.bribeza.redmouth.nonlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribeza.redmouth.R;

/**
 * 列表底部布局：显示“加载更多”按钮或加载中动画
 * */

public class BottomBar extends LinearLayout {
	private LinearLayout loading;//获取数据缓冲布局
	private TextView loadmore;//加载更多
	private TextView mTextview;
	private ImageView mImageView;
	private Context mContext;
	private Animation animation;
	private LoadMoreListener mListener;

	/**
	 * Both constructors inflate the same layout into this view, then call initView, which needs
	 * loadmore and mImageView already looked up.
	 */
	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.non_loadmore_bottom, this);
		mImageView = (ImageView) view.findViewById(R.id.iv1);
		loadmore=(TextView) view.findViewById(R.id.tv_loadmore);
		loading=(LinearLayout) view.findViewById(R.id.loading);
		initView();
	}

	public BottomBar(Context context) {
		super(context);
		mContext = context;
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.non_loadmore_bottom, this);
		mImageView = (ImageView) view.findViewById(R.id.iv1);
		loadmore=(TextView) view.findViewById(R.id.tv_loadmore);
		loading=(LinearLayout) view.findViewById(R.id.loading);
		initView();
	}

	public void initView() {
		// The listener is read at tap time, so setOnLoadMoreListener must be called before the
		// user can tap.
		loadmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.Onclick();
			}
		});
		animation = AnimationUtils.loadAnimation(mContext, R.anim.lsfbloadmoretip);
		// A linear interpolator keeps the animation at a constant rate rather than easing in and
		// out on each cycle.
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		// The animation starts at construction, even while the loading row is hidden.
		start();
	}

	// 开始动画
	public void start() {
		mImageView.startAnimation(animation);
	}

	// 关闭动画
	public void stop() {
		mImageView.clearAnimation();
	}
	
	
	public void showloadmore(){
		loadmore.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
	}

	public void showloading(){
		loading.setVisibility(View.VISIBLE);
		loadmore.setVisibility(View.GONE);
		// Restarts the animation, since stop may have cleared it.
		start();
	}
	
	public void hide(){
		loading.setVisibility(View.GONE);
		loadmore.setVisibility(View.GONE);
	}
	
	// 监听回调事件
	public interface LoadMoreListener {
		void Onclick();
	}

	public void setOnLoadMoreListener(LoadMoreListener mlistener) {
		mListener = mlistener;
	}
}
