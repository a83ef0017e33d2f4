/*
 * Stacks up to four full-size state views (loading, empty, error, content) inflated from layout
 * ids, and shows one of them at a time. The four-id constructor builds them through init, and a
 * zero id leaves that state without a view. Each show method records the state in mState and posts
 * a message. The handler then runs show, which makes that state's view visible and all the others
 * invisible. The visible view therefore changes on the handler's looper thread, after the caller
 * returns.
 */
package com.zendatra.lsfbbasetemplate.view.loadingpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * @Description: 自定义的状态页面，对4种状态页面进行封装
 */
public class LoadingPager  extends FrameLayout{

    private View VIEW_LOADING;
    private View VIEW_EMPTY;
    private View VIEW_ERROR;
    private View VIEW_SUCCESS;

    private int loadingValue;
    private int successValue;
    private int emptyValue;
    private int errorValue;

    /**
     * These values are only compared for equality, so their order carries no meaning.
     */
    private static final int STATE_NOSTATE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTYE = 2;
    private static final int STATE_SUCCESS = 4;
    private static final int STATE_ERROR = 3;

    /**
     * Each pager keeps its own state, so a show call on one pager leaves the others as they are.
     */
    private int mState = STATE_NOSTATE;//初始状态

    /**
     * The no-argument Handler binds to the looper of the thread that builds the pager. The message
     * code is ignored, and each message runs show with the latest mState. So if showError is
     * followed at once by showSuccess, both queued messages display the content view.
     */
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            show();
        }
    };

    public LoadingPager(Context context, int loadingValue, int emptyValue, int errorValue, int successValue) {
        super(context);
        this.loadingValue = loadingValue;
        this.successValue = successValue;
        this.emptyValue = emptyValue;
        this.errorValue = errorValue;
        init();
    }

    /**
     * Does not call init, so no state views exist and show changes nothing.
     */
    public LoadingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @Description 初始化view
     */
    private void init() {
        // Views are added in this order, so a later one draws over an earlier one. Until show
        // first runs, the loading, empty and error views keep their default visibility; only the
        // content view starts hidden.
        VIEW_LOADING = createLoadView();
        if(VIEW_LOADING != null)
            addView(VIEW_LOADING,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        VIEW_EMPTY = createEmpty();
        if(VIEW_EMPTY != null)
            addView(VIEW_EMPTY,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        VIEW_ERROR = createError();
        if(VIEW_ERROR != null)
            addView(VIEW_ERROR,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        VIEW_SUCCESS = createSuccessView();
        if(VIEW_SUCCESS != null){
            VIEW_SUCCESS.setVisibility(INVISIBLE);
            addView(VIEW_SUCCESS,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));}
    }

    /**
     * @Description 创建error的view
     */
    private View createError() {
        if(errorValue != 0){
            // Inflating without a parent drops the layout root's own size attributes; init gives
            // every state view MATCH_PARENT instead.
            return LayoutInflater.from(getContext()).inflate(errorValue,null);
        }
        return null;
    }

    /**
     * @Description 创建空数据的view
     */
    private View createEmpty() {
        if(emptyValue != 0){
            return LayoutInflater.from(getContext()).inflate(emptyValue,null);
        }
        return null;
    }

    /**
     *@Description 创建加载成功的view
     */
    private View createSuccessView() {
        if (successValue != 0) {
            return LayoutInflater.from(getContext()).inflate(successValue,null);
        }
        return null;
    }

    /**
     *@Description 创建正在加载的view
     */
    private View createLoadView() {
        if(loadingValue != 0){
            return LayoutInflater.from(getContext()).inflate(loadingValue,null);
        }
        return null;
    }

    /**
     * @Description 默认显示加载中的视图
     */
    public void showLoading() {
        mState = STATE_LOADING;
        handler.sendEmptyMessage(1000);
    }

    /**
     * @Description 显示的逻辑部分
     */
    public void show() {
        if (VIEW_LOADING != null) {
            // While no state has been recorded yet, the loading view is the one shown.
            VIEW_LOADING.setVisibility((mState == STATE_NOSTATE || mState == STATE_LOADING) ? VISIBLE : INVISIBLE);
        }
        if (VIEW_EMPTY != null) {
            VIEW_EMPTY.setVisibility(mState == STATE_EMPTYE ? VISIBLE : INVISIBLE);
        }
        if (VIEW_ERROR != null) {
            VIEW_ERROR.setVisibility(mState == STATE_ERROR ? VISIBLE : INVISIBLE);
        }
        if (VIEW_SUCCESS != null) {
            VIEW_SUCCESS.setVisibility(mState == STATE_SUCCESS ? VISIBLE : INVISIBLE);
        }
    }

    public void showError() {
        mState = STATE_ERROR;
        handler.sendEmptyMessage(1000);
    }

    public void showEmpty() {
        mState = STATE_EMPTYE;
        handler.sendEmptyMessage(1000);
    }
    public void showSuccess() {
        mState = STATE_SUCCESS;
        handler.sendEmptyMessage(1000);
    }
}
