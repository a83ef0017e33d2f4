/*
 * Builds a title bar as a vertical LinearLayout whose only child is a RelativeLayout. That layout
 * holds a back image on the left, a custom left container, a centered title text or custom title
 * view, a custom right container and a 1dp bottom divider. Both constructors run the same setup,
 * which creates every part and leaves only the title text and, depending on
 * Config.showTitlebarLine, the divider visible. The public setters then switch between the
 * alternatives that share a slot (left image or left container, title text or title view), showing
 * one and hiding the other. Views handed to the containers are appended, so repeated calls add
 * children rather than replace them.
 */
package com.zendatra.lsfbbasetemplate.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;

/**
 * 自定义TitleBar
 * 
 */
public class LsfbTitleBar extends LinearLayout{

/**
 * Fills the whole bar and positions every other part by RelativeLayout rules, so the left, center
 * and right slots overlap only through visibility.
 */
protected RelativeLayout lsfb_rly_sublayout = null;
protected TextView lsfb_tv_titleText = null ; 
protected LinearLayout lsfb_titleView = null ; 
protected ImageView lsfb_iv_leftimage = null ;
protected LinearLayout lsfb_leftView = null;
protected LinearLayout lsfb_rightView = null;
protected LinearLayout lsfb_bottomLine;

	public LsfbTitleBar(Context context){
		super(context);
		initTitleBar(context);
	}

	public LsfbTitleBar(Context context,AttributeSet attrs){
		super(context, attrs);
		initTitleBar(context);
	}
	
	private void initTitleBar(final Context context){
		setOrientation(LinearLayout.VERTICAL);
		// RLWW_C is shared by the title text and the title view, so both sit in the same centered
		// spot; the L and R params stretch the side containers to full height against each edge.
		RelativeLayout.LayoutParams RLWW_C = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RLWW_C.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout.LayoutParams RLWW_L = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RLWW_L.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The back image defaults to 20dp square, vertically centered and 10dp from the left edge,
		// with sizes converted by DensityUtils.dp2px.
		RelativeLayout.LayoutParams IMGRLWW_L = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 20), DensityUtils.dp2px(getContext(), 20));
		IMGRLWW_L.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		IMGRLWW_L.addRule(RelativeLayout.CENTER_VERTICAL);
		IMGRLWW_L.setMargins(DensityUtils.dp2px(getContext(), 10), 0, 0, 0);
		RelativeLayout.LayoutParams RLWW_R = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RLWW_R.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout.LayoutParams RLMM_B = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1));
		RLMM_B.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lsfb_rly_sublayout = new RelativeLayout(context);
		LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(lsfb_rly_sublayout, rllp);
		lsfb_rly_sublayout.setGravity(Gravity.CENTER_VERTICAL);
		
		lsfb_iv_leftimage = new ImageView(context);  
		lsfb_iv_leftimage.setPadding(DensityUtils.dp2px(getContext(), 5), 0, DensityUtils.dp2px(getContext(), 5), 0);
		lsfb_iv_leftimage.setVisibility(View.GONE);
		// Tapping the back image finishes the hosting screen, so the context passed to the
		// constructor must be an Activity for this cast to succeed.
		lsfb_iv_leftimage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		lsfb_rly_sublayout.addView(lsfb_iv_leftimage, IMGRLWW_L);
		
		lsfb_leftView = new LinearLayout(context);
		lsfb_leftView.setVisibility(View.GONE);
		lsfb_leftView.setGravity(Gravity.CENTER_VERTICAL);
		lsfb_rly_sublayout.addView(lsfb_leftView, RLWW_L);
		
		lsfb_bottomLine = new LinearLayout(context);
		lsfb_bottomLine.setBackgroundColor(Color.rgb(231, 231, 231));
		// The divider's starting visibility comes from the global Config flag; showTitlebarLine
		// can override it per instance afterwards.
		if(Config.showTitlebarLine){
		lsfb_bottomLine.setVisibility(View.VISIBLE);
		}else{
		lsfb_bottomLine.setVisibility(View.GONE);
		}
		lsfb_rly_sublayout.addView(lsfb_bottomLine, RLMM_B);
		
		lsfb_tv_titleText = new TextView(context);
		lsfb_tv_titleText.setTextColor(Color.rgb(255, 255, 255));
		lsfb_tv_titleText.setPadding(5, 0, 5, 0);
		lsfb_tv_titleText.setGravity(Gravity.CENTER_VERTICAL);
		lsfb_tv_titleText.setSingleLine();
		lsfb_rly_sublayout.addView(lsfb_tv_titleText, RLWW_C);
		
		lsfb_titleView = new LinearLayout(context);
		lsfb_titleView.setVisibility(View.GONE);
		lsfb_rly_sublayout.addView(lsfb_titleView, RLWW_C);
		
		lsfb_rightView = new LinearLayout(context);
		lsfb_rightView.setVisibility(View.GONE);
		lsfb_rightView.setGravity(Gravity.CENTER_VERTICAL);
		lsfb_rly_sublayout.addView(lsfb_rightView, RLWW_R);
	}
	
	public void setTitleText(String title){
		// White matches the starting text color.
		setTitleText(title, 20, Color.WHITE);
	}
	
	public void setTitleText(String title, int color){
		setTitleText(title, 20, color);
	}
	
	/**
	 * Showing the text hides the custom title view but keeps its children, so a later setTitleView
	 * shows them again along with the new view.
	 */
	public void setTitleText(String title, int sizsp, int color){
		lsfb_tv_titleText.setVisibility(View.VISIBLE);
		lsfb_titleView.setVisibility(View.GONE);
		lsfb_tv_titleText.setText(title);
		// sizsp is treated as scaled pixels, the unit TextView.setTextSize(float) uses; the
		// shorter overloads pass 20.
		lsfb_tv_titleText.setTextSize(sizsp);
		lsfb_tv_titleText.setTextColor(color);
	}
	
	public void setTitleText(int resid){
		setTitleText(resid, 20);
	}
	
	/**
	 * The color is left unchanged here, so the title keeps whatever color an earlier call set, or
	 * white at start.
	 */
	public void setTitleText(int resid, int sizsp){
		lsfb_tv_titleText.setVisibility(View.VISIBLE);
		lsfb_titleView.setVisibility(View.GONE);
		lsfb_tv_titleText.setText(resid);
		lsfb_tv_titleText.setTextSize(sizsp);
	}
	
	/**
	 * Colors the outer bar, which shows through the transparent RelativeLayout and its children.
	 */
	public void setTitleBarColor(int color){
		this.setBackgroundColor(color);
	}
	
	public void setLeftImg(int resId){
		lsfb_leftView.setVisibility(View.GONE);
		lsfb_iv_leftimage.setVisibility(View.VISIBLE);
		lsfb_iv_leftimage.setImageResource(resId);
	}
	
	/**
	 * The new params replace the default 20dp ones and stay in place, so a later setLeftImg(resId)
	 * keeps this size; for example wdp 24 and Hdp 24 give a 24dp square image.
	 */
	public void setLeftImg(int resId, int wdp, int Hdp){
		lsfb_leftView.setVisibility(View.GONE);
		lsfb_iv_leftimage.setVisibility(View.VISIBLE);
		lsfb_iv_leftimage.setImageResource(resId);
		// The width and height are given in dp, like the 10dp left margin of the default layout.
		RelativeLayout.LayoutParams SELFIMGRLWW_L = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), wdp), DensityUtils.dp2px(getContext(), Hdp));
		SELFIMGRLWW_L.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		SELFIMGRLWW_L.addRule(RelativeLayout.CENTER_VERTICAL);
		SELFIMGRLWW_L.setMargins(DensityUtils.dp2px(getContext(), 10), 0, 0, 0);
		lsfb_iv_leftimage.setLayoutParams(SELFIMGRLWW_L);
	}
	
	/**
	 * Hides the back image and appends leftView with default params; calling this twice leaves
	 * both views in the container.
	 */
	public void setLeftView(View leftView){
		lsfb_iv_leftimage.setVisibility(View.GONE);
		lsfb_leftView.setVisibility(View.VISIBLE);
		lsfb_leftView.addView(leftView);
	}
	
	/**
	 * The right side has no built-in image, so showing the container and appending is enough; no
	 * margins are applied.
	 */
	public void setRightView(View rightView){
		lsfb_rightView.setVisibility(View.VISIBLE);
		lsfb_rightView.addView(rightView);

	}
	
	/**
	 * A LinearLayout gets the margins directly; any other view is wrapped in a new vertically
	 * centered LinearLayout that carries the margins instead.
	 */
	public void setRightView(View rightView , int leftMargin , int topMargin , int rightMargin , int bottomMargin){
		if(rightView instanceof LinearLayout){
			// If the view already has params, that object is changed in place, so the caller's own
			// margins are overwritten.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
			if(layoutParams == null){
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.MATCH_PARENT);
			}
			layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
			lsfb_rightView.setVisibility(View.VISIBLE);
			lsfb_rightView.addView(rightView , layoutParams);
		}else{
			// The wrapper lets a plain view take margins and vertical centering without touching
			// that view's own layout params.
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.addView(rightView);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			if(layoutParams == null){
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.MATCH_PARENT);
			}
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
			lsfb_rightView.setVisibility(View.VISIBLE);
			lsfb_rightView.addView(linearLayout , layoutParams);
		}
		
	}
	
	/**
	 * Works like the margin version of setRightView, but also hides the back image because it
	 * shares the left slot.
	 */
	public void setLeftView(View leftView , int leftMargin , int topMargin , int rightMargin , int bottomMargin){
		if(leftView instanceof LinearLayout){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
			if(layoutParams == null){
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.MATCH_PARENT);
			}
			layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
			lsfb_iv_leftimage.setVisibility(View.GONE);
			lsfb_leftView.setVisibility(View.VISIBLE);
			lsfb_leftView.addView(leftView, layoutParams);
		}else{
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.addView(leftView);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			if(layoutParams == null){
				layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.MATCH_PARENT);
			}
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
			lsfb_iv_leftimage.setVisibility(View.GONE);
			lsfb_leftView.setVisibility(View.VISIBLE);
			lsfb_leftView.addView(linearLayout, layoutParams);
		}
	}
	
	/**
	 * Appends rather than replaces, so earlier title views stay, and hides the text title that
	 * shares the center spot.
	 */
	public void setTitleView(View view){
		lsfb_titleView.addView(view);
		lsfb_tv_titleText.setVisibility(View.GONE);
		lsfb_titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * Expects View.VISIBLE, View.INVISIBLE or View.GONE and overrides the visibility set from
	 * Config at construction.
	 */
	public void showTitlebarLine(int ViewVISIBLEOrGone){
		lsfb_bottomLine.setVisibility(ViewVISIBLEOrGone);
	}
}
