/*
 * Displays token order items in a RecyclerView, one row per ContentItem: an image from item.key, a
 * description, a time and a price label with an optional color. Items are only ever appended
 * through addOrders, which refreshes the whole list so the divider hidden under the last row moves
 * correctly. Each view holder keeps the Glide target of its current thumbnail load and the price
 * text's original colors. A recycled row can therefore cancel the old image request and restore
 * its default look before it is rebound.
 */
package com.cyvonex.operation.token.orders.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvonex.operation.R;
import com.cyvonex.service.amidala.protobuf.mobile.classroom.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class TokenOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ContentItem> orders;

    public TokenOrdersAdapter(Context context, List<ContentItem> orders) {
        // Copies the given list into a new ArrayList, so later appends never touch the caller's
        // list.
        this.orders = new ArrayList<>();
        this.context = context;
        this.orders.addAll(orders);
    }

    public void addOrders(List<ContentItem> orders) {
        this.orders.addAll(orders);
        // A full refresh, not a range insert, also rebinds the previous last row so its divider
        // becomes visible again.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_token_orders_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // The last-row flag is computed from the current size; with 20 items only position 19
        // hides its divider.
        viewHolder.bind(orders.get(position), position == orders.size() - 1);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView descText;
        TextView timeText;
        TextView priceText;
        View divider;
        /**
         * Target of the running or finished thumbnail load, kept so that the next bind can clear
         * it.
         */
        SimpleTarget<GlideDrawable> thumbnailTarget;
        ColorStateList defaultPriceColor;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_token_order);
            this.descText = itemView.findViewById(R.id.tv_token_order_desc);
            this.timeText = itemView.findViewById(R.id.tv_token_order_time);
            this.priceText = itemView.findViewById(R.id.tv_token_order_good_price);
            // Captured once from the inflated layout so that rows without price detail can undo a
            // color set by an earlier item.
            this.defaultPriceColor = this.priceText.getTextColors();
            this.divider = itemView.findViewById(R.id.view_divider);
        }

        void bind(ContentItem item, boolean last) {
            // Hidden until the image load resolves, so the previous item's picture is not shown
            // while the new one loads.
            thumbnail.setVisibility(View.INVISIBLE);
            if (thumbnailTarget != null) {
                // Clearing cancels the old request so it cannot deliver its image into this reused
                // row.
                Glide.clear(thumbnailTarget);
                thumbnailTarget = null;
            }
            // A null or empty key skips Glide and shows the default drawable, center-cropped.
            if(!TextUtils.isEmpty(item.key)) {
                thumbnailTarget = Glide.with(context).load(item.key).dontTransform().into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ItemViewHolder.this.thumbnail.setVisibility(View.VISIBLE);
                        ItemViewHolder.this.thumbnail.setImageDrawable(resource);
                        ItemViewHolder.this.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        ItemViewHolder.this.thumbnail.setVisibility(View.VISIBLE);
                        // A failed load falls back to the same default drawable and center-crop as
                        // a row with no key.
                        ItemViewHolder.this.thumbnail.setImageResource(R.drawable.bg_token_good_default_s);
                        ItemViewHolder.this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }else{
                this.thumbnail.setVisibility(View.VISIBLE);
                this.thumbnail.setImageResource(R.drawable.bg_token_good_default_s);
                this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            this.descText.setText(item.value);
            this.timeText.setText(item.hint);
            if (item.detail != null) {
                this.priceText.setText(item.detail.text);
                // Color.parseColor throws on a null or unrecognized string. The exception is
                // ignored and the row keeps whatever color it had, which may come from an earlier
                // bind of this holder.
                try {
                    this.priceText.setTextColor(Color.parseColor(item.detail.color));
                } catch (Exception e){}
            } else {
                // Without price detail the text is cleared and the captured default colors are
                // restored.
                this.priceText.setText(null);
                this.priceText.setTextColor(defaultPriceColor);
            }
            this.divider.setVisibility(last ? View.GONE : View.VISIBLE);
        }
    }
}
