/*
 * Base adapter over a List of T where a subclass only fills one row in convert. getView gets a
 * ViewHolder for the row, passes it to convert with that row's item, and returns the holder's
 * view.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器，子类只实现convert；直接使用调用者的List
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private Context mContext;
    private int mLayoutId;
    private List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // The caller's list is read live, so after changing it the caller must call
        // notifyDataSetChanged.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getViewHolder receives convertView, the layout id and the position; convert then fills
        // it for this row's item.
        ViewHolder holder = ViewHolder.getViewHolder(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getmView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
