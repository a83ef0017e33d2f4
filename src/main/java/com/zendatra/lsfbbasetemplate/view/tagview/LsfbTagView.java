/*
 * Arranges its children in rows from left to right, starting a new row whenever the next child and
 * its horizontal margins would pass the available width. onMeasure measures each child and sums
 * the row heights, using them and the widest row as the size when a dimension is not exact.
 * onLayout then repeats the same row-breaking walk against the final width to place each child.
 * Both read child margins, which the generateLayoutParams overrides provide by giving children
 * MarginLayoutParams.
 */
package com.zendatra.lsfbbasetemplate.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class LsfbTagView extends ViewGroup {

    private ListAdapter mAdapter;

    public LsfbTagView(Context context) {
        super(context);
    }

    public LsfbTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
    }

    // Children without margins of their own get MarginLayoutParams, which onMeasure and onLayout read.
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * When a child is added with params of another type, ViewGroup converts them through
     * generateLayoutParams(LayoutParams).
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childlen=getChildCount();
        // Rows break against the width set by the last layout, and positions count from this
        // view's left and top edges.
        int flowWidth=this.getWidth();//控件的宽度
        //model:每行占有的子view的集合
        ArrayList<ArrayList<View>> childviews = new ArrayList<ArrayList<View>>();

        int curViewLeft=0;
        int curViewTop=0;
        int curLineHeight=0;//当前行最高的子view(含margin)

        for (int index=0;index<childlen;index++) {
            View childView=this.getChildAt(index);

            //隐藏的view直接不处理
            if(childView.getVisibility() == View.GONE){
                continue;
            }
            // Every child carries MarginLayoutParams (see generateLayoutParams), so the cast below holds.
            int curViewWidht=childView.getMeasuredWidth();
            int curViewHeight=childView.getMeasuredHeight();

            //获取该子view的margin值
            ViewGroup.MarginLayoutParams marginLayoutParams= (MarginLayoutParams) childView.getLayoutParams();

            //如果长度不够则，另起一行
            if (marginLayoutParams.leftMargin+curViewLeft+curViewWidht+marginLayoutParams.rightMargin>flowWidth) {
                curViewTop+=curLineHeight;
                curViewLeft=0;
                curLineHeight=0;
            }
            // Row height is the tallest child plus its vertical margins, and shorter children stay
            // aligned to the row's top.
            curLineHeight=Math.max(curLineHeight, marginLayoutParams.topMargin+curViewHeight+marginLayoutParams.bottomMargin);

            //布局
            int childLeft=marginLayoutParams.leftMargin+curViewLeft;
            int childTop=marginLayoutParams.topMargin+curViewTop;
            // Right and bottom leave out the right and bottom margins, which only push the next
            // position and the row height.
            int childRight=marginLayoutParams.leftMargin+curViewLeft+curViewWidht;
            int childBotoom=marginLayoutParams.topMargin+curViewTop+curViewHeight;
            childView.layout(childLeft, childTop, childRight,childBotoom);

            curViewLeft=curViewLeft+marginLayoutParams.leftMargin+curViewWidht+marginLayoutParams.rightMargin;
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement set here is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取开发者给的尺寸
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        //获取开发者推荐使用的模式
        int modeWidht = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //记录自身宽度
        int resultWidht = 0;
        int resultheight = 0;
        //当前行宽度
        int lineWdith  = 0;
        int lineHeight = 0;

        int childViewCount = getChildCount();
        for (int index=0; index<childViewCount; index++){
            View childView = getChildAt(index);

            measureChild(childView,widthMeasureSpec,heightMeasureSpec);

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)childView.getLayoutParams();
            // A GONE child takes no space, as in onLayout.
            int realerChildWidht = childView.getVisibility() == View.GONE ? 0 : mlp.leftMargin + mlp.rightMargin+childView.getMeasuredWidth();
            int realerChildHeight = childView.getVisibility() == View.GONE ? 0 : mlp.topMargin + mlp.bottomMargin+childView.getMeasuredHeight();

            //当前view超过一行，做折行处理
            if (lineWdith+realerChildWidht>sizeWidth){
                resultWidht = Math.max(resultWidht,lineWdith);
                resultheight += lineHeight;

                lineWdith = realerChildWidht;
                lineHeight = realerChildHeight;
            }else {
                //不做折行处理
                lineWdith +=realerChildWidht;
                lineHeight = Math.max(lineHeight,realerChildHeight);
            }
            //处理最后一个元素的情况
            if (index ==(childViewCount-1)) {
                resultheight+=lineHeight;
                resultWidht=Math.max(resultWidht, lineWdith);
            }
        }
        //最后还是自己决定尺寸好了
        sizeWidth = (modeWidht==MeasureSpec.EXACTLY)?sizeWidth:resultWidht ;
        sizeHeight = (modeHeight==MeasureSpec.EXACTLY)?sizeHeight:resultheight;

        setMeasuredDimension(sizeWidth,sizeHeight);
    }
}
