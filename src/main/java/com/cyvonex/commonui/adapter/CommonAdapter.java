/*
 * Base list adapter that binds a list of items to rows inflated from one layout resource. getView
 * gets a ViewHolder for the row, reusing the holder stored on a recycled view, and passes it with
 * the item to the subclass's convert. setData replaces the list's contents and tells the list to
 * redraw.
 */
package com.cyvonex.commonui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Kept by reference, so until setData runs the caller's list is the adapter's list.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mItemLayoutId;

    public CommonAdapter(Context context, int itemLayoutId, List<T> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = getViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

    public abstract void convert(ViewHolder helper, T item);

    public void setData(List<T> data) {
        // Copied first because data may be mDatas itself; clearing before copying would then empty
        // both and leave the list blank.
        List<T> items = new ArrayList<>(data);
        if (mDatas == null)
            mDatas = new ArrayList<>();
        else
            mDatas.clear();

        mDatas.addAll(items);

        notifyDataSetChanged();
    }
}
