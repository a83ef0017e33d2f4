/*
 * Caches the views of one adapter row: the first time a row is built it inflates the layout and
 * stores itself as the root view's tag, and getViewHolder returns that stored holder for a
 * recycled convertView, updating only the position. Child views are looked up once by id and kept
 * in a SparseArray, and the setters use that cache and return the holder so calls can be chained.
 * Network images load through Fresco, Picasso or BaseInternet, depending on Config flags.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

/**
 * 适配器实现视图缓存的包装类
 * <p>
 * 作用1：
 * public View getView(int position, View convertView, ViewGroup parent)
 * {
 * ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView,
 * parent, R.layout.item_single_img, position);
 * ImageView view = holder.getView(R.id.id_imgView);
 * view.setImageResource(	data.get(position).getResid());
 * return holder.getmView();
 * }
 * 		||
 * public View getView(int position, View convertView, ViewGroup parent)
 * {
 * ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView,parent, R.layout.item_single_img, position);
 * holder.setImg(R.id.id_imgView,data.get(position).getResid());
 * return holder.getmView();
 * }
 */
public class ViewHolder {
    /**
     * 存储视图集合
     */
    private SparseArray<View> viewArray;
    /**
     * 内容视图
     */
    private View mView;

    /**
     * 位置，标示
     */
    private int mPosition;
    //网络操作
    private BaseInternet baseInternet;
    /**
     * Used only for the Picasso path in setImg.
     */
    private Context context;

    public static final String TAG = "ViewHolder";
    private Object tag;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int Postion) {
        baseInternet = new BaseInternet();
        this.viewArray = new SparseArray<View>();
        // Passing the parent with attachToRoot false gives the root the parent's layout params
        // without adding it; AdapterView throws if a child is added to it directly.
        this.mView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // 将自身存入视图，供复用时通过getTag取回
        this.mView.setTag(this);
        mPosition = Postion;
        this.context = context;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    /**
     * 创建缓存包装类的静态方法
     *
     * @param context     上下文
     * @param convertView 缓存的值
     * @param parent      适配器的父容器
     * @param layoutId    适配器的布局ID
     * @param postion     下标位置
     * @return
     */
    public static ViewHolder getViewHolder(Context context, View convertView,
                                           ViewGroup parent, int layoutId, int postion) {
        ViewHolder holder;
        if (convertView == null) {//缓存为空？
            holder = new ViewHolder(context, parent, layoutId, postion);//创建一个新的
        } else {
            // Every non-null convertView must come from this class: a tag that is not a ViewHolder
            // throws ClassCastException, and a missing tag makes the next line throw
            // NullPointerException.
            holder = (ViewHolder) convertView.getTag();//存在用旧的
            // The recycled view now shows another row, so only the position changes; cached child
            // views stay valid because they belong to the same root.
            holder.mPosition = postion;
        }
        return holder;
    }

    /**
     * 视图缓存方法
     *
     * @param viewId 视图ID
     * @return 返回当前ID对应的View
     */
    public <T extends View> T getView(int viewId) {
        // A missing id is stored as null, so findViewById runs again on every call for it; the
        // cast is unchecked, so asking for the wrong type fails at the caller's assignment.
        View view = viewArray.get(viewId);
        if (view == null) {
            view = mView.findViewById(viewId);
            viewArray.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 实现如{@link #getView}方法的<br/>
     * TextView tv = holder.getView(R.id.id_tv);<br/>
     * tv.setText(text);<br/>
     * 又可以如下<br/>
     * holder.setText(R.id.id_tv,text);
     *
     * @param viewId View的ID
     * @param text   文字内容
     * @return 封装后的ViewHolder对象
     */
    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, String text, String color) {
        TextView tv = getView(viewId);
        tv.setText(text);
        // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown string.
        tv.setTextColor(Color.parseColor(color));
        return this;
    }

    public ViewHolder setText(int viewId, Spanned text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setViewVisible(int viewId, Boolean visible) {
        View view = getView(viewId);
        // Unboxing a null Boolean throws NullPointerException; GONE also frees the view's space in
        // the layout.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHolder setImg(int viewId, int locImg) {
        ImageView iv = getView(viewId);
        iv.setImageResource(locImg);
        return this;
    }

    /**
     * 网络图片加载，依配置使用Fresco、Picasso或BaseInternet
     *
     * @param viewId 被设置图片的组件
     * @param uri    资源地址
     * @param defimg 默认图片
     * @return
     */
    public ViewHolder setImg(int viewId, String uri, int defimg) {
        // Fresco is used only when it is enabled and the view really is a SimpleDraweeView;
        // otherwise Picasso is used if enabled, and BaseInternet if not. defimg is passed only to
        // BaseInternet.
        if (Config.userFresco && getView(viewId) instanceof SimpleDraweeView) {
            SimpleDraweeView sv = getView(viewId);
            sv.setImageURI(Uri.parse(uri));
        } else if (Config.userPicasso) {
            ImageView iv = getView(viewId);
            // fit() scales to the view's measured size and centerCrop fills it; NO_CACHE and
            // NO_STORE skip reading and writing Picasso's memory cache, so each bind loads again.
            Picasso.with(context).load(uri).fit().centerCrop().
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iv);
        } else {
            // The cast throws ClassCastException if the id does not point to an ImageView.
            baseInternet.loadBitmap((ImageView) getView(viewId), uri, defimg);
        }
        return this;
    }

    public ViewHolder setOnclick(int viewId, View.OnClickListener l) {
        View iv = getView(viewId);
        iv.setOnClickListener(l);
        return this;
    }

    /**
     * Sets the listener on the row's root view rather than on a child.
     */
    public ViewHolder setOnclick(View.OnClickListener l) {
        mView.setOnClickListener(l);
        return this;
    }

    public ViewHolder setLongOnclick(View.OnLongClickListener l) {
        mView.setOnLongClickListener(l);
        return this;
    }

    /**
     * color is a packed ARGB int, not a resource id.
     */
    public ViewHolder setColor(int viewId, int color) {
        View v = getView(viewId);
        v.setBackgroundColor(color);
        return this;
    }

}
