/*
 * Supplies wheel items for a list of PhotoHolder entries, each row showing a bitmap, an address
 * and, on the right, a phone number. Rows are reused through convertView, with their child views
 * cached in a WheelViewHolder stored as the view's tag.
 */
package com.cyvonex.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvonex.me.R;
import com.cyvonex.me.photo.PhotoHolder;
import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * 头部标签适配器
 */

public class HeaderBarWheelAdapter extends BaseWheelAdapter<PhotoHolder> {

    private final Context mContext;

    public HeaderBarWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        View view;
        WheelViewHolder holder;
        // A new row is inflated and its children are looked up once; a reused row gets its holder
        // back from the tag, so any convertView passed in must have been built here.
        if (null == convertView) {
            holder = new WheelViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.wheel_view_layout_item, null);
            holder.image = (ImageView) view.findViewById(R.id.wheel_view_image);
            holder.text = (TextView) view.findViewById(R.id.wheel_view_text);
            holder.rightText = view.findViewById(R.id.wheel_view_right_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (WheelViewHolder) view.getTag();
        }
        // Every value comes from the entry at this position in the inherited mList.
        holder.text.setText(mList.get(position).getData().address);
        holder.image.setImageBitmap(mList.get(position).getBitmap());
        holder.rightText.setText(mList.get(position).getData().phone);
        return view;
    }

    static class WheelViewHolder {
        ImageView image;
        TextView text;
        TextView rightText;
    }

}
