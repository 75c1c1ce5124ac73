/*
 * Holds one inflated row view and caches its child views by id, so findViewById runs once per id
 * per row. The holder is stored as the view's tag, and get returns that holder for a recycled view
 * or inflates a new row when there is none.
 */
package com.cyvonex.commonui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    private SparseArray<View> views;
    private int position;
    private View convertView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<>();
        this.position = position;
        // Passing the parent with attachToRoot false keeps the layout's own params without adding
        // the row to the list.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled row may now show another item, so the stored position is updated.
        holder.position = position;
        return holder;
    }

    /**
     * get id's view
     *
     * @param viewId id
     * @param <T>    type
     * @return view
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
