/*
 * Supplies a grid of badge icons from a list of Badge entries, one cell per entry, with each item
 * id equal to its position. Each cell loads the entry's imageUrl through Glide with a small
 * default badge drawable as placeholder. ContentAdapter builds one of these for its header grid.
 */
package com.cyvonex.me.activity.badge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvonex.me.R;
import com.cyvonex.service.amidala.protobuf.models.badge.entity.Badge;

import java.util.List;

public class BadgeAdapter extends BaseAdapter {

    private Context context;
    private List<Badge> data;

    public BadgeAdapter(Context context, List<Badge> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled view is offered; otherwise the given view
        // is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_badge_profile_badge_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_badge_profile_item);
        // A null entry or an empty imageUrl skips the image load entirely.
        if (data.get(position) != null && !TextUtils.isEmpty(data.get(position).imageUrl)) {
            Glide.with(context).load(data.get(position).imageUrl)
                    .placeholder(R.drawable.badge_default_small)
                    .into(icon);
        }

        return convertView;
    }
}
