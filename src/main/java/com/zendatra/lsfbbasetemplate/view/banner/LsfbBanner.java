/*
 * Places each child page side by side at the group's full width and shows one page at a time by
 * scrolling the group horizontally. While the view is attached, a self-reposting runnable moves to
 * the next page every DELAY ms. A touch stops that timer and any running animation, a drag moves
 * the pages with the finger, and release snaps to a page through the Scroller before the timer
 * starts again. A tap without a drag reports the current page. The field current holds the page
 * index, and auto-play, layout, snapping and tap reporting all read it.
 */
package com.zendatra.lsfbbasetemplate.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 轮播图：子View即各页，横向排列，自动轮播，可滑动，点击页回调BannerOnItemClickLister
 */
public class LsfbBanner extends ViewGroup {
    /**
     * Milliseconds between automatic page moves, and the wait after a touch before they start
     * again.
     */
    private static final int DELAY = 3000;

    public interface BannerOnItemClickLister {
        void onClick(int position);
    }

    private BannerOnItemClickLister mOnItemClickLister;
    private Scroller scroller;
    private int touchSlop;
    private int current;
    private float downX, lastX;
    private boolean dragging;

    private Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                // The modulo wraps from the last page to the first: with 3 pages, page 2 goes to
                // page 0 and scrolls back across all of them.
                snapTo((current + 1) % getChildCount());
            }
            // The runnable posts itself again even with zero or one page, so the timer keeps
            // running for as long as the view is attached.
            postDelayed(this, DELAY);
        }
    };

    public LsfbBanner(Context context) {
        this(context, null);
    }

    public LsfbBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmOnItemClickLister(BannerOnItemClickLister lister) {
        mOnItemClickLister = lister;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is forced to the group's width but gets the parent's height spec; the
            // tallest child sets the height, resolved against that spec.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans i*width to (i+1)*width, so at width 300 page 2 sits at 600 to 900, and
            // a scrollX of current*width shows page current.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // 页被清空重建后回到有效的页
        current = Math.max(0, Math.min(current, getChildCount() - 1));
        // When current was 4 and only 2 pages remain, it becomes 1; with no children, min gives -1
        // and max raises it to 0. The jump happens only when no snap is running, so a layout pass
        // does not cut an animation short.
        if (scroller.isFinished()) {
            scrollTo(current * width, 0);
        }
    }

    private void snapTo(int index) {
        current = index;
        // The distance is target minus present scroll, so a snap can start from any point in a
        // drag: at width 300 and scrollX 350, snapping to page 1 moves by -50 over 400 ms.
        scroller.startScroll(getScrollX(), 0, index * getWidth() - getScrollX(), 0, 400);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each drawing pass applies the Scroller's position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(autoPlay, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the runnable here means a detached banner posts nothing further;
        // onAttachedToWindow starts it again.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until a move passes the touch slop, children get the events; returning true after that
        // sends the rest of the gesture to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 子View处理了这次点击，恢复轮播
            postDelayed(autoPlay, DELAY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Once dragging, ancestors such as a scrolling list are told not to take the
                    // gesture away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Content moves against the finger: moving 20 px left raises scrollX by 20,
                    // clamped between the first page and the last.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * getWidth())), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float dx = ev.getX() - downX;
                    int index = current;
                    // A quarter of the width decides the page: at width 400, a release 120 px left
                    // of the down point goes to the next page, and 80 px snaps back; there is no
                    // step past either end.
                    if (dx < -getWidth() / 4f && current < getChildCount() - 1) {
                        index++;
                    } else if (dx > getWidth() / 4f && current > 0) {
                        index--;
                    }
                    snapTo(index);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && mOnItemClickLister != null && getChildCount() > 0) {
                    mOnItemClickLister.onClick(current);
                }
                dragging = false;
                postDelayed(autoPlay, DELAY);
                break;
        }
        // Returning true for every event, DOWN included, claims the gesture when no child took it,
        // so the later moves and the UP arrive here.
        return true;
    }

    private void touchDown(MotionEvent ev) {
        // Both positions reset so the first move measures from the touch point; the timer and any
        // snap stop until the gesture ends.
        downX = lastX = ev.getX();
        dragging = false;
        scroller.abortAnimation();
        removeCallbacks(autoPlay);
    }
}
